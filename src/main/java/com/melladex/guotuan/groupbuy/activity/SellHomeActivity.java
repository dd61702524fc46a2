/*
 * Builds a group-buy home screen: a paged grid of categories sits in the list header above a
 * pull-to-refresh list of recommended goods. On every resume, setData resets the goods list,
 * adapter and page counter, and reads the stored area; getData then requests categories and the
 * first goods page. Each request passes a code (1 categories, 3 goods, 4 community) to
 * UserApi.postMethod, and handleMsg reads that code back from msg.arg1 to route the response.
 * Load-more raises pageNo before requesting, and a failed load-more lowers it again, so pageNo
 * always names the last page actually shown.
 */
package com.melladex.guotuan.groupbuy.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.bean.CommonParameterBean;
import com.melladex.guotuan.bean.ScrollAdBean;
import com.melladex.guotuan.db.AreaDBUtils;
import com.melladex.guotuan.db.CommunityDBUtils;
import com.melladex.guotuan.groupbuy.adapter.GrouponClassityGridViewViewPage;
import com.melladex.guotuan.groupbuy.adapter.GrouponGoodHomeAdapter;
import com.melladex.guotuan.groupbuy.bean.GrouponCategotyBeanResp;
import com.melladex.guotuan.groupbuy.bean.GrouponGoodBean;
import com.melladex.guotuan.groupbuy.bean.GrouponGoodBeanResp;
import com.melladex.guotuan.groupbuy.bean.GrouponShopCategoryBean;
import com.melladex.guotuan.myinfo.activity.addr.OpenCityListActivity;
import com.melladex.guotuan.myinfo.activity.search.SearchActivity;
import com.melladex.guotuan.myinfo.bean.CommunityBean;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.UIUtil;
import com.melladex.guotuan.widget.FlowIndicator;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.ScrollViewPage;
import com.melladex.guotuan.widget.XListView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SellHomeActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {
	private MyTitleView mMyTitleView;
	private XListView xlistview;
	private Context mContext;
	private CommonParameterBean commonParameterBean;
	private ArrayList<GrouponShopCategoryBean> classityBeans;
	private GrouponClassityGridViewViewPage classityGridViewViewPage;
	private List<ScrollAdBean> lunboData;
	private int displayWidth;
	private Display currDisplay;
	private List<GrouponGoodBean> list;
	private GrouponGoodHomeAdapter adapter;
	/**
	 * Stays 0 until setData reads a stored area, and getGoodList only sends it when positive.
	 */
	private int areaId;
	private String areaName;
	private HashMap map;
	/**
	 * One-based page index sent with the goods request; 1 means the response replaces the list
	 * rather than appending to it.
	 */
	private int pageNo = 1;
	/**
	 * A goods response with at least this many items enables load-more, since a full page suggests
	 * more remain.
	 */
	private int pageSize = 100;
	private int fatherId;
	private String fatherName;
	private TabPageIndicator indicator;
	private ScrollViewPage scroll;
	private FlowIndicator flowIndicator_classity;
	private ViewPager viewPager_classity;
	private TabPageIndicator indicatorClassify;
    private FrameLayout home_lunbo_classify;
	private LinearLayout ll_takeout;
	private TextView tv_group_buy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_xlistview);
		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		mContext = this;
		// Falls back to 4 when the intent carries no fatherId extra; the value filters the
		// category request.
		fatherId = getIntent().getIntExtra("fatherId", 4);
		fatherName = getIntent().getStringExtra("fatherName");
		findViews();
		setListeners();
	}

	/**
	 * Sends the category request with code 1, then the goods request with code 3; both responses
	 * arrive separately in handleMsg.
	 */
	private void getData() {
		showProgressDialog();
		map=new HashMap();
		map.put("fatherId", fatherId);
		UserApi.postMethod(handler,mContext,1,map,null,URLS.GROUPON_CATEGORY_LIST);
	
		showProgressDialog();
		getGoodList();
	
		
	}

	/**
	 * Builds a fresh parameter map for the current page, so a previous request's keys never carry
	 * over, and posts it with code 3.
	 */
	private void getGoodList() {
		map = new HashMap();
		map.put("isRecommend", "2");
		map.put("status", "2");
		map.put("pageNo", pageNo);
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);
		//商品上下架（1上架，2下架）
		map.put("onShelf", "1");
		// Without a known area the goods request goes out with no area filter.
		if (areaId > 0) {
			map.put("areaId", areaId);
		}
		UserApi.postMethod(handler, mContext,3, map, null, URLS.GROUPON_GOOD_LIST);
	}

	/**
	 * setData must run first: it creates the list and adapter that the code-3 handler fills and
	 * sets the areaId that getGoodList reads.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setData();
		getData();
	}

	/**
	 * Rebuilds the list, adapter and category holder on every resume, so data from an earlier
	 * visit is discarded before the new requests return.
	 */
	private void setData() {
		list = new ArrayList<GrouponGoodBean>();
		pageNo = 1;
		adapter = new GrouponGoodHomeAdapter(mContext,handler);
		xlistview.setAdapter(adapter);
		classityBeans = new ArrayList<GrouponShopCategoryBean>();
		RegionBean regionBean = new AreaDBUtils(mContext).getDbAreaData();
		if (regionBean != null) {
			areaId = regionBean.getId();
			areaName = regionBean.getName();
			areaId = regionBean.getId();
			map = new HashMap();
			map.put("id", areaId + "");
			// Asks for the community of the stored area with code 4; the success handler saves the
			// result to the local database.
			UserApi.postMethod(handler, mContext, 4, map, null,
					URLS.GET_COMMUNITY);
		} else {
			// With no stored area the user is sent to pick a city, and areaId keeps its previous
			// value (0 on first run).
			jumpToPage(OpenCityListActivity.class);

		}
	}

	/**
	 * Splits the categories into pages for the header pager and sizes the header to fit. With 23
	 * categories the loop takes 0–9 and 10–19, then at i=20 the check 30 < 23 fails, so the last
	 * page holds 20–22, giving three pages. With exactly 10, the check 10 < 10 fails and the else
	 * branch yields one page of 10. An empty or null list changes nothing.
	 */
	private void setLunboClassify(List<GrouponShopCategoryBean> classityBeans) {
		// categories are split into pages of this many items
		int classitySize = 10;
		List<List<GrouponShopCategoryBean>> data = new ArrayList<List<GrouponShopCategoryBean>>();
		if (classityBeans != null && classityBeans.size() > 0) {
			ArrayList<GrouponShopCategoryBean> arrayList;
			for (int i = 0; i < classityBeans.size(); i = i + classitySize) {
				if (i + classitySize < classityBeans.size()) {
					arrayList = new ArrayList<GrouponShopCategoryBean>();
					for (int j = i; j < i + classitySize; j++) {
						arrayList.add(classityBeans.get(j));
					}
					data.add(arrayList);
				} else {
					arrayList = new ArrayList<GrouponShopCategoryBean>();
					for (int j = i; j < classityBeans.size(); j++) {
						arrayList.add(classityBeans.get(j));
					}
					data.add(arrayList);
				}
			}
			LinearLayout.LayoutParams paramL = (LinearLayout.LayoutParams) home_lunbo_classify
					.getLayoutParams();
			paramL.width = displayWidth;
			// Several pages: half the screen width plus 16dp, with the dot indicator shown. On a
			// 1080-pixel-wide display that gives 540 pixels plus 16dp.
			if (data.size() > 1) {
				paramL.height = (displayWidth / 2)
						+ UIUtil.dip2px(mContext, 16);
				flowIndicator_classity.setVisibility(View.VISIBLE);
				flowIndicator_classity.setCount(data.size());
			} else {
				
				// One page with more than 5 items gets half the width; 5 or fewer get a quarter of
				// the width plus 4dp. The dots are hidden in both cases.
				if(data.get(0)!=null&&data.get(0).size()>5){
					paramL.height = (displayWidth / 2)	+ UIUtil.dip2px(mContext, 0);
					flowIndicator_classity.setVisibility(View.GONE);
				}else{

					paramL.height = (displayWidth / 4)	+ UIUtil.dip2px(mContext, 4);
					flowIndicator_classity.setVisibility(View.GONE);
				}
			}
			home_lunbo_classify.setLayoutParams(paramL);
			// Reuses the existing pager adapter and swaps its data, so the pager is not rebuilt on
			// each category response.
			if (classityGridViewViewPage != null) {
				classityGridViewViewPage.setData_(data);
			} else {
				classityGridViewViewPage = new GrouponClassityGridViewViewPage(
						viewPager_classity, data, mContext);
			}
			classityGridViewViewPage.init();
			indicatorClassify = new TabPageIndicator(this);
			indicatorClassify.setViewPager(viewPager_classity);
			// Keeps the dot indicator and the pager adapter on the same page as the user swipes.
			indicatorClassify.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {

					flowIndicator_classity.setSeletion(position);
					classityGridViewViewPage.setCurrentItem(position);

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.FAIL:
		
			switch (msg.arg1) {
			case 1:
				dismissProgressDialog();
				if (msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())) {
					showToastMsg(msg.obj.toString());
				}
				
				break;
			case 3:

				dismissProgressDialog();
				xlistview.stopRefresh();
				xlistview.stopLoadMore();
				// A failed load-more undoes the increment from onLoadMore, so the next pull
				// retries the same page. A failed first page empties the list instead.
				if(pageNo>1){
					pageNo--;
				}else{
					
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				
				break;
			case 4:
				dismissProgressDialog();
				if (msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())) {
					showToastMsg(msg.obj.toString());
				}
				 break;

			default:
				break;
			}
			
			break;
		case HandlerCode.SUCCESS:
		
			switch (msg.arg1) {
			case 3:
				dismissProgressDialog();
				xlistview.stopRefresh();
				xlistview.stopLoadMore();
				dismissProgressDialog();
				if(msg.obj!=null){
					GrouponGoodBeanResp respGood=GsonUtil.getObject(msg.obj.toString(), GrouponGoodBeanResp.class);
					List<GrouponGoodBean> listUserRe=respGood.getData();
					// A first page clears any stale rows, even when the response is empty.
					if (pageNo == 1) {
						list.clear();
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
					if(listUserRe!=null&&listUserRe.size()!=0){
						if (pageNo == 1) {
							list.clear();
						}
						list.addAll(listUserRe);
						adapter.setData(list);
						adapter.notifyDataSetChanged();
						xlistview.setVisibility(View.VISIBLE);
					} 
					// Example: 100 items returned enables load-more; 37 disables it.
					if(listUserRe!=null&&listUserRe.size()>=pageSize){
						xlistview.setPullLoadEnable(true);
					}else{
						xlistview.setPullLoadEnable(false);
					
					}
				}else{
					xlistview.setPullLoadEnable(false);
				
				}
				
			
				break;
			case 1:
				dismissProgressDialog();
				// Replaces the held categories with the response contents, so an empty response
				// leaves the header unchanged in setLunboClassify.
				GrouponCategotyBeanResp resp=GsonUtil.getObject(msg.obj.toString(), GrouponCategotyBeanResp.class);
				classityBeans.clear();
				if(resp.getData()!=null&&resp.getData().size()>0){
					classityBeans.addAll(resp.getData());
			
				}
				setLunboClassify(classityBeans);
			
			    break;
			case 4:
				dismissProgressDialog();
				CommunityBean communityBean = GsonUtil.getObject(
						msg.obj.toString(), CommunityBean.class);
				if (communityBean != null) {
					// Stores the community record locally.
					new CommunityDBUtils(mContext).comunityCreateUpdate(true,
							communityBean);
				}
				break;

			default:
				break;
			}
			break;
		// 获取广告地址
		case 10061:
			 if(msg.obj!=null&&!StringUtil.isNullOrEmpty(msg.obj.toString())&&msg.obj.toString().contains("http://")){
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(msg.obj.toString());
				intent.setData(content_url);
				startActivity(intent);
			}
			 break;

		default:
			break;
		}

	}

	@Override
	protected void findViews() {
		View headerTwo  =View.inflate(this, R.layout.common_home_activity_top_two, null);
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		// Uses the category name from the intent as the title, or a fixed label when none was
		// passed.
		mMyTitleView.setTitle(fatherName!=null?fatherName:"国团");
		mMyTitleView.setBgColor(1);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.nearby_search);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		
		mMyTitleView.setRightBtnListener(new MyTitleView.RightBtnListener() {
			
			@Override
			public void onRightBtnClick() {
				jumpToPage(SearchActivity.class);
				
			}
		});
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			
			@Override
			public void onLeftBtnClick() {
				finish();
				
			}
		});
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.addHeaderView(headerTwo);
		xlistview.setPullRefreshEnable(true);
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(this);
		viewPager_classity = (ViewPager) headerTwo.findViewById(R.id.viewPager_classity);
	    home_lunbo_classify = (FrameLayout) headerTwo.findViewById(R.id.home_lunbo_classify);
		flowIndicator_classity = (FlowIndicator) headerTwo.findViewById(R.id.flowIndicator_classity);
		ll_takeout = (LinearLayout) headerTwo.findViewById(R.id.ll_takeout);
		tv_group_buy = (TextView) headerTwo.findViewById(R.id.tv_group_buy);
		// The shared header layout hides its takeout section and shows the group-buy label on this
		// screen.
		ll_takeout.setVisibility(View.GONE);
		tv_group_buy.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListeners() {
		xlistview.stopRefresh();
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		getData();
		getGoodList();
	}


	@Override
	public void onLoadMore() {
		pageNo++;
		getGoodList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_one_inner:
			jumpToPage(OpenCityListActivity.class);
			break;
		case R.id.tv_search_one_inner:
			jumpToPage(SearchActivity.class);
			break;
		case R.id.ll_left_one:
			jumpToPage(OpenCityListActivity.class);
			break;
		case R.id.tv_search_one:
			jumpToPage(SearchActivity.class);
			break;
		default:
			break;
		}

	}
}
