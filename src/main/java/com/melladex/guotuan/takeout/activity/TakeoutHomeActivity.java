/*
 * Shows a takeout home screen: a pull-to-refresh list of shops below two header views, one holding
 * an ad carousel and one holding a paged grid of categories. Each onResume resets paging and the
 * adapter, reads the saved area and delivery address from local databases, then sends three posts.
 * Their replies return through handleMsg, keyed by arg1: 1 for categories, 2 for the carousel and
 * 3 for shops. If no address with text is stored, the address chooser is opened once per activity
 * instance. Scrolling past the first list row swaps the title bar inside the header for a floating
 * one whose background fades in.
 */
package com.melladex.guotuan.takeout.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.bean.ScrollAdBean;
import com.melladex.guotuan.db.AreaDBUtils;
import com.melladex.guotuan.db.TakeoutAddrDBUtils;
import com.melladex.guotuan.myinfo.activity.search.SearchActivity;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.takeout.activity.addr.ChooseAddrActivity;
import com.melladex.guotuan.takeout.adapter.TakeoutClassityGridViewViewPage;
import com.melladex.guotuan.takeout.adapter.TakeoutShopAdapter;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBean;
import com.melladex.guotuan.takeout.bean.TakeoutShopBean;
import com.melladex.guotuan.takeout.bean.TakeoutShopBeanResp;
import com.melladex.guotuan.takeout.bean.TakeoutShopCategoryBean;
import com.melladex.guotuan.takeout.bean.TakeoutShopCategoryBeanResp;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.LogUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.UIUtil;
import com.melladex.guotuan.util.Util;
import com.melladex.guotuan.widget.FlowIndicator;
import com.melladex.guotuan.widget.ScrollViewPage;
import com.melladex.guotuan.widget.XListView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 外卖首页
 */
public class TakeoutHomeActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {

	/**
	 * The two *_inner bars sit inside the first header, while rl_takeout_home_title belongs to the
	 * activity layout; onScroll shows either the inner takeout bar or the floating bar.
	 */
	private RelativeLayout rl_home_title_inner;
	private RelativeLayout rl_takeout_home_title_inner;
	private RelativeLayout rl_takeout_home_title;
	private TextView tv_takeout_addr;
	private TextView tv_takeout_addr_one;
	private TextView tv_search;
	private TextView tv_search_one;
	private ImageView iv_back_one;
	private XListView xlistview;
	private ImageView iv_back;
	private ViewPager viewPager;
	private FlowIndicator flowIndicator;
	private TabPageIndicator indicator;
	private ScrollViewPage scroll;
	private FrameLayout home_top_frame_lay;

	/**
	 * Views of the second header, which pages the categories in groups of at most 10.
	 */
	private FrameLayout home_lunbo_classify;
	private ViewPager viewPager_classity;
	private FlowIndicator flowIndicator_classity;
	private TabPageIndicator indicatorClassify;
	private TakeoutClassityGridViewViewPage classityGridViewViewPage;
	private ArrayList<TakeoutShopCategoryBean> classityBeans;

	private Context mContext;
	private Intent intent;

	private TakeoutShopAdapter adapter;
	private List<ScrollAdBean> lunboData;

	/**
	 * Screen width in pixels, read in onCreate before findViews because setSize needs it; it sizes
	 * the carousel and the category area.
	 */
	private Display currDisplay;
	private int displayWidth;

	/**
	 * Shared by every request; it is a raw map, so values mix strings and Integers.
	 */
	private HashMap map;

	/**
	 * Reset to 1 by setData; a failed shop reply steps it back when it is above 1.
	 */
	private int pageNo = 1;
	private int pageSize = 10;

	/**
	 * Rows from every shop page received so far; it is handed to the adapter.
	 */
	private List<TakeoutShopBean> list;

	/**
	 * Come from the saved delivery address; when none is saved they keep their earlier values, 0.0
	 * at first.
	 */
	private double latitude, longitude;
	/**
	 * When this is 0 the shop request omits it, but the carousel request still sends it.
	 */
	private int areaId;

	private LinearLayout ll_takeout;

	private String communityName;

	private boolean addrChooserShown = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.takeout_activity_home);

		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();

		mContext = this;

		// findViews runs first because setListeners attaches to the views it looks up.
		findViews();
		setListeners();
	}

	/**
	 * Sends three asynchronous posts; each passes a request code that comes back as msg.arg1 in
	 * handleMsg.
	 */
	private void getData() {

		// 外卖商品分类
		UserApi.postMethod(handler, mContext, 1, null, null,
				URLS.TAKEOUT_CATEGORY);

		// 轮播图
		map = new HashMap();
		// Values are sent as strings, so an areaId of 0 is posted as "0".
		map.put("position", "2");
		map.put("areaId", areaId + "");
		UserApi.postMethod(handler, mContext, 2, map, null, URLS.GET_LUNBO);

		// 店铺列表
		getShopList();
	}

	private void getShopList() {
		map = new HashMap();
		map.put("latitude", latitude + "");
		map.put("longitude", longitude + "");
		// Paging values go in as Integers, while the coordinates are strings.
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);

		if (areaId > 0) {
			map.put("areaId", areaId);
		}

		UserApi.postMethod(handler, mContext, 3, map, null,
				URLS.TAKEOUT_SHOP_LIST);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// setData must come before getData, because handleMsg clears and fills the lists that
		// setData creates; each resume fetches page 1 again.
		setData();

		// The dialog closes on the shop reply or on any failed request.
		showProgressDialog();

		getData();
	}

	private void setData() {

		pageNo = 1;
		// A fresh adapter on each resume shows an empty list until page 1 arrives.
		adapter = new TakeoutShopAdapter(mContext, handler);
		xlistview.setAdapter(adapter);

		list = new ArrayList<TakeoutShopBean>();
		classityBeans = new ArrayList<TakeoutShopCategoryBean>();

		RegionBean regionBean = new AreaDBUtils(mContext).getDbAreaData();
		if (regionBean != null) {
			// With no saved region, areaId keeps its previous value.
			areaId = regionBean.getId();
		}

		setAddr();
	}

	private void setAddr() {
		TakeoutAddressBean addr = new TakeoutAddrDBUtils(mContext)
				.getDbTakeoutAddrData();
		if (addr != null && !StringUtil.isNullOrEmpty(addr.getAddress())) {
			communityName = addr.getAddress();
			// Both title bars get the same text so they match when onScroll swaps them.
			tv_takeout_addr.setText(communityName != null ? "配送至："
					+ communityName : "");
			tv_takeout_addr_one
					.setText(communityName != null ? "配送至：" + communityName : "");
			latitude = addr.getLatitude();
			longitude = addr.getLongitude();
		} else {

			// Same extra and request code as tapping the address, so both paths lead to the same
			// result handling. It opens by itself only once; afterwards the user taps the address.
			if (!addrChooserShown) {
				addrChooserShown = true;
				intent = new Intent(mContext, ChooseAddrActivity.class);
				intent.putExtra("type", 2);
				startActivityForResult(intent, 100);
			}
		}
	}

	/**
	 * Splits the categories into pages of 10, then sizes the area by page count. For example, 23
	 * categories give pages 0–9, 10–19 and 20–22. With exactly 20, the second pass takes the else
	 * branch and stops at two pages.
	 */
	private void setLunboClassify(List<TakeoutShopCategoryBean> classityBeans) {

		List<List<TakeoutShopCategoryBean>> data = new ArrayList<List<TakeoutShopCategoryBean>>();

		if (classityBeans != null && classityBeans.size() > 0) {

			// 每页最多 10 个分类
			for (int i = 0; i < classityBeans.size(); i += 10) {
				if (i + 10 < classityBeans.size()) {
					ArrayList<TakeoutShopCategoryBean> arrayList = new ArrayList<TakeoutShopCategoryBean>();
					for (int j = i; j < i + 10; j++) {
						arrayList.add(classityBeans.get(j));
					}
					data.add(arrayList);
				} else {

					ArrayList<TakeoutShopCategoryBean> arrayList = new ArrayList<TakeoutShopCategoryBean>();
					for (int j = i; j < classityBeans.size(); j++) {
						arrayList.add(classityBeans.get(j));
					}
					data.add(arrayList);
					break;
				}
			}

			LinearLayout.LayoutParams paramL = (LinearLayout.LayoutParams) home_lunbo_classify
					.getLayoutParams();
			paramL.width = displayWidth;
			// More than one page: half the width plus 16dp, with dots shown. One page of more than
			// 5: half the width. Otherwise a quarter: with a 1080 px width and 3 categories that
			// is 270 plus 4dp.
			if (data.size() > 1) {
				paramL.height = displayWidth / 2
						+ UIUtil.dip2px(mContext, 16.0f);
				flowIndicator_classity.setVisibility(View.VISIBLE);
				flowIndicator_classity.setCount(data.size());
			} else {
				// data.get(0) exists here because the outer check needs at least one category.
				if (data.get(0) != null && data.get(0).size() > 5) {
					paramL.height = displayWidth / 2
							+ UIUtil.dip2px(mContext, 0f);
					flowIndicator_classity.setVisibility(View.GONE);
				} else {
					paramL.height = displayWidth / 4
							+ UIUtil.dip2px(mContext, 4f);
					flowIndicator_classity.setVisibility(View.GONE);
				}
			}

			home_lunbo_classify.setLayoutParams(paramL);

			// The pager wrapper is built once and then only gets new data.
			if (classityGridViewViewPage != null) {
				classityGridViewViewPage.setData_(data);
			} else {
				classityGridViewViewPage = new TakeoutClassityGridViewViewPage(
						viewPager_classity, data, mContext);
			}
			classityGridViewViewPage.init();
			// A new indicator is bound on each call; its listener keeps the dots and the pager on
			// the same page.
			indicatorClassify = new TabPageIndicator(this);
			indicatorClassify.setViewPager(viewPager_classity);
			indicatorClassify
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int arg0) {
							flowIndicator_classity.setSeletion(arg0);
							classityGridViewViewPage.setCurrentItem(arg0);
						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});
		}

	}

	@Override
	protected void handleMsg(Message msg) {
		// msg.what tells success from failure; msg.arg1 is the request code given in getData or
		// getShopList.
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			switch (msg.arg1) {
			case 1:
				TakeoutShopCategoryBeanResp resp = GsonUtil.getObject(
						msg.obj.toString(), TakeoutShopCategoryBeanResp.class);

				// Replaces the categories instead of appending, so repeated resumes or refreshes
				// don't duplicate them.
				classityBeans.clear();
				classityBeans.addAll(resp.getData());
				setLunboClassify(classityBeans);
				break;
			case 2:
				lunboData = GsonUtil.getScrollAdBeanList(msg.obj.toString());
				showLunbo();
				break;
			case 3:
				// Both pull states and the dialog end before parsing, so they close even when the
				// body is null or empty.
				xlistview.stopRefresh();
				xlistview.stopLoadMore();
				dismissProgressDialog();

				if (msg.obj != null) {
					TakeoutShopBeanResp respShop = GsonUtil.getObject(
							msg.obj.toString(), TakeoutShopBeanResp.class);
					List<TakeoutShopBean> listUserRe = respShop.getData();
					if (listUserRe != null && listUserRe.size() != 0) {
						// Page 1 replaces the rows; an empty page leaves the current rows as they
						// are.
						if (pageNo == 1) {
							list.clear();
						}
						list.addAll(listUserRe);
						adapter.setData(list);
						adapter.notifyDataSetChanged();

						xlistview.setVisibility(View.VISIBLE);

					}
					// Load-more stays on only after a full page: 10 rows with pageSize 10 enables
					// it, 7 disables it.
					if (listUserRe != null && listUserRe.size() >= pageSize) {
						xlistview.setPullLoadEnable(true);
					} else {
						xlistview.setPullLoadEnable(false);
					}
				} else {
					xlistview.setPullLoadEnable(false);
				}
				break;
			}
			break;
		case HandlerCode.FAIL:
			switch (msg.arg1) {
			case 1:
				// Category and carousel failures only close the dialog and keep what is already
				// shown.
				dismissProgressDialog();
				break;
			case 2:
				dismissProgressDialog();
				break;
			case 3:
				dismissProgressDialog();
				xlistview.stopRefresh();
				xlistview.stopLoadMore();
				// Stepping back means a retry asks for the same page again; a failure on page 1
				// empties the list.
				if (pageNo > 1) {
					pageNo -= 1;
				} else {
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				break;
			}
			break;

		}
	}

	@Override
	protected void findViews() {

		// Both headers are added to the list in this order, which is what the firstVisibleItem
		// thresholds in onScroll rely on.
		View header = View.inflate(this, R.layout.common_home_activity_top,
				null);
		View headerTwo = View.inflate(this,
				R.layout.common_home_activity_top_two, null);

		rl_takeout_home_title = (RelativeLayout) findViewById(R.id.rl_takeout_home_title);
		tv_takeout_addr_one = (TextView) findViewById(R.id.tv_takeout_addr_one);
		tv_search_one = (TextView) findViewById(R.id.tv_search_one);
		iv_back_one = (ImageView) findViewById(R.id.iv_back_one);

		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.addHeaderView(header);
		xlistview.addHeaderView(headerTwo);

		rl_home_title_inner = (RelativeLayout) header
				.findViewById(R.id.rl_home_title_inner);
		rl_takeout_home_title_inner = (RelativeLayout) header
				.findViewById(R.id.rl_takeout_home_title_inner);

		tv_takeout_addr = (TextView) header.findViewById(R.id.tv_takeout_addr);
		tv_search = (TextView) header.findViewById(R.id.tv_search);
		iv_back = (ImageView) header.findViewById(R.id.iv_back);

		viewPager = (ViewPager) header.findViewById(R.id.viewPager);
		flowIndicator = (FlowIndicator) header
				.findViewById(R.id.flowIndicator);
		home_top_frame_lay = (FrameLayout) header
				.findViewById(R.id.home_top_frame_lay);

		home_lunbo_classify = (FrameLayout) headerTwo
				.findViewById(R.id.home_lunbo_classify);
		viewPager_classity = (ViewPager) headerTwo
				.findViewById(R.id.viewPager_classity);
		flowIndicator_classity = (FlowIndicator) headerTwo
				.findViewById(R.id.flowIndicator_classity);
		ll_takeout = (LinearLayout) headerTwo.findViewById(R.id.ll_takeout);

		// Starts with the takeout bar shown and the carousel dots hidden until showLunbo gets
		// data.
		ll_takeout.setVisibility(View.VISIBLE);
		rl_takeout_home_title_inner.setVisibility(View.VISIBLE);
		rl_home_title_inner.setVisibility(View.GONE);
		flowIndicator.setVisibility(View.GONE);

		xlistview.setPullRefreshEnable(true);
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(this);

		// A placeholder image shows until the carousel loads.
		home_top_frame_lay.setBackgroundResource(R.drawable.default_lunbo_one);

		setSize();
	}

	/**
	 * Keeps the carousel at 750:350; a 1080 px screen gives 1080 / 750 × 350 = 504 px.
	 */
	private void setSize() {
		// 轮播图宽高比 750:350
		double heightL = ((double) displayWidth / (double) 750) * 350;
		LinearLayout.LayoutParams paramL = (LinearLayout.LayoutParams) home_top_frame_lay
				.getLayoutParams();
		paramL.width = displayWidth;
		paramL.height = (int) heightL;

		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) viewPager
				.getLayoutParams();
		param.width = displayWidth;
		param.height = (int) heightL;
		viewPager.setLayoutParams(param);
	}

	@Override
	protected void setListeners() {

		xlistview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// From row 1 on, the floating bar replaces the inner one. From row 2 it is opaque;
				// at row 1 its alpha follows the scroll offset clamped to 0–255, so 120 px gives
				// 120 and 400 px gives 255.
				if (firstVisibleItem >= 1) {
					rl_takeout_home_title.setVisibility(View.VISIBLE);
					rl_takeout_home_title_inner.setVisibility(View.GONE);

					if (firstVisibleItem >= 2) {

						rl_takeout_home_title
								.setBackgroundResource(R.color.main);
						rl_takeout_home_title.getBackground().setAlpha(255);
					} else {
						rl_takeout_home_title
								.setBackgroundResource(R.color.main);
						int height = Util.getScrollY(xlistview);
						LogUtil.showLog("高度", "" + height);
						rl_takeout_home_title.getBackground().setAlpha(
								Math.min(255, Math.max(0, height)));
					}
				} else {
					rl_takeout_home_title.setVisibility(View.GONE);
					rl_takeout_home_title_inner.setVisibility(View.VISIBLE);
				}
			}
		});

		iv_back_one.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		tv_search_one.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		tv_takeout_addr_one.setOnClickListener(this);
		tv_takeout_addr.setOnClickListener(this);
	}

	/**
	 * A null list leaves the carousel untouched; an empty one hides the dots.
	 */
	private void showLunbo() {
		if (lunboData != null) {

			if (lunboData.size() > 0) {
				flowIndicator.setVisibility(View.VISIBLE);
			} else {
				flowIndicator.setVisibility(View.GONE);
			}
			flowIndicator.setCount(lunboData.size());

			// Built once with the screen width and half of it; later calls only swap in new data.
			if (scroll == null) {

				scroll = new ScrollViewPage(viewPager, lunboData, this, 1,
						displayWidth, (int) (displayWidth / 2));

			} else {
				scroll.setData_(lunboData);
			}

			scroll.init();

			// Bound again on each call, so the dots follow the page shown.
			indicator = new TabPageIndicator(this);
			indicator.setViewPager(viewPager);
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					flowIndicator.setSeletion(arg0);
					scroll.setCurrentItem(arg0);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});

		}
	};

	/**
	 * A pull reloads all three requests with the current pageNo and adapter, without resetting
	 * them.
	 */
	@Override
	public void onRefresh() {
		getData();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Leaves the floating bar's background fully opaque at teardown.
		rl_takeout_home_title.setBackgroundResource(R.color.main);
		rl_takeout_home_title.getBackground().setAlpha(255);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Uses the same extra and request code as the automatic open in setAddr.
		case R.id.tv_takeout_addr:
		case R.id.tv_takeout_addr_one:
			intent = new Intent(mContext, ChooseAddrActivity.class);
			intent.putExtra("type", 2);
			startActivityForResult(intent, 100);
			break;
		case R.id.iv_back_one:
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_search_one:
		case R.id.tv_search:
			intent = new Intent(mContext, SearchActivity.class);
			// The search screen gets position 1.
			intent.putExtra("position", 1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
