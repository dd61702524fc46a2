/*
 * Shows a paged list of shop search results. onCreate starts the location fix, reads the keyword
 * and takes the stored region, then loads page 1. getList sends each request with request code 1,
 * and handleMsg merges every reply into list. Pull-to-refresh resets the paging to page 1 and
 * load-more moves to the next page. A failed later page steps pageNo back. pageNo, list and the
 * empty view are shared by onRefresh, onLoadMore and handleMsg, so the reply is always read
 * against the page number that was asked for.
 */
package com.melladex.guotuan.groupbuy.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.AreaDBUtils;
import com.melladex.guotuan.groupbuy.adapter.GrouponShopAdapter;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBean;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBeanResp;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Group-buy shops whose name matches the keyword passed in the intent extra "name"
 * (GROUPON_SHOP_LIST with key "name"), near the current location and in the stored area. A row
 * opens the shop (GrouponShopAdapter).
 */
public class GrouponSearchResultActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private GrouponSearchResultActivity mContext;
	private MyTitleView mMyTitleView;
	private XListView xlistview;
	/**
	 * Rows shown so far across all pages; a reply for page 1 replaces them and any later page is
	 * appended.
	 */
	private ArrayList<GrouponShopBean> list;
	private GrouponShopAdapter adapter;

	/**
	 * Page numbers start at 1. onRefresh resets to 1, onLoadMore adds 1, and a failed later page
	 * subtracts 1 again.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	private RelativeLayout list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	/**
	 * 0 means no area filter; it is set only in onCreate, from the stored region.
	 */
	private int areaId;
	private String name;// 店铺名称

	/**
	 * Rebuilt on every getList call, so a request carries only the keys set for it. pageNo and
	 * pageSize go in as Integer objects, since the raw map takes any value.
	 */
	private HashMap map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_xlistview);
		mContext = this;

		// The location must be there before getList sends latitude and longitude.
		startBaiduLocation();
		getBaiduLocationResult();

		name = getIntent().getStringExtra("name");

		findViews();
		setListeners();

		adapter = new GrouponShopAdapter(mContext, handler);
		xlistview.setAdapter(adapter);
		list = new ArrayList<GrouponShopBean>();

		RegionBean regionBean = new AreaDBUtils(mContext).getDbAreaData();
		// Only an area row (one with a city above it) limits the search; otherwise all areas.
		if (regionBean != null && regionBean.getFather_id() > 0) {
			areaId = regionBean.getId();
		}

		// The dialog is shown only for the first load. handleMsg dismisses it on every reply,
		// including replies to refresh and load-more.
		showProgressDialog();
		getList();
	}

	/**
	 * Asks for page pageNo. name, areaId and the coordinates are added only when present, so a
	 * missing location fix just leaves latitude and longitude out.
	 */
	private void getList() {
		map = new HashMap<String, String>();
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);
		if (!StringUtil.isNullOrEmpty(name)) {
			map.put("name", name);
		}
		if (areaId > 0) {
			map.put("areaId", areaId);
		}
		if (locationInfo_ != null) {
			map.put("latitude", locationInfo_.getLatitude());
			map.put("longitude", locationInfo_.getLongitude());
		}
		UserApi.postMethod(handler, mContext, 1, map, null,
				URLS.GROUPON_SHOP_LIST);
	}

	/**
	 * Clears the rows as well, so a page 1 that comes back empty leaves no old shops behind the
	 * empty view.
	 */
	private void showEmpty() {
		list.clear();
		adapter.setData(list);
		adapter.notifyDataSetChanged();
		xlistview.setVisibility(View.GONE);
		list_no_data_lay.setVisibility(View.VISIBLE);
		list_no_data_tv.setText("尚无商家");
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			xlistview.stopLoadMore();
			xlistview.stopRefresh();
			// A null obj is handled like an empty page.
			GrouponShopBeanResp resp = msg.obj == null ? null
					: GsonUtil.getObject(msg.obj.toString(),
							GrouponShopBeanResp.class);
			List<GrouponShopBean> listUserRe = resp != null ? resp.getData() : null;
			// An empty later page leaves the shown rows untouched; only an empty page 1 switches
			// to the empty view.
			if (listUserRe == null || listUserRe.size() == 0) {
				if (pageNo == 1) {
					showEmpty();
				}
			} else {
				if (pageNo == 1) {
					list.clear();
				}
				list.addAll(listUserRe);
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				xlistview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}
			// Load-more is offered only after a full page. With pageSize 10, a reply of 10 rows
			// turns it on and a reply of 7 rows turns it off.
			xlistview.setPullLoadEnable(listUserRe != null
					&& listUserRe.size() >= pageSize);
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			xlistview.stopRefresh();
			xlistview.stopLoadMore();
			// A failed later page keeps the rows shown and is asked for again on the next load.
			if (pageNo > 1) {
				pageNo = pageNo - 1;
			} else {
				// A failed first page shows the empty view and its text, not an error message.
				showEmpty();
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("团购商家搜索结果");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});

		xlistview = (XListView) findViewById(R.id.xlistview);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
	}

	@Override
	protected void setListeners() {
		xlistview.setPullRefreshEnable(true);
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(this);
	}

	/**
	 * Starts over at page 1, so the reply replaces the rows instead of appending to them.
	 */
	@Override
	public void onRefresh() {
		pageNo = 1;
		getList();
	}

	/**
	 * Asks for the next page. If the request fails, handleMsg steps pageNo back, so the next
	 * load-more asks for the same page again.
	 */
	@Override
	public void onLoadMore() {
		pageNo = pageNo + 1;
		getList();
	}
}
