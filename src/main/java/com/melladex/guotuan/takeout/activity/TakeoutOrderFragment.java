/*
 * Shows the signed-in user's takeout orders in a pull-to-refresh list and lets the list trigger
 * order operations. Requests go out through UserApi.postMethod with a numeric tag (4 for the list,
 * 5 to 7 for operations). Replies come back to handleMsg through the shared handler and are routed
 * by msg.what and msg.arg1. pageNo is shared state: onRefresh resets it to 1, onLoadMore advances
 * it, and the reply handler uses it to choose between replacing and appending rows. A successful
 * operation triggers a refresh from page 1, so the list reloads after every change.
 */
package com.melladex.guotuan.takeout.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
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
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.takeout.adapter.TakeoutOrderAdapter;
import com.melladex.guotuan.takeout.bean.TakeoutOrderBean;
import com.melladex.guotuan.takeout.bean.TakeoutOrderBeanResp;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TakeoutOrderFragment extends BaseFragment implements
		XListView.IXListViewListener {
	private Activity context;
	View layoutView;
	private XListView listview;
	private List<TakeoutOrderBean> list;
	private TakeoutOrderBean orderBean;
	/**
	 * Page requested next; 1 means the reply replaces the list, higher values append to it.
	 */
	private int pageNo = 1;
	/**
	 * Sent as the page size and also used as the load-more threshold: a reply shorter than this is
	 * taken as the last page.
	 */
	private int pageSize = 10;
	private TakeoutOrderAdapter adapter;
	private Intent intent;
	private Bundle bundle;
	private ImageView view_top;
	private HashMap map;
	private LayoutInflater li;
	private Display currDisplay;
	private int displayWidth;
	private UserBean user;

	private int type_;

	/**
	 * Stores the type both in the field and in the argument bundle, so onCreateView can read it
	 * back from the arguments when the system recreates the fragment and the field is reset.
	 */
	public static TakeoutOrderFragment newInstance(int type) {
		TakeoutOrderFragment fragment = new TakeoutOrderFragment();
		fragment.setType_(type);
		Bundle args = new Bundle();
		args.putInt("type_", type);
		fragment.setArguments(args);
		return fragment;
	}

	public int getType_() {
		return type_;
	}

	public void setType_(int type_) {
		this.type_ = type_;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		if (getArguments() != null) {
			// Falls back to the current field value when the argument is absent.
			type_ = getArguments().getInt("type_", type_);
		}
		li = LayoutInflater.from(context);
		layoutView = inflater.inflate(R.layout.common_fragment_xlistview,
				container, false);

		// getData reads user.getId(), so a user must be stored locally before the first request.
		user = new UserDBUtils(context).getDbUserData();

		findViews(layoutView);
		setListeners();
		list = new ArrayList<>();
		// The adapter receives the same handler that handleMsg reads, so messages it posts arrive
		// there.
		adapter = new TakeoutOrderAdapter(context, handler);
		listview.setAdapter(adapter);

		getData();

		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the user and restarts from page 1 on every resume, so the list reflects changes
		// made on other screens.
		user = new UserDBUtils(context).getDbUserData();
		onRefresh();
	}

	/**
	 * Posts one page request tagged 4, and the reply arrives in handleMsg with msg.arg1 4. The map
	 * is rebuilt on each call, so keys from an earlier request never carry over.
	 */
	private void getData() {

		showProgressDialog();
		map = new HashMap<String, String>();
		map.put("userId", user.getId() + "");
		map.put("pageNo", pageNo + "");
		map.put("pageSize", pageSize + "");
		UserApi.postMethod(handler, context, 4, map, null,
				URLS.TAKEOUT_SHOP_ORDER_LIST);

	}

	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts disabled and is turned on only after a reply returns a full page.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		// Tapping the empty-state image retries from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}

	private RelativeLayout rl_search;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	ImageView iv_pic;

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

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			switch (msg.arg1) {
			case 4:
				dismissProgressDialog();
				listview.stopRefresh();
				listview.stopLoadMore();
				TakeoutOrderBeanResp resp = GsonUtil
						.getObject(msg.obj.toString(),
								TakeoutOrderBeanResp.class);

				// Page 1 with rows replaces the list, and later pages append. Example: 10 rows on
				// page 1 and then 4 on page 2 leaves 14 rows.
				if (resp.getData() != null && resp.getData().size() > 0) {
					if (pageNo == 1) {
						list.clear();
					}
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					listview.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);

				} else {
					// An empty later page leaves the rows already shown untouched.
					if (pageNo == 1) {
						list.clear();
						adapter.setData(list);
						adapter.notifyDataSetChanged();
						listview.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_tv.setText("尚无外卖订单");
						listview.setPullLoadEnable(false);
					}
				}

				// With pageSize 10, a reply of 10 rows enables load-more and a reply of 7 rows
				// disables it.
				if (resp.getData() == null
						|| resp.getData().size() < pageSize) {
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				}
				break;
			// Tags 5 to 7 are the order operations posted below, and success on any of them
			// reloads from page 1.
			case 5:
				onRefresh();
				break;
			case 6:
				onRefresh();
				break;
			case 7:
				onRefresh();
				break;
			}
			break;
		// obj carries a TakeoutOrderBean, and arg1 picks which order value and reply tag are
		// posted. The orderBean and map fields are overwritten on each call.
		case 10061:
			switch (msg.arg1) {
			case 1:
				orderBean = (TakeoutOrderBean) msg.obj;
				map = new HashMap<String, String>();
				map.put("id", orderBean.getId() + "");
				map.put("order", "4");
				UserApi.postMethod(handler, context,
						5, map, null,
						URLS.TAKEOUT_ORDER_OPERATE);
				break;
			case 2:
				orderBean = (TakeoutOrderBean) msg.obj;
				map = new HashMap<String, String>();
				map.put("id", orderBean.getId() + "");
				map.put("order", "3");
				UserApi.postMethod(handler, context,
						6, map, null,
						URLS.TAKEOUT_ORDER_OPERATE);
				break;
			case 3:
				orderBean = (TakeoutOrderBean) msg.obj;
				map = new HashMap<String, String>();
				map.put("id", orderBean.getId() + "");
				map.put("order", "5");
				UserApi.postMethod(handler, context,
						7, map, null,
						URLS.TAKEOUT_ORDER_OPERATE);
				break;
			}

			break;
		case HandlerCode.FAIL:
			switch (msg.arg1) {
			case 4:
				dismissProgressDialog();
				listview.stopRefresh();
				listview.stopLoadMore();
				if (pageNo == 1) {
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("尚无外卖订单");
				} else {
					// Rolls back the failed load-more so the next attempt requests the same page.
					pageNo = pageNo - 1;
				}

				break;
			// An operation failure leaves the list as it is and only shows the server text, if
			// there is any, as a toast.
			case 5:
				dismissProgressDialog();
				if (msg.obj != null
						&& !StringUtil.isNullOrEmpty(msg.obj.toString())) {
					showToastMsg(msg.obj.toString());
				}
				break;
			case 6:
				dismissProgressDialog();
				if (msg.obj != null
						&& !StringUtil.isNullOrEmpty(msg.obj.toString())) {
					showToastMsg(msg.obj.toString());
				}
				break;
			case 7:
				dismissProgressDialog();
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
