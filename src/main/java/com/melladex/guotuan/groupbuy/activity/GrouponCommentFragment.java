/*
 * Loads comments one page at a time for a shop or a product and shows them in a pull-to-refresh
 * list, with a placeholder when there is nothing to show. onRefresh and onLoadMore set pageNo and
 * then call getList, which posts the request. handleMsg receives the SUCCESS and FAIL results and
 * replaces or extends the list, toggles the placeholder and decides whether loading more is
 * allowed. pageNo is shared by all of these steps, so a failed later page steps it back.
 */
package com.melladex.guotuan.groupbuy.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseFragment;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.groupbuy.adapter.GrouponCommentAdapter;
import com.melladex.guotuan.groupbuy.bean.GrouponCommentBean;
import com.melladex.guotuan.groupbuy.bean.GrouponCommentBeanResp;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GrouponCommentFragment extends BaseFragment implements XListView.IXListViewListener {
	
	private Context mContext;
	private View layoutView;
	private RelativeLayout rl_search;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private RelativeLayout list_no_data_lay;
	private XListView xlistview;
	private ArrayList<GrouponCommentBean> list;
	private GrouponCommentAdapter adapter;
	/**
	 * With status 1, shop_id is sent as shopId; with status 2, it is sent as goodId. type_ is sent
	 * as imageType in both cases.
	 */
	private int status;
	private int type_;
	private HashMap map;
	private int pageNo = 1;// 加载的第几页内容
	private int pageSize = 10;
	private int shop_id;	
	
	public int getShop_id() {
		return shop_id;
	}

	public void setShop_id(int shop_id) {
		this.shop_id = shop_id;
	}

	public int getType_() {
		return type_;
	}

	public void setType_(int type_) {
		this.type_ = type_;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Stores the values in fields and arguments. status must be 1 or 2, or getList sends nothing.
	 */
	public static GrouponCommentFragment newInstance(int status,int type_,int shop_id) {
		GrouponCommentFragment newFragment = new GrouponCommentFragment();
		newFragment.setStatus(status);
		newFragment.setType_(type_);
		newFragment.setShop_id(shop_id);
		Bundle args = new Bundle();
		args.putInt("status", status);
		args.putInt("type_", type_);
		args.putInt("shop_id", shop_id);
		newFragment.setArguments(args);
		return newFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		Bundle args = getArguments();
		// Arguments take priority over the fields, so the values survive when the system recreates
		// the fragment without calling newInstance.
		if (args != null) {
			status = args.getInt("status", status);
			type_ = args.getInt("type_", type_);
			shop_id = args.getInt("shop_id", shop_id);
		}
		layoutView = inflater.inflate(R.layout.common_fragment_xlistview, container, false);
		findViews(layoutView);
		setListeners();
		list = new ArrayList<GrouponCommentBean>();
		adapter = new GrouponCommentAdapter(mContext,handler);
		xlistview.setAdapter(adapter);
		return layoutView;
	}	
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 on every resume.
		onRefresh();
	}
	
	/**
	 * Builds a fresh map for every request from the current pageNo. For example, after two
	 * load-more calls it asks for pageNo 3 with pageSize 10.
	 */
	private void getList() {
		if(status == 1){
			map = new HashMap();
			map.put("shopId", shop_id + "");
			map.put("pageSize", pageSize + "");
			map.put("imageType", type_ + "");
			map.put("pageNo", pageNo + "");
		UserApi.postMethod(handler, mContext, 5, map, null, URLS.GROUPON_COMMENT_LIST);
		}else if(status == 2){
			map = new HashMap();
			map.put("goodId", shop_id + "");
			map.put("pageSize", pageSize + "");
			map.put("imageType", type_ + "");
			map.put("pageNo", pageNo + "");
		UserApi.postMethod(handler, mContext, 5, map, null, URLS.GROUPON_COMMENT_LIST);
		}
	}
	
	/**
	 * Load more starts switched off, and handleMsg turns it on only after a full page has come
	 * back. Tapping the placeholder image retries from page 1.
	 */
	private void setListeners() {
		xlistview.setPullRefreshEnable(true);
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(this);
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}

	private void findViews(View view) {
		xlistview = (XListView) view.findViewById(R.id.xlistview);
		rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
		list_no_data_lay = (RelativeLayout) view.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
		rl_search.setVisibility(View.GONE);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			xlistview.stopLoadMore();
			xlistview.stopRefresh();
			if (msg.obj != null) {
				GrouponCommentBeanResp resp = GsonUtil.getObject(msg.obj.toString(), GrouponCommentBeanResp.class);
				List<GrouponCommentBean> listUserRe = resp != null ? resp.getData() : null;
				// A non-empty page replaces the list when pageNo is 1 and is appended otherwise.
				// An empty later page leaves the items already shown untouched.
				if (listUserRe != null && listUserRe.size() != 0) {
					if (pageNo == 1) {
						list.clear();
					}
					list.addAll(listUserRe);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					xlistview.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
					list_no_data_tv.setText("尚无该类型的评论");
				} else {
					if (pageNo == 1) {
						list.clear();
						adapter.setData(list);
						adapter.notifyDataSetChanged();
						xlistview.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_tv.setText("尚无该类型的评论");
					}
				}
				// A full page means more may follow: 10 items enables load more, while 7 items or
				// none disables it.
				if (listUserRe != null && listUserRe.size() >= pageSize) {
					xlistview.setPullLoadEnable(true);
				} else {
					xlistview.setPullLoadEnable(false);
				}
			} else {
				xlistview.setPullLoadEnable(false);
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			xlistview.stopRefresh();
			xlistview.stopLoadMore();
			// Stepping back makes the next load more ask for the same page again. A failure on
			// page 3 sets pageNo to 2, and onLoadMore then requests page 3 again. A failure on
			// page 1 empties the list and shows the placeholder instead.
			if (pageNo > 1) {
				pageNo--;
			} else {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				xlistview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_tv.setText("尚无该类型的评论");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Pull to refresh restarts at page 1, and handleMsg then clears the old items before it adds
	 * the new ones.
	 */
	@Override
	public void onRefresh() {
		pageNo = 1;
		getList();
	}

	@Override
	public void onLoadMore() {
		pageNo++;
		getList();
	}
}
