/*
 * Shows one group-buy product. onResume posts the product, shop, comment and collect-status
 * requests through UserApi, and handleMsg routes each answer by its request code (1 product, 2
 * shop, 3 collect status, 4 collect toggle, 5 comments) to the setters that fill the views. The
 * shared map field is rebuilt before each request because getShopDetail fills whatever map the
 * field currently holds. A product of type 2 also shows hotel dates and a facility grid whose icon
 * list and name list must stay index-aligned. A copy of the buy bar is pinned while scrolling, and
 * pulling down at the top enlarges the header image until release animates it back.
 */
package com.melladex.guotuan.groupbuy.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.PreferencesManager;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.bean.CommonParameterBean;
import com.melladex.guotuan.db.CommonParamsDBUtils;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.groupbuy.bean.GrouponCommentBean;
import com.melladex.guotuan.groupbuy.bean.GrouponCommentBeanResp;
import com.melladex.guotuan.groupbuy.bean.GrouponGoodBean;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBean;
import com.melladex.guotuan.hotel.activity.GroupCalenderMainActivity;
import com.melladex.guotuan.hotel.adapter.HotelFacilityAdapter;
import com.melladex.guotuan.hotel.adapter.HotelFacilityDescAdapter;
import com.melladex.guotuan.image.ImagePagerActivity;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.myinfo.adapter.CommentGridViewImgAdapter;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.popwin.SharePopupWindow;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.LogUtil;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.UIUtil;
import com.melladex.guotuan.util.UserUtil;
import com.melladex.guotuan.util.Util;
import com.melladex.guotuan.widget.MyScrollViewNew;
import com.melladex.guotuan.widget.MyTitleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrouponGoodDetailActivity extends BaseActivity implements
		View.OnClickListener,MyScrollViewNew.OnScrollListener{
	private Intent intent ;
	private GrouponGoodBean goodBean;
	private GrouponShopBean shopBean;
	/**
	 * id is the product id from the launching Intent. shop_id starts from the Intent and is
	 * replaced by the product's own shop id once the product loads; shop and comment requests are
	 * sent only while it is above 0.
	 */
	private int id,shop_id;
	private MyTitleView mMyTitleView;
	private SimpleDraweeView iv_groupbuy_logo;
	private MyScrollViewNew myScrollView;
	private Display currDisplay;
	private int displayWidth;
	private TextView tv_group_title,tv_group_desc,tv_group_price,tv_group_old_price,tv_rob_buy;
	private RelativeLayout rl_buy;
	//酒店独有
	private String inday,outday;
	private TextView tv_hotel_ruzhu_time;
	private TextView tv_hotel_lidian_time;
	private LinearLayout ll_is_appoint_and_hotel;
	private LinearLayout ll_hotel_desc;
	private ArrayList<String> list_facility_name;
	private ArrayList<Integer> list_imgs;
	private HotelFacilityAdapter hf_adapter;
	private GridView gv_facility;
	private LinearLayout ll_hotel;
	
	//view缩放
	private float mFirstPosition = 0;
	/**
	 * Set from the first downward drag move at the scroll top until ACTION_UP. While it is set,
	 * later moves keep measuring from mFirstPosition instead of resetting it.
	 */
	private Boolean mScaling = false;
	private DisplayMetrics metric;
	
	private TextView tv_group_price_top,tv_group_old_price_top,tv_rob_buy_top;
	
	private RelativeLayout rl_buy_top;
	
	private LinearLayout ll_buy,ll_buy_top;
	
	//商家信息
	private TextView tv_shop_name,tv_shop_address,tv_group_count,tv_juli;
	private LinearLayout ll_shop_addr,ll_phone;
	//web套餐
	private WebView web_lay_taocan,web_lay_goumaixuzhi;
	private LinearLayout ll_template,ll_goumaixuzhi;
	//网络请求
	private HashMap map;
	private UserBean user;
	private Context mContext;
	//评论部分
	private LinearLayout ll_comment;
	private RatingBar rb_group_shop_comment;
	private ListView listview_comment;
	private LinearLayout ll_comments,ll_comments_jinru;
	private TextView tv_comment_count,tv_comment_cord;
	private int userId;
	
	/**
	 * Count of collect taps since it was last reset in onResume. A value above 0 tells handleMsg
	 * that the next status answer follows a user tap, so it shows a toast and re-enables the
	 * button.
	 */
	protected int clickCollectNumber;
	//防止收藏请求返回前重复点击
	protected boolean isClickedCollect=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupon_activity_good_detail);
		currDisplay = this.getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		
		// Location is started here, before any request is built; getShopDetail later reads
		// latitude and longitude from locationInfo_.
		startBaiduLocation();
		getBaiduLocationResult();
	
		mContext = this;
		
		// Missing extras fall back to 0, and with shop_id 0 getShopDetail sends nothing until the
		// product answer supplies a shop id.
		id = getIntent().getIntExtra("id", 0);
		shop_id = getIntent().getIntExtra("shop_id", 0);
		
		findViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen reloads the product, shop and comments and re-queries collect
		// status. The dialog is dismissed by the product answer, the shop answer, or a failure.
		showProgressDialog();
		getData();
		// The tap count is cleared only when no collect toggle is in flight, so the status query
		// sent on resume changes the icon without showing a success toast.
		if (isClickedCollect) {
			clickCollectNumber = 0;
		}
		isOrNot();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// These are read on every start rather than once, so check-in and check-out days stored
		// while this screen was hidden appear when it returns.
		inday = PreferencesManager.getInstance().getHotelInday();
		outday = PreferencesManager.getInstance().getHotelOutday();
		if(!"".equals(inday)){
			tv_hotel_ruzhu_time.setText(inday+"入住");			
		}
		
		if(!"".equals(outday)){
			tv_hotel_lidian_time.setText(outday+"离店");
		}
	}
	
	private void isOrNot() {
		// 判断登录并查询收藏状态
		user = new UserDBUtils(mContext).getDbUserData();
		if (user != null) {
			userId = user.getId();
		} else {
			userId = 1;
		}
		
		if (UserUtil.isLogin(mContext)) {
			if (user.getId() > 0) {
			map = new HashMap<String, String>();
			map.put("userId", userId + "");
			map.put("type", 3 + ""); // 3:商品收藏
			map.put("targetId", id + ""); // 收藏团购的id
			UserApi.postMethod(handler, mContext, 3, map, null,
					URLS.COLLECT_JUDJE);
			}
		}
	
	}

	private void getData() {
		map = new HashMap<String, String>();
		map.put("id", "" + id);
		// Request code 1 returns the product. Its handler calls setGoodData, which calls
		// getShopDetail again with the product's own shop id.
		UserApi.postMethod(handler, mContext, 1, map, null, URLS.GROUPON_GOOD_DETAIL);
	
		// getShopDetail adds its keys to the current map, so a new map is created first and the
		// shop request starts empty.
		map = new HashMap<String, String>();
		getShopDetail();

	}
	
	private void getShopDetail(){
		// Without a shop id nothing is sent, neither shop details nor comments; a shop id can
		// arrive later through setGoodData.
		if(shop_id>0){
			map.put("id", ""+shop_id);
			map.put("latitude", locationInfo_.getLatitude());
			map.put("longitude", locationInfo_.getLongitude());
			UserApi.postMethod(handler, mContext, 2, map, null, URLS.GROUPON_SHOP_DETAIL);
			//网络请求评论
			map = new HashMap<String, String>();
			map.put("goodId", id+"");
			// Four comments are requested but at most three are shown. A fourth one in the answer
			// tells handleMsg to show the entry to the full comment list.
			map.put("pageSize", ""+4);
			map.put("pageNo", ""+1);
			UserApi.postMethod(handler, mContext, 5, map, null, URLS.GROUPON_COMMENT_LIST);
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Shows any text carried by message 1111 and re-enables the share button, which is
		// disabled when the share popup opens.
		case 1111:
			if (msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())) {
				showToastMsg(msg.obj.toString());
			}
			isShare = true;

			break;
		case HandlerCode.SUCCESS:
			switch (msg.arg1) {
			case 1:
				// When the shop id was not known before this answer, the progress dialog stays up
				// until the shop request sent from setGoodData answers with code 2.
				if(shop_id>0){
					dismissProgressDialog();
				}
				goodBean = GsonUtil.getObject(msg.obj.toString(), GrouponGoodBean.class);
				setGoodData();
				break;
			case 2:
				dismissProgressDialog();
				shopBean = GsonUtil.getObject(msg.obj.toString(), GrouponShopBean.class);
				setShopData();
				break;
			case 3:
				//这里判断是否收藏过
				dismissProgressDialog();
				// "1" marks the product as collected. The toast appears only after a user tap, and
				// isClickedCollect is set back so the next tap is accepted.
				if ("1".equals(msg.obj.toString())) {
					 if (clickCollectNumber > 0) {
						showToastMsg("收藏成功");
						isClickedCollect = true;
					}
						mMyTitleView.setRightBackGround(R.drawable.groupon_shop_detail_collect);
					} else {
						if (clickCollectNumber > 0) {
							showToastMsg("取消收藏成功");
							isClickedCollect = true;
						}
						
						mMyTitleView.setRightBackGround(R.drawable.groupon_shop_detail_collect_no);
					}
				break;

			case 4:
				// A successful toggle does not set the icon itself. The status is queried again,
				// and that answer (code 3) updates the icon and shows the toast.
				isOrNot();
				break;

			case 5:
				GrouponCommentBeanResp commentBeanResp = GsonUtil.getObject(msg.obj.toString(), GrouponCommentBeanResp.class);
				if(commentBeanResp!=null && commentBeanResp.getData()!=null && commentBeanResp.getData().size()>0){
					ll_comment.setVisibility(View.VISIBLE);
					// With pageSize 4, more than three items means more comments exist. Index 3 is
					// removed so three rows remain, and the entry to the full list is shown.
					if(commentBeanResp.getData().size()>3){
						commentBeanResp.getData().remove(3);
						ll_comments_jinru.setVisibility(View.VISIBLE);
					}else{
						ll_comments_jinru.setVisibility(View.GONE);
					}
					addComments(commentBeanResp.getData());
				}else{
					ll_comment.setVisibility(View.GONE);
				}
				break;
			}
			break;
		case HandlerCode.FAIL:
			switch(msg.arg1){
			case 1:
				dismissProgressDialog();
				if (msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())) {
					showToastMsg(msg.obj.toString());
				}
				break;
			case 2:
				dismissProgressDialog();
				break;
			case 3:
				dismissProgressDialog();
				
				// A failed status query re-enables the collect button only if it followed a tap; a
				// plain query on resume leaves the flag as it is.
				if(clickCollectNumber>0){
					isClickedCollect = true;
				}
				break;
			case 4:
				 // A failed toggle re-enables the button at once, because no status query follows
				 // it.
				 isClickedCollect = true ;
				break;
			case 5:
				dismissProgressDialog();
				ll_comment.setVisibility(View.GONE);
				break;
			}
			break;
		}

	}

	private void setShopData() {
		if(shopBean!=null){
			tv_shop_name.setText(shopBean.getName()!=null?shopBean.getName():"国团商家");
			tv_shop_address.setText(shopBean.getAddress()!=null?shopBean.getAddress():"国团商家地址");
			if (shopBean.getJuli()>0) {
				if(1000<shopBean.getJuli()){
					// Above 1000 metres the value is cut, not rounded, to tenths of a kilometre:
					// 2345 gives 23, then 2.3, shown as "2.3km", and 2399 also shows "2.3km".
					int jl = (int) (shopBean.getJuli()/100);
					float jili = jl/10f;
					tv_juli.setText(jili+"km");
				}else{
					tv_juli.setText(shopBean.getJuli()+"m");
				}
			} else {
				tv_juli.setText("1m");
			}
		}
	}

	private void setGoodData() {
		if(goodBean!=null){
			// Type 2 is handled as a hotel product: the hotel block is shown, and when
			// is_appointment is 1 the date row is shown too, with a booking label on both buy
			// bars.
			if(goodBean.getType() == 2){
				
				if(goodBean.getIs_appointment() == 1){
					ll_is_appoint_and_hotel.setVisibility(View.VISIBLE);
					tv_rob_buy.setText("立即预约");
					tv_rob_buy_top.setText("立即预约");
				}else{
					ll_is_appoint_and_hotel.setVisibility(View.GONE);
					tv_rob_buy.setText("立即抢购");
					tv_rob_buy_top.setText("立即抢购");
				}
				
				// Fresh lists are made for each product answer. searchHotelFacility appends names
				// into list_facility_name, so that list must exist before it is called.
				list_facility_name = new ArrayList<String>();
				list_imgs = new ArrayList<Integer>();
				
			hf_adapter = new HotelFacilityAdapter(mContext);
			gv_facility.setAdapter(hf_adapter);
			
			// A facility string with no recognised names hides the facility section, the same as
			// an empty string does.
			if(!StringUtil.isNullOrEmpty(goodBean.getFacility())){
				if(searchHotelFacility(goodBean.getFacility()).size()>0){					
					// The check above already added names once; both lists are cleared so the
					// second call leaves no duplicates.
					list_imgs.clear();
					list_facility_name.clear();
					list_imgs.addAll(searchHotelFacility(goodBean.getFacility()));
					
					hf_adapter.setIv_list(list_imgs);
					hf_adapter.notifyDataSetChanged();
					
				}else{
					ll_hotel_desc.setVisibility(View.GONE);					
				}
			}else{
				ll_hotel_desc.setVisibility(View.GONE);				
			}
				
				ll_hotel.setVisibility(View.VISIBLE);
			}else{
				ll_hotel.setVisibility(View.GONE);
				tv_rob_buy.setText("立即抢购");
				tv_rob_buy_top.setText("立即抢购");
				ll_is_appoint_and_hotel.setVisibility(View.GONE);
				ll_hotel_desc.setVisibility(View.GONE);
			}
			
			// The product's own shop id replaces the launch value, and the shop and comment
			// requests are sent again with a fresh map.
			shop_id = goodBean.getShop_id();
			map = new HashMap<String, String>();
			getShopDetail();
			
			ImageTools.setImageSize(iv_groupbuy_logo, goodBean.getLogo(),400,400, R.drawable.default_big_normal_loadfail);
			
			tv_group_title.setText(goodBean.getTitle()!=null?goodBean.getTitle():"");
			tv_group_desc.setText(goodBean.getAbstr()!=null?goodBean.getAbstr():"");
			// The inline bar and the pinned copy get the same prices. The old price keeps its
			// existing paint flags and adds strike-through.
			tv_group_price.setText(""+NumberUtil.doubleTwo(goodBean.getNow_price().doubleValue()));
			tv_group_old_price.setText("￥"+NumberUtil.doubleTwo(goodBean.getOld_price().doubleValue()));
			tv_group_old_price.getPaint().setFlags(tv_group_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			
			tv_group_price_top.setText(""+NumberUtil.doubleTwo(goodBean.getNow_price().doubleValue()));
			tv_group_old_price_top.setText("￥"+NumberUtil.doubleTwo(goodBean.getOld_price().doubleValue()));
			tv_group_old_price_top.getPaint().setFlags(tv_group_old_price_top.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			
			tv_group_count.setText("已售"+goodBean.getSell_num()+"件");
			
			// The viewport meta locks the page to device width at scale 1, and the style makes
			// every image a full-width block, so server HTML fits the screen.
			String head = "<head>" +
					"<meta name='viewport' content='width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no'/>" +
							"<meta http-equiv='content-type' content='text/html; charset=UTF-8'>" +
							"<meta charset='utf-8'>" +
							"<meta name='apple-mobile-web-app-capable' content='yes'>" +
							"<meta name='apple-touch-fullscreen' content='yes'>" +
							"<meta name='apple-mobile-web-app-status-bar-style' content='black'>" +
							"<meta name='format-detection' content='telephone=no'>" +
							"<meta name='format-detection' content='address=no'>" +
					"<style type='text/css'>img{display: block;margin: 10px 0;" +
					"data-height:435; width: 100%;}</style></head>";
			// With a WebViewClient set, links inside the detail HTML load in this WebView instead
			// of being handed to another app.
			web_lay_taocan.setWebViewClient(new WebViewClient());
			web_lay_taocan.loadDataWithBaseURL(null,head+goodBean.getDetail(),"text/html", "utf-8",null);//图文详情
			// Purchase notes come from is_describe, and an empty value hides that section.
			if(StringUtil.isNullOrEmpty(goodBean.getIs_describe())){
				ll_goumaixuzhi.setVisibility(View.GONE);
			}else{
				ll_goumaixuzhi.setVisibility(View.VISIBLE);		
				web_lay_goumaixuzhi.setWebViewClient(new WebViewClient());
				web_lay_goumaixuzhi.loadDataWithBaseURL(null,head+goodBean.getIs_describe(),"text/html", "utf-8",null);
			}
			
			//设置评论星星数
			rb_group_shop_comment.setRating(goodBean.getStar());
			tv_comment_cord.setText(NumberUtil.doubleOne(goodBean.getStar())+"分");
		}
	}

	/*
	 *该函数的功能就是从命令数列中去找到适合的图片id
	 */
	private List<Integer> searchHotelFacility(String facility){
		
		// Pieces split on ';' are trimmed and matched against the twelve known names. Each match
		// appends an icon here and the untrimmed piece to list_facility_name, in the same order,
		// so the two lists share indexes. For example, "停车场; 餐厅;桑拿" gives icons h_tcc and h_ct and
		// names "停车场" and " 餐厅", and the unknown piece is skipped. Each call appends again.
		List<Integer> list = new ArrayList<Integer>();

		// strs and imgs are parallel: the name at index j maps to the icon at index j, so a new
		// facility must be added to both arrays at the same position.
		String[] strs = {"无线上网","有线上网","停车场","行李寄存","热水洗浴","电吹风","洗漱用品","叫醒服务","刷卡消费","餐厅","茶室","咖啡厅"};
		int[] imgs = {R.drawable.h_wxwifi,R.drawable.h_yxwifi,R.drawable.h_tcc,R.drawable.h_xljc,R.drawable.h_rsxy,R.drawable.h_cfj,R.drawable.h_xsyp,R.drawable.h_jxfw,R.drawable.h_skxf,R.drawable.h_ct,R.drawable.h_cs,R.drawable.h_kft};
		
		if(facility.contains(";")){
			String[] fas = facility.split(";");
			//做大循环
			for (int i = 0; i < fas.length; i++) {
				for(int j = 0;j < strs.length;j++){
					//去匹配命名库
					if(fas[i].trim().equals(strs[j].trim())){
						//匹配上了
						list.add(imgs[j]);
						list_facility_name.add(fas[i]);
						break;
					}
				}
			}
		}else{
			//只有单单一个
			for(int j = 0;j < strs.length;j++){
				//去匹配命名库
				if(facility.equals(strs[j])){
					//匹配上了
					list.add(imgs[j]);
					list_facility_name.add(facility);
				}
			}
		}
		return list;
	}

	public void showHotelFactility(List<Integer> list,List<String> list_facility_name){
		
		//创建一个dialog 
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// show() comes before the window's setContentView because an AlertDialog installs its own
		// layout when first shown, and that would replace a layout set earlier.
		dlg.show();
		
		//获取window
		Window window = dlg.getWindow();
		
		//塞一个layout 
		window.setContentView(R.layout.dialog_show_hotel_facility);
		
		//通过id 来找到 gridview 
		GridView gv_hotel_facility = (GridView)window.findViewById(R.id.gv_hotel_facility);
		gv_hotel_facility.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		//返回键
		ImageView btn_over = (ImageView)window.findViewById(R.id.btn_over);
		
		final List<Integer> list_imgs = list;
		// The adapter receives names and icons separately and relies on both lists having matching
		// indexes, which the grid click listener checks before calling this method.
		HotelFacilityDescAdapter hf_adapter = new HotelFacilityDescAdapter(mContext,list_facility_name);
		hf_adapter.setIv_list(list_imgs);
		gv_hotel_facility.setAdapter(hf_adapter);
		
		//别忘了，设置返回 
		btn_over.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
	
	@Override
	protected void findViews() {
		// Title bar: back on the left, collect on the right (starting as not collected) and share
		// beside it. handleMsg swaps the collect icon once the status arrives.
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("商品详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.groupon_shop_detail_collect_no);
		mMyTitleView.setRightLeftBackGround(R.drawable.groupon_shop_detail_share);
		
		iv_groupbuy_logo = (SimpleDraweeView)findViewById(R.id.iv_groupbuy_logo);
		
		ll_buy_top = (LinearLayout)findViewById(R.id.ll_buy_top); 
		ll_buy = (LinearLayout)findViewById(R.id.ll_buy);
		
		/**
		 * 滑动监听
		 */
		myScrollView = (MyScrollViewNew)findViewById(R.id.myScrollView);
		tv_group_title = (TextView)findViewById(R.id.tv_group_title);
		tv_group_desc = (TextView)findViewById(R.id.tv_group_desc);
		// ll_buy and ll_buy_top contain the same layout ids, so each lookup is scoped to its
		// container to get two separate sets of price and buy views. Both buy buttons therefore
		// share the id R.id.rl_buy in onClick.
		tv_group_price = (TextView)ll_buy.findViewById(R.id.tv_group_price);
		tv_group_old_price = (TextView)ll_buy.findViewById(R.id.tv_group_old_price);
		rl_buy = (RelativeLayout)ll_buy.findViewById(R.id.rl_buy);
		tv_rob_buy = (TextView)ll_buy.findViewById(R.id.tv_rob_buy);
	
		tv_group_price_top = (TextView)ll_buy_top.findViewById(R.id.tv_group_price);
		tv_group_old_price_top = (TextView)ll_buy_top.findViewById(R.id.tv_group_old_price);
		rl_buy_top = (RelativeLayout)ll_buy_top.findViewById(R.id.rl_buy);
		tv_rob_buy_top = (TextView)ll_buy_top.findViewById(R.id.tv_rob_buy);
		
		tv_group_count = (TextView)findViewById(R.id.tv_group_count);
		
		ll_is_appoint_and_hotel = (LinearLayout)findViewById(R.id.ll_is_appoint_and_hotel);
		ll_hotel_desc = (LinearLayout)findViewById(R.id.ll_hotel_desc);
		gv_facility = (GridView)findViewById(R.id.gv_facility);
		gv_facility.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		tv_shop_name = (TextView)findViewById(R.id.tv_shop_name);
		tv_shop_address = (TextView)findViewById(R.id.tv_shop_address);
		tv_juli = (TextView)findViewById(R.id.tv_juli);
		ll_shop_addr = (LinearLayout)findViewById(R.id.ll_shop_addr);
		ll_phone = (LinearLayout)findViewById(R.id.ll_phone);
		
		web_lay_taocan = (WebView)findViewById(R.id.web_lay_taocan);
		ll_template = (LinearLayout)findViewById(R.id.ll_template);
		ll_goumaixuzhi = (LinearLayout)findViewById(R.id.ll_goumaixuzhi);
		web_lay_goumaixuzhi = (WebView)findViewById(R.id.web_lay_goumaixuzhi);
		
		//评论部分
		ll_comment = (LinearLayout)findViewById(R.id.ll_comment);
		rb_group_shop_comment = (RatingBar)findViewById(R.id.rb_group_shop_comment);
		listview_comment = (ListView)findViewById(R.id.listview_comment);
		ll_comments = (LinearLayout)findViewById(R.id.ll_comments);
		ll_comments_jinru = (LinearLayout)findViewById(R.id.ll_comments_jinru);
		tv_comment_count = (TextView)findViewById(R.id.tv_comment_count);
		tv_comment_cord = (TextView)findViewById(R.id.tv_comment_cord);
		
		// Sets the header to screen width at 4:3, so 1080 gives 810. setListeners, called after
		// findViews in onCreate, then resizes it to 16:9.
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)iv_groupbuy_logo.getLayoutParams();
		param.width = displayWidth; 
		param.height = displayWidth*3/4;
		iv_groupbuy_logo.setLayoutParams(param);

		listview_comment.setEnabled(false);
		listview_comment.setFocusable(false);
		
		ll_hotel = (LinearLayout)findViewById(R.id.ll_hotel);
		tv_hotel_ruzhu_time = (TextView)findViewById(R.id.tv_hotel_ruzhu_time);
		tv_hotel_lidian_time = (TextView)findViewById(R.id.tv_hotel_lidian_time);
		
	}

	private void addComments(List<GrouponCommentBean> list) {
		// Rows are rebuilt from scratch on each comment answer, so repeated loads on resume do not
		// stack duplicate rows.
		ll_comments.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			ViewHolder holder = new ViewHolder();
			final GrouponCommentBean commentBean = list.get(i);
			View convertView = LayoutInflater.from(mContext).inflate(R.layout.groupon_item_comment, null);
			holder.iv_user_logo = (SimpleDraweeView) convertView.findViewById(R.id.iv_user_logo);
			holder.iv_only_one = (SimpleDraweeView) convertView.findViewById(R.id.iv_only_one);
			holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.rb_star = (RatingBar) convertView.findViewById(R.id.rb_star);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.gv_photo = (GridView) convertView.findViewById(R.id.gv_photo);

			ImageTools.setImageSize(holder.iv_user_logo, commentBean.getUser_header(), 500, 500, R.drawable.default_big_normal_loadfail);
			holder.tv_user_name.setText(commentBean.getUser_name()!=null?commentBean.getUser_name():"国团用户");
			holder.tv_time.setText(commentBean.getCreate_time()!=null?commentBean.getCreate_time():"");
			holder.tv_content.setText(commentBean.getContent()!=null?commentBean.getContent():"");
			holder.rb_star.setRating(commentBean.getStar());
			// Images are a ';'-separated list. An empty value hides both image views; a value
			// containing ';' is split and its empty pieces are dropped; a value without ';' is
			// shown as one image.
			if(StringUtil.isNullOrEmpty(commentBean.getImages())){
				//没有图片
				holder.iv_only_one.setVisibility(View.GONE);
				holder.gv_photo.setVisibility(View.GONE);
			} else if(commentBean.getImages().contains(";")){
				//两种情况,①只有一个photo;②多个photo
				String[] strImage = commentBean.getImages().split(";");
				List<String> images = new ArrayList<String>();
				for (int j = 0; j < strImage.length; j++) {
					if(!StringUtil.isNullOrEmpty(strImage[j])){
						images.add(strImage[j]);
					}
				}
				if(images.size()>1){
					holder.iv_only_one.setVisibility(View.GONE);
					holder.gv_photo.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.gv_photo.getLayoutParams();
					param.width = UIUtil.dip2px(mContext, 200);
					// The grid is 200dp wide. With three or four images it is 200dp high, and with
					// two it is 100dp, a single row.
					if (images.size() > 2) {
						param.height = UIUtil.dip2px(mContext, 200);
					} else {
					param.height = UIUtil.dip2px(mContext, 100);
				}
				holder.gv_photo.setLayoutParams(param);
				
				CommentGridViewImgAdapter adapter = new CommentGridViewImgAdapter(mContext);
				holder.gv_photo.setAdapter(adapter);
				adapter.setImages(images);
				adapter.notifyDataSetChanged();
			}else if(!images.isEmpty()){
				holder.gv_photo.setVisibility(View.GONE);
				holder.iv_only_one.setVisibility(View.VISIBLE);
				ImageTools.setImageSize(holder.iv_only_one, images.get(0), 500, 500, R.drawable.default_big_normal_loadfail);
				// An ArrayList copy is made so the list can travel in the Intent as a Serializable
				// extra.
				final ArrayList<String> single = new ArrayList<String>(images);
				holder.iv_only_one.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext, ImagePagerActivity.class);
						intent.putExtra("list", single);
						intent.putExtra("position", 0);
						mContext.startActivity(intent);
					}
				});
			}
			}else{
				holder.gv_photo.setVisibility(View.GONE);
				if(!StringUtil.isNullOrEmpty(commentBean.getImages())){
					holder.iv_only_one.setVisibility(View.VISIBLE);
					ImageTools.setImageSize(holder.iv_only_one, commentBean.getImages(), 500, 500, R.drawable.default_big_normal_loadfail);
				}else{
					holder.iv_only_one.setVisibility(View.GONE);
				}
				holder.iv_only_one.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						List<String> images = new ArrayList<String>();
						images.add(commentBean.getImages());
						Intent intent = new Intent(mContext, ImagePagerActivity.class);
						 ArrayList<String> list = (ArrayList<String>) images;
						intent.putExtra("list", list);
						intent.putExtra("position", 0);
						mContext.startActivity(intent);
					}
				});
			}
			// Each filled row is appended directly to ll_comments rather than through the disabled
			// list view.
			ll_comments.addView(convertView);
		}

	}

	/**
	 * True while no share popup is open. It is cleared on opening and set again on dismiss or when
	 * message 1111 arrives.
	 */
	private boolean isShare = true;
	@Override
	protected void setListeners() {
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		mMyTitleView.setRightBtnListener(new MyTitleView.RightBtnListener() {
			
			@Override
			public void onRightBtnClick() {
				if(!UserUtil.isLogin(mContext)) {
					jumpToPage(LoginAndRegisterActivity.class);
				} else {
					// isClickedCollect blocks further taps until handleMsg sees the result, so one
					// tap sends one toggle request.
					if(isClickedCollect) {
						clickCollectNumber ++ ;
						isClickedCollect = false ;
						collect();
					}
				}
				
			}
		});
		
		mMyTitleView.setRightLeftBtnListener(new MyTitleView.RightLeftBtnListener() {
			private SharePopupWindow pop;
			
			@Override
			public void onRightLeftBtnClick() {
				CommonParameterBean parameterBean = new CommonParamsDBUtils(
						mContext).getDbCommunityData();
				// Sharing needs both the app image and the download link from the common
				// parameters store; if either is missing, a toast reports that there is nothing to
				// share.
				if (isShare) {
					if (parameterBean != null
							&& !StringUtil.isNullOrEmpty(parameterBean
									.getApk_img())
							&& !StringUtil.isNullOrEmpty(parameterBean
									.getApp_download())) {
						url =  parameterBean.getApp_download();
						bitmap = parameterBean.getApk_img();
						title =  "国团";
						content =  "快来下载国团吧";
						isShare = false;
						Map<String,String> map = new HashMap<String,String>();
						map.put("url", url);
						map.put("pic", bitmap);
						map.put("title", title);
						map.put("content", content);
						pop = new SharePopupWindow(mContext,handler,map);
						pop.showAtLocation(mMyTitleView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								isShare = true;
							}
						});
						
					} else {
						showToastMsg("暂无分享内容");
					}
				}
			}
		});
	
		ll_comments_jinru.setOnClickListener(this);
		
		ll_hotel.setOnClickListener(this);
		rl_buy.setOnClickListener(this);
		rl_buy_top.setOnClickListener(this);
		ll_template.setOnClickListener(this);
		ll_shop_addr.setOnClickListener(this);
		ll_phone.setOnClickListener(this);
		myScrollView.setOnScrollListener(this);
		
		// Calling layout() directly on ll_buy_top is undone by the next layout pass, so after each
		// global layout the pinned bar is placed again for the current scroll.
		findViewById(R.id.parent_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				//布局变化后按当前滚动位置重新摆放顶部购买栏
				int scrollY = myScrollView.getScrollY();
				onScroll(scrollY);
				LogUtil.showLog("mBuyLayout2ParentTop", ""+myScrollView.getScrollY());
			}
		});
		
		/**
		 * 头图按屏宽 16:9 显示，下拉时放大，松手回弹
		 */
		metric = new DisplayMetrics();
		// metric holds the screen width used as the base size by both the pull zoom and
		// replyImage; for example, 1080 wide gives 607 high at 16:9.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		
        ViewGroup.LayoutParams lp = iv_groupbuy_logo.getLayoutParams();
        lp.width = metric.widthPixels;  
        lp.height = metric.widthPixels * 9 / 16;
        
        iv_groupbuy_logo.setLayoutParams(lp);
        
		myScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ViewGroup.LayoutParams lp = iv_groupbuy_logo.getLayoutParams();
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					// On the first move at the scroll top, the start point equals the current y,
					// so distance is 0 and mScaling is set. Moves while scrolled down break out
					// and leave the scroll view to scroll.
					if (!mScaling) {
						if (myScrollView.getScrollY() == 0) {
							mFirstPosition = event.getY();
						}
						else {
							break;
						}
					}
					// The image grows by 0.6 of the finger travel: dragging 100px on a 1080px
					// screen gives 60, so the image becomes 1140 by 641.
					int distance = (int) ((event.getY() - mFirstPosition) * 0.6);
					if(distance>=0){
						mScaling = true;
						lp.width = metric.widthPixels + distance ;
						lp.height = (metric.widthPixels + distance) * 9 / 16;
						iv_groupbuy_logo.setLayoutParams(lp);
						// Returning true consumes the move so the scroll view does not scroll
						// while the image grows. An upward move returns false and normal scrolling
						// resumes.
						return true;
					}else{
						return false ;
					}
				case MotionEvent.ACTION_UP:
					mScaling = false;
					replyImage(iv_groupbuy_logo);
					break;
				default:
					break;
				}
				return false;
			}
		});
		
		// Opens the facility dialog only when both lists hold entries of equal size, the index
		// pairing that showHotelFactility relies on.
		gv_facility.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				//单击了监听，我们需要进行判断，收集住宿的设施的信息
				if((list_imgs!=null && list_imgs.size() > 0) && (list_facility_name!=null&&list_facility_name.size()==list_imgs.size())){
					showHotelFactility(list_imgs,list_facility_name);
				}
				
			}
		});
		
	}
	
	
	protected void collect() {
		// Request code 4 sends the same user, type and target as the status query to
		// COLLECT_OPERATE. handleMsg answers a success by querying the status again through
		// isOrNot.
		map = new HashMap<String, String>();
		map.put("userId", userId + "");
		map.put("type", 3 + "");
		map.put("targetId", id + "");
		UserApi.postMethod(handler, mContext, 4, map, null,
				URLS.COLLECT_OPERATE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//点击酒店，跳转到酒店日历界面选择日期界面
			case R.id.ll_hotel:
				intent = new Intent(mContext,GroupCalenderMainActivity.class);
				startActivity(intent);
				break;
		case R.id.ll_shop_addr:
			// Shop-related clicks do nothing until the shop answer has set shopBean.
			if(shopBean!=null){
				intent = new Intent(mContext, GrouponShopDetailActivity.class);
				intent.putExtra("id", shopBean.getId());
				mContext.startActivity(intent);
			}
			break;
		case R.id.ll_phone:
			if(shopBean!=null && !StringUtil.isNullOrEmpty(shopBean.getPhone())){
				Util.dialPhoneDialog(mContext, shopBean.getPhone(), "拨打商家电话");
			}
			break;
		case R.id.ll_template:
			// Requires both beans to be loaded, though only goodBean is passed on.
			if(goodBean!=null&&shopBean!=null){
				intent = new Intent(mContext, TWGrouponDetailActivity.class);
				intent.putExtra("goodBean", goodBean);
				startActivity(intent);
			}
			break;
		case R.id.ll_comments_jinru:
			intent = new Intent(mContext, GrouponCommentActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("goodId", id);
			startActivity(intent);
			break;
		// Handles both buy buttons, since the pinned copy was looked up with the same id. A user
		// who is not logged in goes to login; otherwise the loaded product is passed to the order
		// screen.
		case R.id.rl_buy:
			if(!UserUtil.isLogin(mContext)){
				jumpToPage(LoginAndRegisterActivity.class);
			}else{
				if(goodBean!=null){
					intent = new Intent(mContext, GrouponMakeOrderActivity.class);
					intent.putExtra("goodBean", goodBean);
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onScroll(int scrollY) {
		//顶部购买栏不高于原购买栏位置，滚过后吸顶
		int mBuyLayout2ParentTop = Math.max(scrollY, ll_buy.getTop());
		LogUtil.showLog("mBuyLayout2ParentTop", ""+mBuyLayout2ParentTop);
		ll_buy_top.layout(0, mBuyLayout2ParentTop, ll_buy_top.getWidth(), mBuyLayout2ParentTop + ll_buy_top.getHeight());
	}
	
	/**
	 * Groups one comment row's views while addComments fills that row; each row gets its own
	 * instance, and none is reused.
	 */
	class ViewHolder {
		public SimpleDraweeView iv_user_logo,iv_only_one;
		public TextView tv_user_name,tv_content,tv_time;
        public TextView tv_group_count;
		public RatingBar rb_star;
		public GridView gv_photo;
	}

	/**
	 * 回弹效果
	 * 返回到原始的尺寸
	 *
	 * @param img 图片
	 */
	public void replyImage(ImageView img) {
		// Animates from the current size back to screen width at 16:9 over 200 ms; with w 1140 and
		// newW 1080, halfway gives 1110. newH is computed with integer division before widening,
		// so 1080 gives 607.
		ViewGroup.LayoutParams lp = img.getLayoutParams();
		final float w = img.getLayoutParams().width, h = img.getLayoutParams().height;  // 图片当前宽高
		final float newW = metric.widthPixels, newH = metric.widthPixels * 9 / 16;   // 图片原宽高
		
		ValueAnimator anim = ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float cVal = (Float) animation.getAnimatedValue();
				lp.width = (int) (w - (w - newW) * cVal);
				lp.height = (int) (h - (h - newH) * cVal);
				img.setLayoutParams(lp);
			}
		});
		anim.start();
	}
}
