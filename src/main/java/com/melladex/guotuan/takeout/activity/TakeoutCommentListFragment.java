/*
 * Shows the paged comment list for one takeout shop in an XListView. onResume and pull-to-refresh
 * reset pageNo to 1, and load-more increments it; each then calls getList, which posts the query
 * with request code 5. The response returns through handleMsg, which uses pageNo to decide whether
 * to replace or append rows in list. A failed request rolls pageNo back.
 */
package com.melladex.guotuan.takeout.activity;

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
import com.melladex.guotuan.takeout.adapter.TakeoutCommentAdapter;
import com.melladex.guotuan.takeout.bean.TakeoutCommentBean;
import com.melladex.guotuan.takeout.bean.TakeoutCommentBeanResp;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 外卖店铺评论列表
 */
public class TakeoutCommentListFragment extends BaseFragment implements
		XListView.IXListViewListener {

	private Context mContext;
	private View layoutView;

	/**
	 * One-based page index, read both when building the request and when handling the response.
	 */
	private int pageNo = 1;
	/**
	 * Also the threshold for load-more: a page returning at least this many rows enables it.
	 */
	private int pageSize = 10;
	private ArrayList<TakeoutCommentBean> list;
	private XListView xlistview;
	private TakeoutCommentAdapter adapter;
	private HashMap map;

	private RelativeLayout rl_search;

	private RelativeLayout list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	/**
	 * Keeps its default 0 in this class, so imageType is sent as 0.
	 */
	private int type_ ;
	
	private int shop_id;
	
	
	public int getShop_id() {
		return shop_id;
	}

	public void setShop_id(int shop_id) {
		this.shop_id = shop_id;
	}

	/**
	 * The id is also stored in the arguments, which survive fragment recreation; onCreateView
	 * reads it back from there.
	 */
	public static TakeoutCommentListFragment newInstance(int shop_id) {
		TakeoutCommentListFragment fragment = new TakeoutCommentListFragment();
		fragment.setShop_id(shop_id);
		Bundle args = new Bundle();
		args.putInt("shop_id", shop_id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		if (getArguments() != null) {
			// Falls back to the current field value when the key is absent.
			shop_id = getArguments().getInt("shop_id", shop_id);
		}
		layoutView = inflater.inflate(R.layout.common_fragment_xlistview,
				container, false);
		findViews(layoutView);
		setListeners();
		list = new ArrayList<TakeoutCommentBean>();
		adapter = new TakeoutCommentAdapter(mContext,handler);
		xlistview.setAdapter(adapter);
		return layoutView;
	}

	/**
	 * Only request code 5 is handled. A success with a null body disables load-more but leaves the
	 * current rows and empty-state view untouched.
	 */
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			switch (msg.arg1) {
			case 5:
				dismissProgressDialog();
				xlistview.stopLoadMore();
				xlistview.stopRefresh();
				List<TakeoutCommentBean> listUserRe;
				if (msg.obj != null) {
					TakeoutCommentBeanResp resp = GsonUtil.getObject(msg.obj.toString(), TakeoutCommentBeanResp.class);
					listUserRe = resp != null ? resp.getData() : null;
					if (listUserRe != null && listUserRe.size() != 0) {
						// Page 1 replaces the rows and later pages append. Example: pageNo 2
						// returning 10 rows grows list from 10 to 20 and keeps load-more on; 4
						// rows would switch it off.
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
						// An empty later page leaves the rows already shown in place.
						if (pageNo == 1) {
							list.clear();
							adapter.setData(list);
							adapter.notifyDataSetChanged();
							xlistview.setVisibility(View.GONE);
							list_no_data_lay.setVisibility(View.VISIBLE);
							list_no_data_tv.setText("尚无该类型的评论");
						}
					}

					if (listUserRe != null && listUserRe.size() >= pageSize) {
						xlistview.setPullLoadEnable(true);
					} else {
						xlistview.setPullLoadEnable(false);
					}

				} else {
					xlistview.setPullLoadEnable(false);
				}
				break;
			default:
				break;
			}
			break;
		case HandlerCode.FAIL:
			switch (msg.arg1) {
			case 5:
				dismissProgressDialog();
				xlistview.stopRefresh();
				xlistview.stopLoadMore();
				// Undoes the increment from onLoadMore so the next load-more asks for the same
				// page again. Example: a failure on page 3 returns pageNo to 2, and the next pull
				// requests 3.
				if(pageNo > 1){
					pageNo = pageNo - 1;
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
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 on every resume.
		showProgressDialog();
		pageNo = 1;
		getList();

	}
	
	/**
	 * The map is rebuilt from the current fields on each call, with every value sent as a string.
	 */
	private void getList() {
		map = new HashMap();
		map.put("shopId", "" + shop_id);
		map.put("pageSize", "" +pageSize);
		map.put("imageType", "" +type_);
		map.put("pageNo", "" +pageNo);
		UserApi
				.postMethod(handler, mContext,
						5, map, null,
						URLS.TAKEOUT_COMMENT_LIST);
	}

	private void setListeners() {
		xlistview.setPullRefreshEnable(true);
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(this);

		// Tapping the empty-state image retries from page 1.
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

		// The shared layout's search bar is not used here.
		rl_search.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		getList();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request; the FAIL branch in handleMsg reverses it.
		pageNo++;
		getList();
	}

}
