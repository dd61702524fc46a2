/*
 * Shows a paged list of nearby merchants filtered by category, area and sort order, with a
 * three-tab filter bar whose popups send their picks back through the shared handler. onCreate
 * reads the launch extras into the filter fields and requests the categories, and onResume loads
 * the list. Every network reply and every popup pick arrives in handleMsg, keyed by msg.what and
 * msg.arg1. Most picks reset pageNo to 1 and call getList, which builds the request from the
 * current filter fields and location. The reply then either replaces or extends the list. Tab
 * state lives in three flags and three tap counters shared by onClick, onClickedSwitch,
 * startPopWindow and the popups' dismiss listeners.
 */
package com.melladex.guotuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.AreaDBUtils;
import com.melladex.guotuan.groupbuy.adapter.GrouponShopAdapter;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBean;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBeanResp;
import com.melladex.guotuan.groupbuy.bean.GrouponShopCategoryBean;
import com.melladex.guotuan.groupbuy.bean.GrouponShopCategoryBeanResp;
import com.melladex.guotuan.groupbuy.popwin.GrouponCategoryPopupWindow;
import com.melladex.guotuan.groupbuy.popwin.NearbyAreaPopupWindow;
import com.melladex.guotuan.movie.activity.FilmMainActivity;
import com.melladex.guotuan.myinfo.activity.search.SearchActivity;
import com.melladex.guotuan.myinfo.bean.CommonTextBean;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.myinfo.popwin.CommonOnlyTextPopWindow;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own pull-to-refresh listener and as the click listener for the three filter tabs.
 */
public class TabOfNearbyMerchantActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {

	private Context mContext;
	private XListView xlistview;
	
	private LinearLayout ll_top_filter;
	private LinearLayout ll_one;
	private LinearLayout ll_two;
	private LinearLayout ll_three;
	private LinearLayout ll_one_content;
	private LinearLayout ll_two_content;
	private LinearLayout ll_three_content;
	private RelativeLayout rl_category;
	private TextView tv_category;
	private ImageView iv_category;
	private RelativeLayout rl_nearby;
	private TextView tv_nearby;
	private ImageView iv_nearby;
	private RelativeLayout rl_sort;
	private TextView tv_sort;
	private ImageView iv_sort;
	/**
	 * Open state of the category, area and sort tabs. A tap opens at most one of them, and a
	 * popup's dismiss listener clears its own flag.
	 */
	protected boolean oneClicked;
	protected boolean twoClicked;
	protected boolean threeClicked;
	/**
	 * Tap counters for each tab. A tap on one tab zeroes the other two, and onResume and the
	 * dismiss listeners also zero them, so the parity counts taps since the tab was last closed.
	 */
	private int threeClickedNumber;
	private int twoClickedNumber;
	private int oneClickedNumber;
	
	private GrouponCategoryPopupWindow categoryPopupWindow;
	private CommonOnlyTextPopWindow onlyTextPopWindow;
	private NearbyAreaPopupWindow areaPop;
	
	private String strOne;
	private String strTwo;
	private String strThree;
	
	private GrouponShopAdapter adapter;
	/**
	 * Merchants loaded so far across pages. A page 1 reply replaces the contents and later pages
	 * append to them.
	 */
	private List<GrouponShopBean> list;
	/**
	 * Categories from the last non-empty category reply. An empty or unparsable reply keeps the
	 * old ones, and the category popup opens only when this list has entries.
	 */
	private List<GrouponShopCategoryBean> listCategory;
	/**
	 * The five sort choices built in setData. The id of the picked entry becomes the sort code
	 * that getList sends.
	 */
	private List<CommonTextBean> textList;
	private int cityId; // 城市Id
	private int shopCategoryFatherId; // 商家分类父id
	private int shopCategorySonId;
    private int areaId = 0; // 区域Id
    private int sort; // 排序（0默认排序，1好评优先，2离我最近，3销量最高，4人均最低）
    private int isDay;
    private int isClock;
    
	/**
	 * 1-based page for getList. onLoadMore advances it and a failed later page steps it back.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Request parameters, rebuilt before every call so values from an earlier request never carry
	 * over.
	 */
	private HashMap map;
	
	private MyTitleView mMyTitleView;
	private RelativeLayout list_no_data_lay;
	private TextView list_no_data_tv;
	private ImageView list_no_data_imv;
	
	/**
	 * True when the screen was opened for a category whose father id is 4. The category request
	 * then asks only for that father's children, and a pick changes only the son id.
	 */
	private boolean isOnlyOne;
	private Intent intent;
	
	private int type;// 1默认，2显示返回按钮
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.tab_activity_nearby_groupon_list);
		mContext = this;
		
		// getList reads locationInfo_ for latitude and longitude, so location is requested before
		// any list request.
		startBaiduLocation();
		getBaiduLocationResult();
		
		// Views must be bound before setData, which writes to the title, the category label and
		// the list view. setData must run before getData so the category ids in the request come
		// from the intent.
		findViews();
		setListeners();
		setData();
		getData();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Only the counters are zeroed here; the open flags are kept.
		oneClickedNumber = 0;
		twoClickedNumber = 0;
		threeClickedNumber = 0;
		showProgressDialog();
		pageNo = 1;
		// list is created in setData, so in practice this reloads only an empty list, and an empty
		// list under father id 3 is left alone. Categories are refetched on every resume.
		if (list == null
				|| (list.size() == 0 && shopCategoryFatherId != 3)) {
			onRefresh();
		}
		getData();
	}
	
	/**
	 * Requests categories with reply code 1. In the isOnlyOne case it asks for the children of the
	 * current father id, otherwise for the full list with type 1.
	 */
	private void getData() {
		showProgressDialog();
		if(isOnlyOne) {
			map = new HashMap();
			map.put("fatherId", shopCategoryFatherId);
			UserApi.postMethod(handler, mContext,
					1, map,null, URLS.GROUPON_CATEGORY_LIST);
		}else {
			map = new HashMap();
			map.put("type", 1);
			UserApi.postMethod(handler, mContext,
					1, map,null, URLS.GROUPON_CATEGORY_ALL_LIST);
		}
	}
	
	/**
	 * Builds the shop-list request with reply code 3 and leaves out zero-valued filters. A son id
	 * replaces the father id, and city, isDay and isClock are sent only for father id 2. Example:
	 * father 2, son 15, area 0, sort 1 sends shopCategorySonId 15, cityId if set, sort 1 and
	 * coordinates, but no shopCategoryFatherId and no areaId.
	 */
	private void getList(){
		map = new HashMap();
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);
		if (shopCategorySonId > 0) {
			map.put("shopCategorySonId", shopCategorySonId);
		} else {
			if (shopCategoryFatherId > 0) {
				map.put("shopCategoryFatherId", shopCategoryFatherId);
			}
		}
		if (areaId > 0) {
			map.put("areaId", areaId);
		}
		if(shopCategoryFatherId == 2) {
			if (cityId > 0) {
				map.put("cityId", cityId);
			}
			if(isDay > 0) {
				map.put("isDay", isDay);
			}
			if(isClock > 0) {
				map.put("isClock", isClock);
			}
		}
		if (sort > 0) {
			map.put("sort", sort);
		}
		// Coordinates are always sent, read from locationInfo_ at the moment of the call.
		map.put("latitude", locationInfo_.getLatitude());
		map.put("longitude", locationInfo_.getLongitude());
		UserApi.postMethod(handler, mContext,
				3, map,null, URLS.GROUPON_SHOP_LIST);
	}

	/**
	 * Copies the launch extras into the filter fields and builds the adapter, the lists and the
	 * sort choices. It must run after findViews.
	 */
	private void setData() {
		
		int cityIdFromHotel  = getIntent().getIntExtra("cityId", 0);
		int areaIdFromHotel  = getIntent().getIntExtra("areaId", 0);
		isDay = getIntent().getIntExtra("isDay", 0);
		isClock = getIntent().getIntExtra("isClock", 0);
		// A positive cityId extra wins, and areaId is then taken as given even when 0. Otherwise
		// the stored area gives areaId from its id and cityId from its father_id. If nothing is
		// stored, both stay 0 and getList omits them.
		if (cityIdFromHotel > 0) {
			cityId = cityIdFromHotel;
			areaId = areaIdFromHotel;
		} else {
			AreaDBUtils areaDbUtils = new AreaDBUtils(mContext);
			RegionBean areaBean = areaDbUtils.getDbAreaData();
			if (areaBean != null) {
				areaId = areaBean.getId();
				cityId = areaBean.getFather_id();
			}
		}
		
		GrouponShopCategoryBean categoryBean  = (GrouponShopCategoryBean) getIntent().getSerializableExtra("categoryBean");
		if(categoryBean != null) {
			tv_category.setText(categoryBean.getName() != null ? categoryBean.getName() : "");
			mMyTitleView.setTitle(categoryBean.getName() != null ? categoryBean.getName() : "");
            // A bean whose father is 4 is a child, so its id becomes the son id. Any other bean's
            // own id becomes the father id and the son id stays 0.
            if (categoryBean.getFather_id() == 4) {
				isOnlyOne = true;
				shopCategorySonId = categoryBean.getId();
				shopCategoryFatherId = categoryBean.getFather_id();
			} else {
				isOnlyOne = false;
				shopCategoryFatherId = categoryBean.getId();
			}
		}
		
		// Defaults to 1 when the extra is absent, which hides the back button.
		type = getIntent().getIntExtra("type", 1);
		if(type == 2) {//显示返回按钮
			mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
			mMyTitleView.setLeftBackGround(R.drawable.back_btn);
			mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
				@Override
				public void onLeftBtnClick() {
					finish();
				}
			});
		}else {
			mMyTitleView.setLeftButtonVisibility(View.GONE);
		}

		adapter = new GrouponShopAdapter(mContext, handler);
		xlistview.setAdapter(adapter);

		list = new ArrayList<GrouponShopBean>();
		listCategory = new ArrayList<GrouponShopCategoryBean>();
		textList = new ArrayList<CommonTextBean>();
		// Ids 0 to 4 match the sort codes. Type 3 is the same value the 10062 branch expects in
		// arg1.
		for (int i = 0; i < 5; i++) {
			CommonTextBean bean = new CommonTextBean();
			bean.setId(i);
			bean.setType(3);
			switch (i) {
			case 0:
				bean.setName("默认排序");
				break;
			case 1:
				bean.setName("好评优先");
				break;
			case 2:
				bean.setName("离我最近");
				break;
			case 3:
				bean.setName("销量最高");
				break;
			case 4:
				bean.setName("人均最低");
				break;
			default:
				break;
			}
			textList.add(bean);
		}
	}

	/**
	 * Dispatches on msg.what. SUCCESS and FAIL are network replies keyed by the request code in
	 * arg1 (1 categories, 3 shop list), 10063 is a category pick and 10062 a sort pick.
	 */
	@Override
	protected void handleMsg(Message msg) {

		switch (msg.what) {
		case HandlerCode.SUCCESS:
			switch (msg.arg1) {
			case 1:
				dismissProgressDialog();
				GrouponShopCategoryBeanResp respCate = GsonUtil.getObject(msg.obj.toString(), GrouponShopCategoryBeanResp.class);
				// Only a non-empty reply replaces the categories.
				if(respCate != null && respCate.getData() != null && respCate.getData().size() > 0 ) {
					listCategory.clear();
					listCategory.addAll(respCate.getData());
				}
				break;
			case 3:
				dismissProgressDialog();
				// Both stop calls run because the reply may answer either a pull-to-refresh or a
				// load-more.
				xlistview.stopLoadMore();
				xlistview.stopRefresh();
				if (msg.obj != null) {
					GrouponShopBeanResp resp = GsonUtil.getObject(msg.obj.toString(), GrouponShopBeanResp.class);
					List<GrouponShopBean> listUserRe = resp != null ? resp.getData() : null;

					// An empty first page shows the empty state. An empty later page leaves the
					// list and pageNo unchanged.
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

					// With pageSize 10, a reply of 10 items enables load-more and a reply of 7
					// disables it.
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
					dismissProgressDialog();
					break;
				case 2:
					dismissProgressDialog();
					break;
				case 3:
					dismissProgressDialog();
					xlistview.stopRefresh();
					xlistview.stopLoadMore();
					// A failed later page steps pageNo back so the next load-more asks for the
					// same page again. A failed first page shows the empty state.
					if (pageNo > 1) {
						pageNo--;
					} else if (pageNo == 1) {
						list.clear();
						adapter.setData(list);
						adapter.notifyDataSetChanged();
						xlistview.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_tv.setText("尚无商家");
					}
					break;
				default:
					break;
				}
				break;
		// Category pick: obj holds the chosen bean and arg1/arg2 hold the category ids.
		case 10063:
			if (msg.obj != null) {
				GrouponShopCategoryBean categoryBean = (GrouponShopCategoryBean) msg.obj;
				// In isOnlyOne mode the father stays 4 and arg1 is the child id. Otherwise arg1 is
				// the father and arg2 the child, except for father 3.
				if(isOnlyOne) {
					shopCategoryFatherId = 4;
					shopCategorySonId = msg.arg1;
				}else if (msg.arg1 != 3) {
					shopCategoryFatherId = msg.arg1;
					shopCategorySonId = msg.arg2;
				}
				
				// Father 3 opens the film screen and returns before the reload, so the filter and
				// the list stay as they were.
				if(!isOnlyOne && msg.arg1 == 3) {
					intent = new Intent(mContext,FilmMainActivity.class);
					intent.putExtra("father_id", "3");
					intent.putExtra("father_name", "电影");
					startActivity(intent);
					return;
				}
				
				// With a child chosen, the label becomes the name of the child whose id equals
				// shopCategorySonId. If no child matches, the label is left unchanged.
				if(msg.arg2 > 0 && categoryBean != null && categoryBean.getSonBeans() != null && categoryBean.getSonBeans().size() > 0) {
					for(int i=0;i<categoryBean.getSonBeans().size();i++) {
						GrouponShopCategoryBean sonBean = (GrouponShopCategoryBean) categoryBean.getSonBeans().get(i);
						if(sonBean.getId() == shopCategorySonId){
							tv_category.setText(sonBean.getName() != null ? sonBean.getName() : "");
							mMyTitleView.setTitle(sonBean.getName() != null ? sonBean.getName() : "");
						}
					}
				}else {
					// arg1 0 selects the "all" labels. Otherwise father_name is used when
					// non-empty, else the bean's own name.
					if(msg.arg1 == 0) {
						if(isOnlyOne) {
							tv_category.setText("全部");
							mMyTitleView.setTitle("经销批发");
						}else {
							tv_category.setText("全部分类");
							mMyTitleView.setTitle("全部分类");
						}
					}else {
						if(StringUtil.isNullOrEmpty(categoryBean.getFather_name())) {
							tv_category.setText(categoryBean.getName() != null ? categoryBean.getName() : "");
							mMyTitleView.setTitle(categoryBean.getName() != null ? categoryBean.getName() : "");
						}else {
							tv_category.setText(categoryBean.getFather_name() != null ? categoryBean.getFather_name() : "");
							mMyTitleView.setTitle(categoryBean.getFather_name() != null ? categoryBean.getFather_name() : "");
						}
					}
				}
				
				// Any category change reloads from the first page.
				showProgressDialog();
				pageNo = 1;
				getList();
			}
			break;
		case 10062:
			switch (msg.arg1) {
			case 3:
				if (msg.obj != null) {
					CommonTextBean commonTextBean = (CommonTextBean) msg.obj;
					// getList sends sort only when it is above 0, so id 0 drops the parameter and
					// resets the tab label to the placeholder.
					sort  = commonTextBean.getId();
					if(commonTextBean.getId() == 0) {
						strThree = "排序";
						tv_sort.setText("排序");
					}else {
						strThree = commonTextBean.getName();
						tv_sort.setText(commonTextBean.getName() != null ? commonTextBean.getName() : "排序");
					}
					showProgressDialog();
					pageNo = 1;
					getList();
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
	protected void findViews() {
		// Binds the title, the list, the empty-state views and the filter tabs. Pull-to-refresh
		// starts on and load-more starts off until a full page arrives.
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setTitle("附近商家");
		mMyTitleView.setBgColor(1);
		mMyTitleView.setLeftButtonVisibility(View.GONE);
		mMyTitleView.setRightBackGround(R.drawable.nearby_search);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBtnListener(new MyTitleView.RightBtnListener() {
            @Override
            public void onRightBtnClick() {
                jumpToPage(SearchActivity.class);
            }
        });

		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullRefreshEnable(true);
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(this);

		// setListeners also makes the empty-state layout refresh the list when tapped.
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
		
		//筛选栏
		ll_top_filter = (LinearLayout) findViewById(R.id.ll_top_filter);
		ll_one = (LinearLayout) findViewById(R.id.ll_one);
		ll_two = (LinearLayout) findViewById(R.id.ll_two);
		ll_three = (LinearLayout) findViewById(R.id.ll_three);
		ll_one_content = (LinearLayout) findViewById(R.id.ll_one_content);
		ll_two_content = (LinearLayout) findViewById(R.id.ll_two_content);
		ll_three_content = (LinearLayout) findViewById(R.id.ll_three_content);
		
		rl_category = (RelativeLayout) findViewById(R.id.rl_category);
		tv_category = (TextView) findViewById(R.id.tv_category);
		iv_category = (ImageView) findViewById(R.id.iv_category);
		
		rl_nearby = (RelativeLayout) findViewById(R.id.rl_nearby);
		tv_nearby = (TextView) findViewById(R.id.tv_nearby);
		iv_nearby = (ImageView) findViewById(R.id.iv_nearby);
		
		rl_sort = (RelativeLayout) findViewById(R.id.rl_sort);
		tv_sort = (TextView) findViewById(R.id.tv_sort);
		iv_sort = (ImageView) findViewById(R.id.iv_sort);

	}

	@Override
	protected void setListeners() {
		rl_category.setOnClickListener(this);
		rl_nearby.setOnClickListener(this);
		rl_sort.setOnClickListener(this);

		list_no_data_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showProgressDialog();
				onRefresh();
			}
		});
	}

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
	
	@Override
	public void onClick(View arg0) {
		
		switch (arg0.getId()) {
		case R.id.rl_category:
			strOne = tv_category.getText().toString().trim();
			// Each tap resets the other two counters. An odd count opens a closed tab, and a tap
			// on an open tab closes it. For example, tap 1 opens, tap 2 closes and tap 3 opens
			// again. A popup dismissed by a pick or from outside clears the flag and the counter,
			// so the next tap opens it again.
			oneClickedNumber++;
			twoClickedNumber = 0;
			threeClickedNumber = 0;
			if (oneClicked == false) {
				if (oneClickedNumber % 2 == 0) {
					oneClicked = false;
				} else {
					oneClicked = true;
					twoClicked = false;
					threeClicked = false;
				}
			} else if (oneClicked == true) {
				oneClicked = false;
			}
			// startPopWindow runs first, so a closing tap dismisses the popup before
			// onClickedSwitch repaints the tabs.
			startPopWindow(0);
			onClickedSwitch(0);
			break;
		// Uses the same toggle as the category tab. startPopWindow has no branch for 1, so this
		// tab only changes color and dismisses areaPop when one exists.
		case R.id.rl_nearby:
			twoClickedNumber++;
			oneClickedNumber = 0;
			threeClickedNumber = 0;
			
			if (twoClicked == false) {
				if (twoClickedNumber % 2 == 0) {
					twoClicked = false;
				} else {
					oneClicked = false;
					twoClicked = true;
					threeClicked = false;
				}
			} else if (twoClicked == true) {
				twoClicked = false;
			}
			startPopWindow(1);
			onClickedSwitch(1);
			break;
		case R.id.rl_sort:
			threeClickedNumber++;
			oneClickedNumber = 0;
			twoClickedNumber = 0;
			
			if (threeClicked == false) {
				if (threeClickedNumber % 2 == 0) {
					threeClicked = false;
				} else {
					oneClicked = false;
					twoClicked = false;
					threeClicked = true;
				}
			} else if (threeClicked == true) {
				threeClicked = false;
			}
			startPopWindow(2);
			onClickedSwitch(2);
			break;

		default:
			break;
		}
	}

	// 点击切换颜色和箭头
	private void onClickedSwitch(int i) {

		// An open tab turns red with an up arrow and changes only itself. A closed tab turns grey
		// with a down arrow, and the other two are repainted from their flags.
		switch (i) {
		case 0:
			if (oneClicked == true) {
				tv_category.setTextColor(Color.parseColor("#d9002f"));
				iv_category.setBackgroundResource(R.drawable.select_up);
			} else {
				tv_category.setTextColor(Color.parseColor("#333333"));
				iv_category.setBackgroundResource(R.drawable.select_down);
				if(twoClicked == true) {
					tv_nearby.setTextColor(Color.parseColor("#d9002f"));
                    iv_nearby.setBackgroundResource(R.drawable.select_up);
				}else {
					tv_nearby.setTextColor(Color.parseColor("#333333"));
                    iv_nearby.setBackgroundResource(R.drawable.select_down);
				}
				if (threeClicked == true) {
					tv_sort.setTextColor(Color.parseColor("#d9002f"));
                    iv_sort.setBackgroundResource(R.drawable.select_up);
				}else {
					tv_sort.setTextColor(Color.parseColor("#333333"));
                    iv_sort.setBackgroundResource(R.drawable.select_down);
				}
			}
			break;
		case 1:
			if (twoClicked == true) {
				tv_nearby.setTextColor(Color.parseColor("#d9002f"));
                iv_nearby.setBackgroundResource(R.drawable.select_up);
			} else {
				tv_nearby.setTextColor(Color.parseColor("#333333"));
                iv_nearby.setBackgroundResource(R.drawable.select_down);
                
                // Closing this tab also closes the area popup if one was created.
                if(areaPop != null) {
                	areaPop.dismiss();
                }
                
                if (oneClicked == true) {
					tv_category.setTextColor(Color.parseColor("#d9002f"));
                    iv_category.setBackgroundResource(R.drawable.select_up);
				}else {
					tv_category.setTextColor(Color.parseColor("#333333"));
                    iv_category.setBackgroundResource(R.drawable.select_down);
				}
				if (threeClicked == true) {
					tv_sort.setTextColor(Color.parseColor("#d9002f"));
                    iv_sort.setBackgroundResource(R.drawable.select_up);
				}else {
					tv_sort.setTextColor(Color.parseColor("#333333"));
                    iv_sort.setBackgroundResource(R.drawable.select_down);
				}
			}
			break;
		case 2:
			if (threeClicked == true) {
				tv_sort.setTextColor(Color.parseColor("#d9002f"));
                iv_sort.setBackgroundResource(R.drawable.select_up);
			} else {
				tv_sort.setTextColor(Color.parseColor("#333333"));
                iv_sort.setBackgroundResource(R.drawable.select_down);
                
                // Closing this tab also closes the sort popup if one was created.
                if(onlyTextPopWindow != null) {
                	onlyTextPopWindow.dismiss();
                }
                
                if (oneClicked == true) {
					tv_category.setTextColor(Color.parseColor("#d9002f"));
                    iv_category.setBackgroundResource(R.drawable.select_up);
				}else {
					tv_category.setTextColor(Color.parseColor("#333333"));
                    iv_category.setBackgroundResource(R.drawable.select_down);
				}
				if (twoClicked == true) {
					tv_nearby.setTextColor(Color.parseColor("#d9002f"));
                    iv_nearby.setBackgroundResource(R.drawable.select_up);
				}else {
					tv_nearby.setTextColor(Color.parseColor("#333333"));
                    iv_nearby.setBackgroundResource(R.drawable.select_down);
				}
			}
			break;
		}
	}

	private void startPopWindow(int i) {
		// Shows a new popup with the current ids below the filter bar for an open tab, or
		// dismisses the existing popup for a closed one.
		switch (i) {
		case 0:
			if(oneClicked == true) {
				// With no categories loaded yet, a tap only changes the tab color and no popup
				// appears.
				if(listCategory != null && listCategory.size() > 0) {
					categoryPopupWindow = new GrouponCategoryPopupWindow(
							mContext, handler, listCategory, shopCategoryFatherId,shopCategorySonId,isOnlyOne);
					categoryPopupWindow.showAsDropDown(ll_top_filter, 0, 0);
					// The dismiss listener clears the flag and the counter and restores the arrow,
					// whether the popup closes by a pick or by an outside touch.
					categoryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								oneClicked = false;
								oneClickedNumber = 0;
								onClickedSwitch(0);
							}
						});
				}
			}else {
				if (categoryPopupWindow != null) {
					categoryPopupWindow.dismiss();
				}
			}
			
			break;
		case 2:
			if(threeClicked == true) {
				if(textList != null && textList.size() > 0) {
					strThree = tv_sort.getText().toString().trim();
					// While the label shows the placeholder, the popup is given the default sort
					// name as the current choice.
					if ("排序".endsWith(strThree)) {
						strThree = "默认排序";
					}
					onlyTextPopWindow = new CommonOnlyTextPopWindow(
							mContext, handler, textList, strThree);
					onlyTextPopWindow.showAsDropDown(ll_top_filter, 0, 0);
					onlyTextPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							threeClicked = false;
							threeClickedNumber = 0;
							onClickedSwitch(2);
						}
					});
				}
			}else {
				if (onlyTextPopWindow != null) {
					onlyTextPopWindow.dismiss();
				}
			}
			
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// When opened with the back button (type 2), back simply closes the screen; otherwise it
		// goes through exitBy2Click.
		if(type == 2) {
			finish();
		}else {
			exitBy2Click();
		}
	}
}
