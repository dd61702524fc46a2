/*
 * Shows the group-buying home tab: a banner carousel, a paged grid of categories and a list of
 * recommended goods, all scoped to the area saved on the device. onCreate measures the screen
 * width, binds the title bar and two list headers, and requests common parameters once. Each
 * onResume runs setData and then getData: the list state is reset, the area is read, and requests
 * go out under codes 1 (categories), 2 (banners), 3 (goods) and 4 (community), all sharing one
 * handler. Replies come back through handleMsg, keyed by msg.what and by the request code in
 * msg.arg1. The map field, pageNo and pageSize are shared between the request builders and the
 * reply handling.
 */
package com.melladex.guotuan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.myinfo.activity.mess.MessageActivity;
import com.melladex.guotuan.myinfo.activity.search.SearchActivity;
import com.melladex.guotuan.myinfo.bean.CommunityBean;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.UIUtil;
import com.melladex.guotuan.util.UserUtil;
import com.melladex.guotuan.util.Util;
import com.melladex.guotuan.widget.FlowIndicator;
import com.melladex.guotuan.widget.ScrollViewPage;
import com.melladex.guotuan.widget.XListView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabOfHomeActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
	private Context mContext;

	private LinearLayout  ll_search_one;
	private RelativeLayout  rl_home_title; //toolbar
	private LinearLayout  ll_search_inner,ll_left_one,ll_left_one_inner;
	private RelativeLayout rl_home_title_inner,rl_takeout_home_title_inner;
	private TextView tv_search_one,tv_left_one,tv_search_one_inner,tv_left_one_inner;
	private FrameLayout home_top_frame_lay,home_lunbo_classify;
	

	// ViewPage滚动
	private ViewPager viewPager, viewPager_classity;
	private FlowIndicator flowIndicator,flowIndicator_classity;
	
	// 轮播与分类的页面指示器
	private TabPageIndicator indicator,indicatorClassify;

	/**
	 * Reassigned to a fresh raw HashMap before each request, so String and Integer values can be
	 * mixed in one map.
	 */
	private HashMap map;
	private ScrollViewPage scroll;
	private GrouponClassityGridViewViewPage classityGridViewViewPage;
	private CommonParameterBean commonParameterBean;
	
	private Display currDisplay;
	private int displayWidth;
	
	private List<ScrollAdBean> lunboData;
	private List<GrouponGoodBean> list;
	private XListView xlistview;
	/**
	 * pageNo counts from 1; when a goods reply holds a full pageSize (100) items, load-more is
	 * switched on.
	 */
	private int pageNo = 1, pageSize = 100;
	private GrouponGoodHomeAdapter adapter;

	private String areaName;
	private int areaId;
	private TextView  tv_group_buy;
	private LinearLayout ll_takeout;
	
	private ArrayList<GrouponShopCategoryBean> classityBeans;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_activity_home);
		// The width is read before findViews because setSize, which runs at the end of findViews,
		// sizes the banner from displayWidth.
		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		mContext = this;
		findViews();
		setListeners();
		// Runs once per creation, not per resume; its reply arrives in handleMsg as 2001 on
		// success or 2002 on failure.
		getParams_2();
	}

	/**
	 * Each postMethod call carries its own request code (1, 2, then 3 inside getGoodList), and
	 * that code returns as msg.arg1, so replies can arrive in any order.
	 */
	private void getData() {
		//团购
		showProgressDialog();
		map = new HashMap();
		map.put("fatherId", "0");
		UserApi.postMethod(handler, mContext, 1, map, null, URLS.GROUPON_CATEGORY_LIST);
		
		showProgressDialog();
		map = new HashMap();
		map.put("position", "1");
		// areaId was just refreshed by setData, which is why onResume calls setData before
		// getData.
		map.put("areaId", areaId+"");
		Log.e("city_id------------------", areaId+"");
		UserApi.postMethod(handler, mContext, 2, map, null,URLS.GET_LUNBO);
		
		showProgressDialog();
		getGoodList();
	}

	/**
	 * Requests the page given by the current pageNo; the caller must set pageNo first (reset to 1,
	 * or incremented by onLoadMore).
	 */
	private void getGoodList() {
		map = new HashMap();
		map.put("isRecommend", "1");
		map.put("status", "2");
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);
		// With areaId 0 (no saved region) the area filter is left out of the request rather than
		// sent as 0.
		if (areaId > 0) {
			map.put("areaId", areaId);
		}
		//是否是上架状态
		map.put("onShelf", "1");
		UserApi.postMethod(handler, mContext, 3, map, null,
				URLS.GROUPON_GOOD_LIST);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setData();
		getData();

	}

	private void getParams_2(){
		UserApi.getCommonParams(handler, this, URLS.GET_PARAM);
	}

	/**
	 * Rebuilds the goods list, the adapter and the category list on every resume, so earlier pages
	 * are dropped and pageNo returns to 1.
	 */
	private void setData() {
		list = new ArrayList<GrouponGoodBean>();
		pageNo = 1;
		adapter = new GrouponGoodHomeAdapter(mContext, handler);
		xlistview.setAdapter(adapter);
		
		classityBeans = new ArrayList<GrouponShopCategoryBean>();
		
		// If no region is stored, the city list is opened, but getData still runs afterwards with
		// areaId left at its earlier value (0 on the first run).
		RegionBean regionBean = new AreaDBUtils(mContext).getDbAreaData();
		if (regionBean != null) {
			areaId = regionBean.getId();
			areaName = regionBean.getName();
			
			areaId = regionBean.getId();
			tv_left_one.setText(null != areaName ? areaName : "");
			tv_left_one_inner.setText(null != areaName ? areaName : "");
			
			
			map = new HashMap();
			map.put("id", areaId+"");
			// Request code 4; the reply is written to the local community table in handleMsg.
			UserApi.postMethod(handler, mContext, 4, map, null, URLS.GET_COMMUNITY);
		} else {
			jumpToPage(OpenCityListActivity.class);
		}
	}
	
	/**
	 * 设置分类轮播,每页10个分类
	 * @param classityBeans
	 */
	private void setLunboClassify(List<GrouponShopCategoryBean> classityBeans){
		
		// Splits the categories into pages of at most 10. For 23 items: i=0 gives items 0–9
		// (10<23), i=10 gives 10–19 (20<23), and i=20 takes the else branch for items 20–22, so
		// the pages hold 10, 10 and 3.
		List<List<GrouponShopCategoryBean>> data = new ArrayList<List<GrouponShopCategoryBean>>();
		
		// With a null or empty list nothing is laid out, so the category area keeps its previous
		// size and pages.
		if(classityBeans!=null && classityBeans.size()>0){
			for(int i=0;i<classityBeans.size();i+=10 ){
				if(i+10 < classityBeans.size()){
					ArrayList array = new ArrayList();
					for(int j=i;j<(i+10);j++){
						array.add(classityBeans.get(j));
					}
					
					data.add(array);
				}else{
					ArrayList array = new ArrayList();
					for(int j=i;j<classityBeans.size();j++){
						array.add(classityBeans.get(j));
					}
					data.add(array);
				}
				
			}
			
			// This cast requires the parent of home_lunbo_classify in the header layout to be a
			// LinearLayout.
			LinearLayout.LayoutParams paramL = (android.widget.LinearLayout.LayoutParams) home_lunbo_classify.getLayoutParams();
			paramL.width = displayWidth;
			// The height depends on the page count and fill. With displayWidth 1080: several pages
			// give 540 px plus 16 dp and show the dots; one page of 6 to 10 items gives 540 px;
			// one page of 5 or fewer gives 270 px plus 4 dp.
			if(data.size()>1){
				paramL.height = displayWidth/2+UIUtil.dip2px(mContext, 16f);
				flowIndicator_classity.setVisibility(View.VISIBLE);
				flowIndicator_classity.setCount(data.size());
			}else{
				if(data.get(0)!=null&&data.get(0).size()>5){
					paramL.height = displayWidth/2+UIUtil.dip2px(mContext, 0f);
					flowIndicator_classity.setVisibility(View.GONE);
				}else{
					paramL.height = displayWidth/4+UIUtil.dip2px(mContext, 4f);
					flowIndicator_classity.setVisibility(View.GONE);
				}
				
			}
			
			home_lunbo_classify.setLayoutParams(paramL);
			
			// The pager helper is created once and then refilled through setData_; init runs in
			// both cases.
			if (null != classityGridViewViewPage) {
				classityGridViewViewPage.setData_(data);
			} else
				classityGridViewViewPage = new GrouponClassityGridViewViewPage(viewPager_classity, data, mContext);
			classityGridViewViewPage.init();

			// A new indicator is attached on every load. Its listener keeps the dots and the
			// helper's current item in step with the page the user swipes to.
			indicatorClassify = new TabPageIndicator(this);
			indicatorClassify.setViewPager(viewPager_classity);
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
		case 2001: // 公共参数获取成功
			dismissProgressDialog();
			commonParameterBean = (CommonParameterBean) msg.obj;
			if (null != commonParameterBean) {
				// The customer-service number is stored in preferences for other screens to read.
				PreferencesManager.getInstance().putString("kefu_number", commonParameterBean.getKefu_number());
				
				String versionCurrentName = UserUtil.getAppVersionName(this);
				// Both version names are parsed as decimal numbers, and an empty server version
				// counts as 0, so no prompt appears. For example, local "1.2" and server "1.3"
				// give 1.2 < 1.3, and the update dialog opens.
				double versionCurrent = new Double(versionCurrentName);
				
				String versionServiceName = commonParameterBean.getApp_version_number();
				double versionService = 0;
				if(!StringUtil.isNullOrEmpty(versionServiceName)){
					versionService = new Double(versionServiceName);
				}
				
				if(versionCurrent < versionService){
					
					// The download address is passed in with code 10061, matching the case below
					// that opens a link from msg.obj.
					Util.hintDialogTwo(mContext, handler, commonParameterBean.getApp_explain(), "取消",
							"确定", 10061, commonParameterBean.getApp_download(),0,0);
					
				}
			
			}
			break;
		case 2002: // 公共参数获取失败
			dismissProgressDialog();
			break;
		case HandlerCode.SUCCESS: // 请求成功
			switch (msg.arg1) {
			case 1:
				dismissProgressDialog();
				// The list is cleared before refilling, so an empty reply still lays the category
				// area out again from an empty list.
				GrouponCategotyBeanResp categotyBeanResp = GsonUtil.getObject(msg.obj.toString(), GrouponCategotyBeanResp.class);
				classityBeans.clear();
				if(categotyBeanResp.getData()!= null && categotyBeanResp.getData().size()>0){
					classityBeans.addAll(categotyBeanResp.getData());
				}
				setLunboClassify(classityBeans);
				break;
			case 2:
				dismissProgressDialog();
				lunboData = GsonUtil.getScrollAdBeanList(msg.obj.toString());
				showLunbo();
				break;
			case 3:
				dismissProgressDialog();
				xlistview.stopRefresh();
				xlistview.stopLoadMore();
				dismissProgressDialog();
				if (msg.obj != null) {
					GrouponGoodBeanResp goodBeanResp = GsonUtil.getObject(msg.obj.toString(), GrouponGoodBeanResp.class);
					List<GrouponGoodBean> listUserRe = goodBeanResp.getData();
					if (null != listUserRe && listUserRe.size() != 0) {
						// Page 1 replaces the list and later pages append to it. An empty page
						// leaves the current items shown.
						if (pageNo == 1)
							list.clear();
						list.addAll(listUserRe);
						adapter.setData(list);
						adapter.notifyDataSetChanged();
						xlistview.setVisibility(View.VISIBLE);
					}
					// Load-more stays on only while a page comes back full: 100 items enables it,
					// and 99 means the last page was reached.
					if ((listUserRe != null) && listUserRe.size() >= pageSize)
						xlistview.setPullLoadEnable(true);
					else
						xlistview.setPullLoadEnable(false);
				} else
					xlistview.setPullLoadEnable(false);

				break;
			case 4:
				dismissProgressDialog();
				CommunityBean communityBean = GsonUtil.getObject(msg.obj.toString(), CommunityBean.class);
				if (null != communityBean) {
					new CommunityDBUtils(mContext).comunityCreateUpdate(true, communityBean);
				}
				
				break;
			default:
				break;
			}
			break;

		case HandlerCode.FAIL: // 请求成功但无数据
			switch (msg.arg1) {
			case 1:
				dismissProgressDialog();
				if(msg.obj!=null && !StringUtil.isNullOrEmpty(msg.obj.toString())){
					showToastMsg(msg.obj.toString());
				}
				break;
			case 2:
				dismissProgressDialog();
				if(msg.obj!=null && !StringUtil.isNullOrEmpty(msg.obj.toString())){
					showToastMsg(msg.obj.toString());
				}
				break;
			case 3:
				dismissProgressDialog();
				xlistview.stopRefresh();
				xlistview.stopLoadMore();
				// If a later page fails, pageNo is rolled back so the next load-more asks for the
				// same page again. If the first page fails, the list is emptied.
				if (pageNo > 1)
					pageNo--;
				else {
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				break;
			case 4:
				dismissProgressDialog();
				if(msg.obj!=null && !StringUtil.isNullOrEmpty(msg.obj.toString())){
					showToastMsg(msg.obj.toString());
				}
				break;
			default:
				break;
			}
			break;
		case 10061: // 更新对话框确认,打开下载地址
			
			if(null != msg.obj && !StringUtil.isNullOrEmpty(msg.obj.toString()) && (msg.obj.toString().contains("http://") || msg.obj.toString().contains("https://"))){
				
				Intent intent= new Intent();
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
		
		// The two headers are added to the list in this order, so the banner header sits above the
		// category header and both scroll with the goods.
		View header = View.inflate(this, R.layout.common_home_activity_top, null);
		View headerTwo = View.inflate(this, R.layout.common_home_activity_top_two, null);
		
		
		rl_home_title = (RelativeLayout) findViewById(R.id.rl_home_title);
		ll_search_one =  (LinearLayout)findViewById(R.id.ll_search_one);
		ll_left_one =  (LinearLayout)findViewById(R.id.ll_left_one);
		tv_left_one =  (TextView)findViewById(R.id.tv_left_one);
		tv_search_one = (TextView) findViewById(R.id.tv_search_one);

		// The outer title bar is fully opaque (alpha 255) in the main colour.
		rl_home_title.setBackgroundResource(R.color.main);
		rl_home_title.getBackground().setAlpha(255);
		
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.addHeaderView(header);
		xlistview.addHeaderView(headerTwo);
		xlistview.setPullRefreshEnable(true);
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(this);
		
		rl_home_title_inner = (RelativeLayout)header. findViewById(R.id.rl_home_title_inner);
		ll_search_inner =  (LinearLayout)header.findViewById(R.id.ll_search_inner);
		//外卖
		rl_takeout_home_title_inner =  (RelativeLayout)header.findViewById(R.id.rl_takeout_home_title_inner);
		ll_left_one_inner =  (LinearLayout)header.findViewById(R.id.ll_left_one_inner);
		tv_left_one_inner =  (TextView)header.findViewById(R.id.tv_left_one_inner);
		tv_search_one_inner = (TextView) header.findViewById(R.id.tv_search_one_inner);
		home_top_frame_lay = (FrameLayout) header.findViewById(R.id.home_top_frame_lay);
		viewPager = (ViewPager) header.findViewById(R.id.viewPager);
		flowIndicator = (FlowIndicator) header.findViewById(R.id.flowIndicator);
		flowIndicator.setVisibility(View.GONE);
		// The title rows inside the header start hidden, along with the takeout title, so only the
		// outer title bar shows.
		rl_home_title_inner.setVisibility(View.GONE);
		rl_takeout_home_title_inner.setVisibility(View.GONE);
		
		
		
		viewPager_classity = (ViewPager) headerTwo.findViewById(R.id.viewPager_classity);
		home_lunbo_classify = (FrameLayout) headerTwo.findViewById(R.id.home_lunbo_classify);
		flowIndicator_classity =  (FlowIndicator)headerTwo.findViewById(R.id.flowIndicator_classity);
		ll_takeout = (LinearLayout) headerTwo.findViewById(R.id.ll_takeout);
		//团购
		tv_group_buy =(TextView) headerTwo.findViewById(R.id.tv_group_buy);
		// This header is set to show only group buying: the takeout entry is hidden and the
		// group-buy label is shown.
		ll_takeout.setVisibility(View.GONE);
		tv_group_buy.setVisibility(View.VISIBLE);
		
		home_top_frame_lay.setBackgroundResource(R.drawable.default_lunbo_one);
		setSize();
	}

	private void setSize() {
		// Keeps the banner at a 750:350 aspect ratio. A 1080 px wide screen gives 1080/750*350 =
		// 504 px.
		double heightL = (displayWidth / 750d * 350d);
		LinearLayout.LayoutParams paramL = (LinearLayout.LayoutParams) home_top_frame_lay.getLayoutParams();
		paramL.width = displayWidth;
		paramL.height = (int) heightL;
		home_top_frame_lay.setLayoutParams(paramL);
		
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
		param.width = displayWidth;
		param.height = (int) heightL;
		viewPager.setLayoutParams(param);
	}
	

	@Override
	protected void setListeners() {
		// The outer title bar and the header's inner copy get the same handlers, so either copy
		// behaves the same way.
		xlistview.stopRefresh();
		ll_left_one.setOnClickListener(this);
		tv_search_one.setOnClickListener(this);
		ll_left_one_inner.setOnClickListener(this);
		tv_search_one_inner.setOnClickListener(this);
		ll_search_inner.setOnClickListener(this);
		ll_search_one.setOnClickListener(this);
	}

	private void showLunbo() {
		// A null reply leaves the carousel untouched, while an empty list hides the dots.
		if (lunboData != null) {
			if (lunboData.size() > 0)
				flowIndicator.setVisibility(View.VISIBLE);
			else
				flowIndicator.setVisibility(View.GONE);
			flowIndicator.setCount(lunboData.size());
			// The carousel helper is built once with height displayWidth/2, and later loads only
			// swap its data before init.
			if (null == scroll)
				scroll = new ScrollViewPage(viewPager, lunboData, this, 1, displayWidth, displayWidth / 2);
			else
				scroll.setData_(lunboData);
			scroll.init();
			indicator = new TabPageIndicator(this);
			indicator.setViewPager(viewPager);
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {

					flowIndicator.setSeletion(position);
					scroll.setCurrentItem(position);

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
	public void onRefresh() {
		// Resets to the first page. getData reloads the categories and banners and sends the goods
		// request. Replies come back with pageNo at 1, so they replace the list instead of
		// appending.
		pageNo = 1;
		getData();
		getGoodList();
	}

	@Override
	public void onLoadMore() {
		// pageNo is increased before the request. If that page fails, the FAIL branch lowers it
		// again.
		pageNo++;
		getGoodList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.ll_search_inner:
			jumpToPage(SearchActivity.class);
			break;
		case R.id.ll_left_one_inner:
			jumpToPage(OpenCityListActivity.class);;
			break;
		case R.id.tv_search_one_inner:
			// The message screen needs a logged-in user; otherwise the login screen opens instead.
			if(!UserUtil.isLogin(mContext))
				jumpToPage(LoginAndRegisterActivity.class);
			else
				jumpToPage(MessageActivity.class);
		
			break;
		case R.id.ll_search_one:
			jumpToPage(SearchActivity.class);
			break;
		case R.id.ll_left_one:
			jumpToPage(OpenCityListActivity.class);;
			break;
		case R.id.tv_search_one:
			if(!UserUtil.isLogin(mContext))
				jumpToPage(LoginAndRegisterActivity.class);
			else
				jumpToPage(MessageActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back presses go through exitBy2Click instead of closing the screen directly.
		exitBy2Click();
	}

}
