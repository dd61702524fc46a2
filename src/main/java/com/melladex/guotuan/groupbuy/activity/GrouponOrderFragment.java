package com.melladex.guotuan.groupbuy.activity;

import android.app.Activity;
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
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.groupbuy.adapter.GrouponOrderAdapter;
import com.melladex.guotuan.groupbuy.bean.GrouponOrderBean;
import com.melladex.guotuan.groupbuy.bean.GrouponOrderBeanResp;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Paged list of the current user's group-buy orders (Orders tab). Request code 4 loads a page
 * (GROUPON_ORDER_LIST); codes 5 and 6 cancel an order or ask for its refund (GROUPON_ORDER_OPERATE
 * order "1" / "2"), which the adapter asks for through message 10061 (obj the order id, arg1 1 or
 * 2). Replies come back to handleMsg with the same code in arg1.
 */
public class GrouponOrderFragment extends BaseFragment implements
		XListView.IXListViewListener {
	private Activity context;
	private View layoutView;
	private XListView listview;
	private List<GrouponOrderBean> list;
	private int pageNo = 1;
	private int pageSize = 10;
	private GrouponOrderAdapter adapter;
	private ImageView view_top;
	private HashMap map;
	private UserBean user;

	private int type_;

	private RelativeLayout rl_search;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;

	public static GrouponOrderFragment newInstance(int type) {
		GrouponOrderFragment fragment = new GrouponOrderFragment();
		fragment.setType_(type);
		Bundle args = new Bundle();
		args.putInt("type_", type);
		fragment.setArguments(args);
		return fragment;
	}


	public void setType_(int type_) {
		this.type_ = type_;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		if (getArguments() != null) {
			type_ = getArguments().getInt("type_", type_);
		}
		layoutView = inflater.inflate(R.layout.common_fragment_xlistview,
				container, false);
		findViews(layoutView);
		setListeners();
		list = new ArrayList<GrouponOrderBean>();
		adapter = new GrouponOrderAdapter(context, handler);
		listview.setAdapter(adapter);
		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The orders change on other screens (payment, detail, comment), so every resume reloads
		// page 1 for the user logged in now.
		user = new UserDBUtils(context).getDbUserData();
		onRefresh();
	}

	private void getData() {
		// The Orders tab opens only when logged in; without a user row there is nothing to ask.
		if (user == null) {
			listview.stopRefresh();
			listview.stopLoadMore();
			return;
		}
		showProgressDialog();
		map = new HashMap<String, String>();
		map.put("userId", user.getId() + "");
		map.put("pageNo", pageNo + "");
		map.put("pageSize", pageSize + "");
		UserApi.postMethod(handler, context, 4, map, null,
				URLS.GROUPON_ORDER_LIST);
	}

	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more stays off until a reply returns a full page.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}

	protected void findViews(View v) {
		view_top = (ImageView) v.findViewById(R.id.view_top);
		listview = (XListView) v.findViewById(R.id.xlistview);
		rl_search = (RelativeLayout) v.findViewById(R.id.rl_search);
		rl_search.setVisibility(View.GONE);
		list_no_data_lay = (RelativeLayout) v.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
		view_top.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		pageNo = pageNo + 1;
		getData();
	}

	private void showEmpty() {
		list.clear();
		adapter.setData(list);
		adapter.notifyDataSetChanged();
		listview.setVisibility(View.GONE);
		list_no_data_lay.setVisibility(View.VISIBLE);
		list_no_data_tv.setText("尚无团购订单");
	}

	private void operate(Object orderId, String order, int requestType) {
		showProgressDialog();
		map = new HashMap<String, String>();
		map.put("id", orderId + "");
		map.put("order", order);
		UserApi.postMethod(handler, context, requestType, map, null,
				URLS.GROUPON_ORDER_OPERATE);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			switch (msg.arg1) {
			case 4:
				dismissProgressDialog();
				listview.stopRefresh();
				listview.stopLoadMore();
				GrouponOrderBeanResp resp = GsonUtil
						.getObject(msg.obj.toString(), GrouponOrderBeanResp.class);
				List<GrouponOrderBean> data = resp != null ? resp.getData() : null;
				// A non-empty page 1 replaces the rows, and any later page is appended.
				if (data != null && data.size() > 0) {
					if (pageNo == 1) {
						list.clear();
					}
					list.addAll(data);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					listview.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
				} else if (pageNo == 1) {
					showEmpty();
				}
				listview.setPullLoadEnable(data != null && data.size() >= pageSize);
				break;
			// A cancelled or refunded order changes its status, so the list is reloaded.
			case 5:
			case 6:
				dismissProgressDialog();
				onRefresh();
				break;
			}
			break;
		// Posted by the adapter's confirm dialogs: arg1 1 cancels, 2 asks for a refund.
		case 10061:
			switch (msg.arg1) {
			case 1:
				operate(msg.obj, "1", 5);
				break;
			case 2:
				operate(msg.obj, "2", 6);
				break;
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			switch (msg.arg1) {
			case 4:
				listview.stopRefresh();
				listview.stopLoadMore();
				// A failed later page keeps the rows already shown and asks for it again next time.
				if (pageNo > 1) {
					pageNo = pageNo - 1;
				} else {
					showEmpty();
				}
				break;
			case 5:
			case 6:
				if (msg.obj != null
						&& !StringUtil.isNullOrEmpty(msg.obj.toString())) {
					showToastMsg(msg.obj.toString());
				}
				break;
			}
			break;
		}
	}
}
