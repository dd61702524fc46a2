/*
 * Lists takeout shops matching a name passed in the launching intent, in a pull-to-refresh list.
 * onCreate starts location, reads the name and the saved area, and calls getList. getList builds a
 * request from name, category, sort, coordinates and area and posts it. The reply returns to
 * handleMsg, which replaces or appends rows depending on pageNo. onRefresh and onLoadMore only
 * move pageNo and call getList again, so pageNo is the state they share with the reply handler.
 */
package com.melladex.guotuan.takeout.activity;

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
import com.melladex.guotuan.db.CommunityDBUtils;
import com.melladex.guotuan.db.TakeoutAddrDBUtils;
import com.melladex.guotuan.myinfo.bean.CommunityBean;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.takeout.adapter.TakeoutShopAdapter;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBean;
import com.melladex.guotuan.takeout.bean.TakeoutShopBean;
import com.melladex.guotuan.takeout.bean.TakeoutShopBeanResp;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TakeoutSearchShopResultActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private TakeoutSearchShopResultActivity mContext;
	private MyTitleView mMyTitleView;
	private XListView xlistview;
	private ArrayList<TakeoutShopBean> list;
	private TakeoutShopAdapter adapter;

	private int pageNo = 1;
	private int pageSize = 10;
	private RelativeLayout list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	/**
	 * Category and sort filters are sent only when above 0, and the son id takes precedence over
	 * the father id when both are set.
	 */
	private int shopCategoryFatherId;
	private int shopCategorySonId;
	private int areaId;
	private int sort;
	private String name;// 店铺名称
	private double longitude;// 经度
	private double latitude;// 纬度

	private HashMap map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_xlistview);
		mContext = this;

		// Location is started before getList, whose last coordinate fallback reads locationInfo_.
		startBaiduLocation();
		getBaiduLocationResult();

		name = getIntent().getStringExtra("name");

		findViews();
		setListeners();

		adapter = new TakeoutShopAdapter(mContext, handler);
		xlistview.setAdapter(adapter);
		list = new ArrayList<>();

		RegionBean regionBean = new AreaDBUtils(mContext).getDbAreaData();
		// The saved area narrows the search only when its father_id is above 0. Otherwise areaId
		// stays 0 and is not sent.
		if (regionBean != null && regionBean.getFather_id() > 0) {
			areaId = regionBean.getId();
		}

		getList();
	}

	private void getList() {
		map = new HashMap<String, String>();

		map.put("pageNo", pageNo);
		// The request asks for up to 100000 rows, while handleMsg compares against pageSize 10, so
		// any reply of 10 or more rows enables load-more.
		map.put("pageSize", 100000);
		if (!StringUtil.isNullOrEmpty(name)) {
			map.put("name", name);
		}
		if (shopCategorySonId > 0) {
			map.put("shopCategorySonId", shopCategorySonId);
		} else if (shopCategoryFatherId > 0) {
			map.put("shopCategoryFatherId", shopCategoryFatherId);
		}
		if (sort > 0) {
			map.put("sort", sort);
		}

		TakeoutAddressBean addressBean = new TakeoutAddrDBUtils(mContext)
				.getDbTakeoutAddrData();

		CommunityBean communityBean = new CommunityDBUtils(mContext)
				.getDbCommunityData();

		// 优先使用外卖地址，其次小区，最后当前定位
		if (addressBean != null) {
			// Address coordinates are sent as strings, while community and location values go into
			// the map as their getters return them.
			latitude = addressBean.getLatitude();
			longitude = addressBean.getLongitude();
			map.put("latitude", latitude + "");
			map.put("longitude", longitude + "");
		} else {

			if (communityBean != null) {
				map.put("latitude", communityBean.getLatitude());
				map.put("longitude", communityBean.getLongitude());
			} else {
				map.put("latitude", locationInfo_.getLatitude());
				map.put("longitude", locationInfo_.getLongitude());
			}
		}

		if (areaId > 0) {
			map.put("areaId", areaId);
		}

		UserApi.postMethod(handler, mContext, 3, map, null,
				URLS.TAKEOUT_SHOP_LIST);
	}

	@Override
	protected void handleMsg(Message msg) {
		// Every SUCCESS message is parsed as a shop list, because getList is the only place here
		// that posts a request.
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			xlistview.stopLoadMore();
			xlistview.stopRefresh();
			if (msg.obj != null) {
				TakeoutShopBeanResp resp = GsonUtil
						.getObject(msg.obj.toString(),
								TakeoutShopBeanResp.class);

				// A null parse result is handled the same as an empty list.
				List<TakeoutShopBean> listUserRe = resp != null ? resp.getData() : null;

				if (listUserRe == null || listUserRe.size() == 0) {
					if (pageNo == 1) {
						list.clear();
						adapter.setData(list);
						adapter.notifyDataSetChanged();

						xlistview.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);

						list_no_data_tv.setText("尚无商家");
					}
				} else {
					// Page 1 replaces the rows and later pages append. An empty later page leaves
					// the existing rows shown.
					if (pageNo == 1) {
						list.clear();
					}
					list.addAll(listUserRe);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					xlistview.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
					list_no_data_tv.setText("尚无商家");
				}

				if (listUserRe == null || listUserRe.size() < pageSize) {
					xlistview.setPullLoadEnable(false);
				} else {
					xlistview.setPullLoadEnable(true);
				}
			} else {
				// A success with no body disables load-more but keeps the current rows.
				xlistview.setPullLoadEnable(false);
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			xlistview.stopRefresh();
			xlistview.stopLoadMore();
			// pageNo steps back so the next load-more asks for the same page again. Only a
			// failure on page 1 clears the list.
			if (pageNo > 1) {
				pageNo = pageNo - 1;
			} else {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				xlistview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_tv.setText("尚无商家");
			}

			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("外卖商家搜索结果");

		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		// The back button only closes the screen.
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});

		mMyTitleView.setRightButtonVisibility(View.GONE);

		xlistview = (XListView) findViewById(R.id.xlistview);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
	}

	/**
	 * Load-more starts disabled, and handleMsg enables it once a reply reaches pageSize rows.
	 */
	@Override
	protected void setListeners() {
		xlistview.setPullRefreshEnable(true);
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		getList();
	}

	@Override
	public void onLoadMore() {
		pageNo = pageNo + 1;
		getList();
	}
}
