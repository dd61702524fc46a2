/*
 * Shows a group-buy item's rich-text detail in a WebView, with buy, collect and shop-detail
 * buttons below it. onCreate reads a type extra (1 passes a good bean, 2 passes an order bean).
 * setData must run before isOrNot, because isOrNot takes the target id from the bean that setData
 * loaded. Collecting takes two requests: collect posts the toggle with request code 4, and
 * handleMsg answers code 4 by calling isOrNot again. That call posts the status query with code 3,
 * and the code 3 reply sets the icon. The collect button stays unclickable from the click until
 * that reply arrives.
 */
package com.melladex.guotuan.groupbuy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.groupbuy.bean.GrouponGoodBean;
import com.melladex.guotuan.groupbuy.bean.GrouponOrderBean;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.UserUtil;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.HashMap;

/**
 * 团购图文详细
 *
 */
public class TWGrouponDetailActivity extends BaseActivity implements MyTitleView.LeftBtnListener {
	private Context mContext;
	private WebView webview_xieyi;
	private MyTitleView mMyTitleView;
	
	/**
	 * Target id sent to both collect endpoints. It stays 0 until isOrNot finds a logged-in user
	 * and a bean with a positive id, and onResume uses that 0 to retry.
	 */
	private int id;
	protected Intent intent;
	private HashMap map;
	private UserBean user;
	private int userId;
	//收藏
	private RelativeLayout rl_collect, rl_shop_detail, rl_buy;  //收藏、查看商店、立即购买
	private ImageView iv_collect;
	
	
	//参数
	private int type;  //页面类型，1传入商品，2传入订单
	private GrouponOrderBean grouponOrderBean;
	/**
	 * In type 2 this bean is built from the order's fields, so the buy button can pass a good bean
	 * in both types.
	 */
	private GrouponGoodBean goodBean;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupon_activity_tw);
		mContext = this;
		type = getIntent().getIntExtra("type", 1);
		
		findViews();
		setListeners();
		setData();
		
		// The dialog is closed either by the code 3 reply in handleMsg or directly at the end of
		// isOrNot when no query is sent.
		showProgressDialog();
		isOrNot();
		
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// After a login started from the collect button, the ids come from the logged-in user.
		if (id == 0) {
			isOrNot();
		}
	}
	
	/**
	 * 判断是否已经收藏
	 */
	private void isOrNot(){
		// With no stored user, userId falls back to 1. The status query below is sent only for a
		// logged-in user whose stored id is positive.
		UserDBUtils dbUtils = new UserDBUtils(mContext);
		user = dbUtils.getDbUserData();
		if (user != null) {
			userId = user.getId();
		}else{
			userId = 1;
		}
		if (UserUtil.isLogin(mContext) && user.getId() > 0) {
			
			map = new HashMap();
			map.put("userId", userId+"");
			map.put("type", "3");
			// Type 1 takes the good's id and type 2 the order's good_id. Both beans come from
			// setData; without a bean, id keeps its previous value.
			if(type == 1){
				if(goodBean != null){
					id = goodBean.getId();
				}
			}else{
				if(grouponOrderBean != null){
					id = grouponOrderBean.getGood_id();
				}
			}
			
			// A non-positive id sends nothing and falls through to close the dialog, so the icon
			// keeps its layout default.
			if (id > 0) {
				map.put("targetId", id + "");
				
				UserApi.postMethod(handler, mContext, 3, map, null, URLS.COLLECT_JUDJE);
				return;
			}
		}
		dismissProgressDialog();
	}
	
	
	/**
	 * Reuses the userId and id left by the last isOrNot call. The counter marks that later status
	 * replies follow a click and should show a toast.
	 */
	protected void collect(){
		map = new HashMap();
		map.put("userId", userId+"");
		map.put("type", "3");
		map.put("targetId", id+"");
		clickCollectNumber++;
		UserApi.postMethod(handler, mContext, 4, map, null, URLS.COLLECT_OPERATE);
	}
	

	private void setData() {
		webview_xieyi.getSettings().setJavaScriptEnabled(true);
		webview_xieyi.getSettings().setBuiltInZoomControls(true);  
		// Head markup prepended to every template. It fixes the viewport to the device width with
		// user scaling off, and makes each img a full-width block with a 10px vertical margin.
		String mainCss = "<head><meta name='viewport' content='width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no'/>"
				+"<meta http-equiv='content-type' content='text/html; charset=UTF-8'><meta charset='utf-8'><meta name='apple-mobile-web-app-capable' content='yes'>"
				+ "<meta name='apple-touch-fullscreen' content='yes'><meta name='apple-mobile-web-app-status-bar-style' content='black'><meta name='format-detection' content='telephone=no'>"
				+ "<meta name='format-detection' content='address=no'><style type='text/css'>img{display: block;margin: 10px 0;data-height:435; width: 100%;}</style></head>";
		
		// Setting a plain WebViewClient makes links load inside this WebView instead of being
		// handed to a browser.
		webview_xieyi.setWebViewClient(new WebViewClient());

		switch(type){
		case 1:
			goodBean = (GrouponGoodBean) getIntent().getSerializableExtra("goodBean");
			if(goodBean != null){
				
				//团购详情图文
				if (!StringUtil.isNullOrEmpty(goodBean.getTemplate())) {
					webview_xieyi.loadDataWithBaseURL(null, mainCss + goodBean.getTemplate(), "text/html", "utf-8", null);
				}
			}
			break;
		case 2:
			grouponOrderBean = (GrouponOrderBean) getIntent().getSerializableExtra("grouponOrderBean");
			if(grouponOrderBean != null){
				// Copies the id, shop id, title (empty when null) and both prices into a new good
				// bean, which the buy button hands to GrouponMakeOrderActivity just as in type 1.
				goodBean = new GrouponGoodBean();
				goodBean.setId(grouponOrderBean.getGood_id());
				goodBean.setShop_id(grouponOrderBean.getShop_id());
				goodBean.setTitle(grouponOrderBean.getTitle() != null ? grouponOrderBean.getTitle() : "");
				goodBean.setNow_price(grouponOrderBean.getNow_price());
				goodBean.setOld_price(grouponOrderBean.getOld_price());
				
				
				webview_xieyi.loadDataWithBaseURL(null, mainCss + grouponOrderBean.getTemplate(), "text/html", "utf-8", null);
				
				// An order of type 1 yields a good of type 2, and its facility is copied only when
				// non-empty.
				if(grouponOrderBean.getType() == 1){
					goodBean.setType(2);
					if(!StringUtil.isNullOrEmpty(grouponOrderBean.getFacility())){
						goodBean.setFacility(grouponOrderBean.getFacility());
					}
				}
			}
			break;
		}
	}
	
	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		// what carries the request outcome, and arg1 carries the code passed to
		// UserApi.postMethod: 3 for the status query, 4 for the toggle. Any other what returns
		// before the shared cleanup below.
		switch(msg.what){
		case HandlerCode.SUCCESS:  //接口回调成功
			switch(msg.arg1){
			case 3:
				dismissProgressDialog();
				// A reply of "1" means collected. Toasts appear only after the user has clicked
				// collect, so the first query at start only sets the icon.
				if ("1".equals(msg.obj.toString())) {
					if(clickCollectNumber > 0){
						showToastMsg("收藏成功");
						rl_collect.setClickable(true);
					}
					iv_collect.setBackgroundResource(R.drawable.groupon_tw_collect_yes);
				}else{
					if(clickCollectNumber > 0){
						showToastMsg("取消收藏成功");
						rl_collect.setClickable(true);
					}
					iv_collect.setBackgroundResource(R.drawable.groupon_tw_collect);
				}
				break;
			case 4:  // *******  收藏  *******
				// The toggle reply carries no state, so the status is queried again. That second
				// reply sets the icon and shows the toast.
				isOrNot();
				break;
			}
			break;
		case HandlerCode.FAIL:  //接口完全失败
			break;
		default:
			return;
		}
		//成功和失败都会执行
		switch(msg.arg1){
		case 3:
			dismissProgressDialog();
			if(clickCollectNumber > 0){
				rl_collect.setClickable(true);
			}
			break;
		case 4:  // *******  收藏  *******
			dismissProgressDialog();
			rl_collect.setClickable(true);
			break;
		}
	}
	/**
	 * Count of collect clicks. Any nonzero value turns on the toasts in the code 3 reply.
	 */
	private int clickCollectNumber;
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("图文详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		
		webview_xieyi = (WebView) findViewById(R.id.webview_xieyi);
		rl_shop_detail = (RelativeLayout) findViewById(R.id.rl_shop_detail);
		rl_collect = (RelativeLayout) findViewById(R.id.rl_collect);
		rl_buy = (RelativeLayout) findViewById(R.id.rl_buy);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		
	}

	@Override
	protected void setListeners() {
		// Requires login. For an order it also requires good_check to be 1; otherwise it shows a
		// toast instead of opening the order screen.
		rl_buy.setOnClickListener(new View.OnClickListener() {
			private Intent intent; 
			public void onClick(View arg0) {
				
				if(!UserUtil.isLogin(mContext)){
					jumpToPage(LoginAndRegisterActivity.class);
				}else{
					if(type == 2){
						if(grouponOrderBean != null && grouponOrderBean.getGood_check() == 1){
							if(goodBean != null){
								intent=new Intent(mContext, GrouponMakeOrderActivity.class);
								intent.putExtra("goodBean", goodBean);
								startActivity(intent);
							}
						}else{
							showToastMsg("商品已下架");
						}
					}else{
						if(goodBean != null){
							intent=new Intent(mContext, GrouponMakeOrderActivity.class);
							intent.putExtra("goodBean", goodBean);
							startActivity(intent);
						}
					}
				}
			}
		});
		
		rl_collect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(!UserUtil.isLogin(mContext)){
					jumpToPage(LoginAndRegisterActivity.class);
					return;
				}
				
				if(type == 2){
					if(grouponOrderBean != null && !StringUtil.isNullOrEmpty(grouponOrderBean.getGood_check()+"")
							&& grouponOrderBean.getGood_check() == 1){
						showProgressDialog();
						// Stays disabled until handleMsg re-enables it, so repeated taps cannot
						// send overlapping toggles.
						rl_collect.setClickable(false);
						collect();
					}else{
						showToastMsg("商品已下架");
					}
				}else{
					showProgressDialog();
					rl_collect.setClickable(false);
					collect();
				}
				
			}
		});
		
		rl_shop_detail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Type 1 opens the good's shop. Type 2 requires shop_check to be 1 and passes the
				// order's own shop id.
				switch(type){
				case 1:
					if(goodBean != null){
						intent = new Intent(mContext, GrouponShopDetailActivity.class);
						intent.putExtra("id", goodBean.getShop_id());
						mContext.startActivity(intent);
					}
					break;
				case 2:
					if(grouponOrderBean != null && grouponOrderBean.getShop_check() == 1){
						intent = new Intent(mContext, GrouponShopDetailActivity.class);
						intent.putExtra("id", grouponOrderBean.getShop_id());
						mContext.startActivity(intent);
					}else{
						showToastMsg("商家已删除");
					}
					break;
				}
			}
		});
	}
	
}
