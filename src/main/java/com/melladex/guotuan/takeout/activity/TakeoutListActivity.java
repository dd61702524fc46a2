/*
 * Shows a paged list of takeout shops, filtered by category and sort order. onCreate reads the
 * starting category from the intent and the saved area. getData then asks for all categories
 * (request code 1) and for the first page of shops (request code 3). handleMsg gets network
 * results and filter choices through the shared handler, keyed by msg.what and msg.arg1. A sort
 * choice (10062) or a category choice (10063) updates the shared filter fields, resets pageNo to 1
 * and calls getList again. getList reads those fields on every request.
 */
package com.melladex.guotuan.takeout.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.AreaDBUtils;
import com.melladex.guotuan.db.TakeoutAddrDBUtils;
import com.melladex.guotuan.groupbuy.popwin.NearbyAreaPopupWindow;
import com.melladex.guotuan.myinfo.activity.search.SearchActivity;
import com.melladex.guotuan.myinfo.bean.CommonTextBean;
import com.melladex.guotuan.myinfo.bean.CommunityBean;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.myinfo.popwin.CommonOnlyTextPopWindow;
import com.melladex.guotuan.takeout.adapter.TakeoutShopAdapter;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBean;
import com.melladex.guotuan.takeout.bean.TakeoutShopBean;
import com.melladex.guotuan.takeout.bean.TakeoutShopBeanResp;
import com.melladex.guotuan.takeout.bean.TakeoutShopCategoryBean;
import com.melladex.guotuan.takeout.bean.TakeoutShopCategoryBeanResp;
import com.melladex.guotuan.takeout.popwin.TakeoutCategoryPopupWindow;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 外卖商家列表
 */
public class TakeoutListActivity extends BaseActivity implements XListView.IXListViewListener,
		View.OnClickListener {
	
	private Context mContext;
	/**
	 * onRefresh and every filter change reset pageNo to 1, and onLoadMore raises it. A failed
	 * request for a later page lowers it again, so the next load asks for the same page.
	 */
	private int pageNo = 1;
	/**
	 * Besides sizing requests, pageSize decides whether pull-to-load stays on: a reply with at
	 * least pageSize shops means more may follow.
	 */
	private int pageSize = 10;
	private TakeoutShopAdapter adapter;
	/**
	 * Stays 0 unless the area database has a record, and getList sends it only when it is
	 * positive.
	 */
	private int areaId;
	private double latitude;
	private double longitude;
	
	//标题栏
	private MyTitleView mMyTitleView;
	
	// 内容布局
	private XListView xlistview;

	private RelativeLayout list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;

	private ArrayList<TakeoutShopBean> list;
	/**
	 * Raw map shared by both requests; getData and getList each replace it with a new instance
	 * before posting.
	 */
	private HashMap map;
	
	
	private RelativeLayout rl_category;
	private RelativeLayout rl_nearby;
	private RelativeLayout rl_sort;
	
	private LinearLayout ll_one;//标头1
	private LinearLayout ll_two;//标头2
	private LinearLayout ll_three;//标头3
	private LinearLayout ll_one_content;//内容1
	private LinearLayout ll_two_content;//内容2
	private LinearLayout ll_three_content;//内容3
	
	private TextView tv_nearby;//附近
	private TextView tv_category;//选择分类
	private TextView tv_sort;//智能排序
	
	private ImageView iv_nearby;//附近
	private ImageView iv_category;//选择分类
	private ImageView iv_sort;//智能排序
	private ImageView iv_line_two;
	
	/**
	 * True while the matching filter pop-up is open. onClickedSwitch uses these flags to colour
	 * each header and flip its arrow.
	 */
	protected boolean oneClicked;
	protected boolean twoClicked;
	protected boolean threeClicked;
	
	/**
	 * Click counters for the category and sort headers. A dismissed pop-up resets its counter to
	 * 0, so the next click makes it 1 (odd) and opens the pop-up again.
	 */
	private int oneClickedNumber;
	private int threeClickedNumber;

	
	private TakeoutCategoryPopupWindow categoryPopupWindow;
	private NearbyAreaPopupWindow areaPop;
	private CommonOnlyTextPopWindow onlyTextPopWindow;
	
	private List<TakeoutShopCategoryBean> listCategory;
	private ArrayList<CommunityBean> communityList;
	private ArrayList<CommonTextBean> textList;
	
	private String strOne;
	private String strTwo;
	private String strThree;
	
	private LinearLayout ll_top_filter;
	/**
	 * getList sends the son id when it is positive and otherwise the father id, never both.
	 */
	private int shopCategoryFatherId;
	private int shopCategorySonId;
	/**
	 * Id of the chosen sort option, 0 to 3; 0 is the default and is not sent.
	 */
	private int sort;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.tab_activity_nearby_groupon_list);
		// Location is started before getData runs, because getList falls back to locationInfo_
		// when no saved address exists.
		startBaiduLocation();
		getBaiduLocationResult();
		// mContext must be set before setData and getData, which pass it to the database helpers,
		// the adapter and UserApi.
		mContext = this;
		findViews();
		setListeners();
		// setData must run before getData: it sets shopCategoryFatherId and creates list and
		// listCategory, which getList and handleMsg use.
		setData();
        getData();
	}

	private void getData() {
		// The category request has no parameters; its reply fills listCategory, which the category
		// pop-up needs before it can open.
		map = new HashMap<String, String>();
		//post请求
        UserApi.postMethod(handler, mContext, 1, map, null, URLS.TAKEOUT_CATEGORY_ALL);
        
        getList();
	}
	
	private void getList() {
        // A saved takeout address with non-empty address text takes priority over the device
        // location. Otherwise the location strings are parsed, and a null or non-numeric value
        // makes Double.valueOf throw.
        TakeoutAddressBean addressBean=new TakeoutAddrDBUtils(mContext).getDbTakeoutAddrData();
        if(addressBean!=null&&!StringUtil.isNullOrEmpty(addressBean.getAddress())){
        	latitude=addressBean.getLatitude();
        	longitude=addressBean.getLongitude();
        	
        }else {
        	latitude=Double.valueOf(locationInfo_.getLatitude());
        	longitude=Double.valueOf(locationInfo_.getLongitude());
		}
		map = new HashMap<String, Object>();
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);
		// Example: son 12 and father 3 send only shopCategorySonId=12; son 0 and father 3 send
		// shopCategoryFatherId=3.
		if (shopCategorySonId>0) {
			map.put("shopCategorySonId", shopCategorySonId);
		} else if (shopCategoryFatherId > 0) {
			map.put("shopCategoryFatherId", shopCategoryFatherId);
		}
		if (sort > 0) {
			map.put("sort", sort);
		}
		if (areaId>0) {
			map.put("areaId", areaId);
		}
		map.put("latitude", latitude);
		map.put("longitude", longitude);
		//post请求
        UserApi.postMethod(handler, mContext, 3, map, null, URLS.TAKEOUT_SHOP_LIST);
	}
	
	private void setData() {
		RegionBean regionBean = new AreaDBUtils(mContext).getDbAreaData();
		if (regionBean != null) {
			areaId = regionBean.getId();
		}
		// Requires a "categoryBean" extra: getExtras() returns null when the intent has no extras,
		// so this line throws without it. The starting category fills only the father id.
		TakeoutShopCategoryBean categoryBean = (TakeoutShopCategoryBean) getIntent().getExtras().getSerializable("categoryBean");
		shopCategoryFatherId = categoryBean.getId();
		tv_category.setText(categoryBean.getName());
		mMyTitleView.setTitle(categoryBean.getName()!=null?categoryBean.getName():"");
		adapter = new TakeoutShopAdapter( mContext,handler);
		xlistview.setAdapter(adapter);
		
		list = new ArrayList<TakeoutShopBean>();
		listCategory = new ArrayList<TakeoutShopCategoryBean>();
		communityList = new ArrayList<CommunityBean>();
		// Ten entries named 小区0 to 小区9, used only by the nearby pop-up in startPopWindow case 1.
		for (int i = 0; i < 10; i++) {
			CommunityBean bean = new CommunityBean();
			bean.setName("小区"+i);
			communityList.add(bean);
		}
		
		textList = new ArrayList<CommonTextBean>();
		// Four sort options. Each option's id becomes the sort field when it is picked; id 0
		// (默认排序) means no sort parameter is sent.
		for (int i = 0; i < 4; i++) {
			CommonTextBean bean = new CommonTextBean();
			bean.setId(i);
			bean.setType(3);//智能排序
			switch (i) {
			case 0:
				bean.setName("默认排序");
				break;
			case 1:
				bean.setName("智能排序");
				break;
			case 2:
				bean.setName("销量最高");
				break;
			case 3:
				bean.setName("评价最高");
				break;

			default:
				break;
			}
			textList.add(bean);
		}
		
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void handleMsg(Message msg) {
		// msg.what tells success, failure or a pop-up choice apart; for network replies, msg.arg1
		// is the request code passed to postMethod.
		switch (msg.what) {

		case HandlerCode.SUCCESS:
			switch (msg.arg1) {
			case 1:
				TakeoutShopCategoryBeanResp respCate = GsonUtil.getObject(msg.obj.toString(), TakeoutShopCategoryBeanResp.class);
				if (respCate != null && respCate.getData() != null && respCate.getData().size() > 0) {
					// Categories are appended, not replaced, so each successful category reply
					// adds to the list.
					listCategory.addAll(respCate.getData());
				}
				break;
				
			case 3:
				dismissProgressDialog();
				xlistview.stopLoadMore();
				xlistview.stopRefresh();
				if (msg.obj != null) {
					TakeoutShopBeanResp resp = GsonUtil.getObject(msg.obj.toString(), TakeoutShopBeanResp.class);
					// A reply that cannot be parsed is treated the same as an empty page.
					List<TakeoutShopBean> listUserRe = resp != null ? resp.getData() : null;
					if (listUserRe != null && listUserRe.size() != 0) {
						// Page 1 replaces the list, as on a refresh or filter change; later pages
						// are appended.
						if (pageNo == 1) {
							list.clear();
						}
						list.addAll(listUserRe);
						adapter.setData(list);
						adapter.notifyDataSetChanged();
						xlistview.setVisibility(View.VISIBLE);
						list_no_data_lay.setVisibility(View.GONE);
						list_no_data_tv.setText("尚无商家");
					} else {
						// An empty later page leaves the shops already shown in place; only an
						// empty first page shows the no-data layout.
						if (pageNo == 1) {
							//pageNo为1有可能代表  下拉刷新
							list.clear();
							adapter.setData(list);
							adapter.notifyDataSetChanged();
							xlistview.setVisibility(View.GONE);
							list_no_data_lay.setVisibility(View.VISIBLE);
							list_no_data_tv.setText("尚无商家");
						}
					}
					
					// With pageSize 10, a reply of 10 shops enables pull-to-load and a reply of 7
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
				case 3:
					dismissProgressDialog();
					xlistview.stopRefresh();
					xlistview.stopLoadMore();
					// Undoes the increment from onLoadMore. Example: page 3 fails, pageNo goes
					// back to 2, and the next load asks for 3 again.
					if (pageNo > 1) {
						pageNo--;
					} else if (pageNo == 1) {
						//pageNo为1有可能代表  下拉刷新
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

		case 10062:
			switch (msg.arg1) {
			case 3://智能排序点击事件
				if (msg.obj != null) {
					CommonTextBean commonTextBean = (CommonTextBean) msg.obj;
					sort = commonTextBean.getId();
					// Id 0 shows the generic label 排序. startPopWindow maps that label back to 默认排序
					// so the pop-up can mark the default.
					if (commonTextBean.getId()==0) {
						strThree = "排序";
						tv_sort.setText("排序");
					} else {
						strThree = commonTextBean.getName();
						tv_sort.setText(commonTextBean.getName()!=null?commonTextBean.getName():"排序");
					}
					
					showProgressDialog();
					// Back to page 1 so the reply replaces the list rather than appending to it.
					pageNo=1;
					getList();
				}

				break;

			default:
				break;
			}
			break;
		// For a category choice, arg1 is the father id, arg2 the son id and obj the father bean
		// whose children are searched. If a son is chosen, the title comes from the child with
		// that id; father id 0 shows 全部分类; otherwise father_name is used, or name when father_name
		// is empty.
		case 10063:
			if (msg.obj != null) {
				TakeoutShopCategoryBean categoryBean = (TakeoutShopCategoryBean) msg.obj;
				//优先选中所在的二级分类
				shopCategoryFatherId = msg.arg1;
				shopCategorySonId = msg.arg2;
				if (msg.arg2 > 0 && categoryBean != null && categoryBean.getCategories() != null && categoryBean.getCategories().size() > 0) {
					for (int i = 0; i < categoryBean.getCategories().size(); i++) {
						TakeoutShopCategoryBean sonBean = (TakeoutShopCategoryBean) categoryBean.getCategories().get(i);
						if (sonBean.getId() == shopCategorySonId) {
							tv_category.setText(sonBean.getName() != null ? sonBean.getName() : "");
							mMyTitleView.setTitle(sonBean.getName()!=null?sonBean.getName():"");
						}
					}
				}  else {
					if (msg.arg1==0) {
						tv_category.setText("全部分类");
						mMyTitleView.setTitle("全部分类");
					} else {
						if (StringUtil.isNullOrEmpty(categoryBean.getFather_name())) {
							tv_category.setText(categoryBean.getName()!=null?categoryBean.getName():"");
							mMyTitleView.setTitle(categoryBean.getName()!=null?categoryBean.getName():"");
						} else {
							tv_category.setText(categoryBean.getFather_name()!=null?categoryBean.getFather_name():"");
							mMyTitleView.setTitle(categoryBean.getFather_name()!=null?categoryBean.getFather_name():"");
						}
					}
				}
			}
		
			// Reloads even when msg.obj is null; the filter ids then keep their previous values.
			showProgressDialog();
			pageNo=1;
	        getList();
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setTitle("附近商家");
		mMyTitleView.setBgColor(1);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		mMyTitleView.setRightBackGround(R.drawable.nearby_search);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBtnListener(new MyTitleView.RightBtnListener() {

			@Override
			public void onRightBtnClick() {
				//跳转到搜索界面
				jumpToPage(SearchActivity.class);
			}
		});
		xlistview = (XListView) findViewById(R.id.xlistview);

		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) findViewById(R.id.list_no_data_tv);
		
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
		iv_line_two = (ImageView) findViewById(R.id.iv_line_two);
		rl_nearby = (RelativeLayout) findViewById(R.id.rl_nearby);
		tv_nearby = (TextView) findViewById(R.id.tv_nearby);
		iv_nearby = (ImageView) findViewById(R.id.iv_nearby);
		rl_sort = (RelativeLayout) findViewById(R.id.rl_sort);
		tv_sort = (TextView) findViewById(R.id.tv_sort);
		iv_sort = (ImageView) findViewById(R.id.iv_sort);
		
		// Only the category and sort headers get listeners; the nearby header is hidden.
		iv_line_two.setVisibility(View.GONE);
		rl_nearby.setVisibility(View.GONE);
	}

	@Override
	protected void setListeners() {
		rl_category.setOnClickListener(this);//分类
		rl_sort.setOnClickListener(this);
		
		xlistview.setPullRefreshEnable(true);
		// Pull-to-load starts off and is turned on only after a reply contains a full page.
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(this);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		pageNo = 1;
        getList();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// Raised before the request; the failure branch of handleMsg lowers it again if the
		// request fails.
		pageNo++;
        getList();
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rl_category://选择品类
			strOne = tv_category.getText().toString().trim();
			oneClickedNumber++;
			// Clicking one header resets the other header's counter, so each header's open/close
			// cycle restarts on its own.
			threeClickedNumber = 0;
			// If the pop-up is closed, an odd count opens it and clears the other flags; if it is
			// open, the click closes it. Example: first click gives count 1, so it opens; a second
			// click closes it, and the dismiss listener resets the count to 0.
			if (!oneClicked){
				if (oneClickedNumber%2==0) {
					oneClicked = false;
				} else {
					oneClicked = true;
					twoClicked = false;
					threeClicked = false;
				}
			} else {
				oneClicked = false;
			}
			startPopWindow(0);
			onClickedSwitch(0);
			break;
		case R.id.rl_sort://排序
			threeClickedNumber++;
			oneClickedNumber = 0;
			if (!threeClicked){
				if (threeClickedNumber%2==0) {
					threeClicked = false;
				} else {
					oneClicked = false;
					twoClicked = false;
					threeClicked = true;
				}
			} else {
				threeClicked = false;
			}
			startPopWindow(2);
			onClickedSwitch(2);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 点击切换效果
	 */
	private void onClickedSwitch(int i) {
		switch (i) {
		case 0:
			// An open header turns red with an up arrow. A closed one turns grey, and the other
			// headers are repainted from their own flags.
			if (oneClicked) {
				tv_category.setTextColor(Color.parseColor("#d9002f"));
				iv_category.setBackgroundResource(
						R.drawable.select_up);
			} else {
				tv_category.setTextColor(Color.parseColor("#333333"));
				iv_category.setBackgroundResource(
						R.drawable.select_down);
				if (twoClicked) {
					tv_nearby.setTextColor(Color.parseColor("#d9002f"));
					iv_nearby.setBackgroundResource(
							R.drawable.select_up);
				} else {
					tv_nearby.setTextColor(Color.parseColor("#333333"));
					iv_nearby.setBackgroundResource(
							R.drawable.select_down);
				}
				
				if (threeClicked) {
					tv_sort.setTextColor(Color.parseColor("#d9002f"));
					iv_sort.setBackgroundResource(
							R.drawable.select_up);
				} else {
					tv_sort.setTextColor(Color.parseColor("#333333"));
					iv_sort.setBackgroundResource(
							R.drawable.select_down);
				}
			}
			break;
		case 2:
			if (threeClicked) {
				tv_sort.setTextColor(Color.parseColor("#d9002f"));
				iv_sort.setBackgroundResource(
						R.drawable.select_up);
			} else {
				tv_sort.setTextColor(Color.parseColor("#333333"));
				iv_sort.setBackgroundResource(
						R.drawable.select_down);
				// Closing the sort header also dismisses its pop-up; the dismiss listener then
				// runs onClickedSwitch(2) once more with the flag already false.
				if (onlyTextPopWindow != null) {
					onlyTextPopWindow.dismiss();
				}
				
				if (oneClicked) {
					tv_category.setTextColor(Color.parseColor("#d9002f"));
					iv_category.setBackgroundResource(
							R.drawable.select_up);
				} else {
					tv_category.setTextColor(Color.parseColor("#333333"));
					iv_category.setBackgroundResource(
							R.drawable.select_down);
				}
				
				if (twoClicked) {
					tv_nearby.setTextColor(Color.parseColor("#d9002f"));
					iv_nearby.setBackgroundResource(
							R.drawable.select_up);
				} else {
					tv_nearby.setTextColor(Color.parseColor("#333333"));
					iv_nearby.setBackgroundResource(
							R.drawable.select_down);
				}
			}
			
			
			break;
			
		default:
			break;
		}
		
		
	}

	/**
	 * 创建弹出框
	 */
	private void startPopWindow(int i) {
		
		switch (i) {
		case 0:
			if (oneClicked) {// 选择分类
				// Opens only once the category request has filled listCategory. Before that,
				// oneClicked becomes true and the header turns red, but no pop-up or dismiss
				// listener exists, so the next click clears the flag.
				if (listCategory != null && listCategory.size() > 0) {
					categoryPopupWindow = new TakeoutCategoryPopupWindow(
							mContext, handler,listCategory,shopCategoryFatherId,shopCategorySonId);
					categoryPopupWindow.showAsDropDown(ll_top_filter, 0, 0);
					
					categoryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							// Runs on any dismissal, such as a selection, a tap outside or a
							// header click, so the next click starts a new open cycle.
							oneClicked = false;
							oneClickedNumber = 0;
							onClickedSwitch(0);
						}
					});
				}
				
				
			} else {
				if (categoryPopupWindow != null) {
					categoryPopupWindow.dismiss();
				}
			}
			
			break;
		case 1:
			if (communityList != null && communityList.size() > 0) {
				// The nearby pop-up gets the header's current text, presumably so it can mark the
				// current choice.
				strTwo = tv_nearby.getText().toString().trim();
				areaPop = new NearbyAreaPopupWindow(mContext, handler, communityList, strTwo);
				areaPop.showAsDropDown(ll_top_filter, 0, 0);
				areaPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						twoClicked = false;
						onClickedSwitch(1);
					}
				});
			}
			break;
			
		case 2:
			if (threeClicked) {// 智能排序
				if (textList != null && textList.size() > 0) {
					strThree = tv_sort.getText().toString().trim();
					// "排序".endsWith(strThree) is true for "排序", "序" or an empty label. Example:
					// the label 排序 becomes 默认排序, so the pop-up marks the default option.
					if ("排序".endsWith(strThree)) {
						strThree = "默认排序";
					}
					onlyTextPopWindow = new CommonOnlyTextPopWindow(mContext, handler, textList, strThree);
					onlyTextPopWindow.showAsDropDown(ll_top_filter, 0, 0);
					onlyTextPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							// Resets both the flag and the counter, so the next sort click opens
							// the pop-up again.
							threeClicked = false;
							threeClickedNumber = 0;
							onClickedSwitch(2);
						}
					});
				}
				
			} else {
				if (onlyTextPopWindow != null) {
					onlyTextPopWindow.dismiss();
				}
			}
			break;

		default:
			break;
		}
		
	}

}
