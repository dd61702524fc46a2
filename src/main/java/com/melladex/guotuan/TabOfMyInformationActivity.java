/*
 * Runs the account tab: it shows the locally stored user's avatar, name, favourites count, points
 * and balance, and routes each tap to another screen. onCreate binds views and listeners once.
 * Every onResume reloads the user from the local database, renders it, and, when logged in, asks
 * the server for a fresh copy. handleMsg receives the asynchronous replies: a successful refresh
 * is saved back to the database and re-rendered, and a confirmed download dialog opens a link in
 * the browser. Most entries send a logged-out user to LoginAndRegisterActivity instead of their
 * target.
 */
package com.melladex.guotuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.bean.CommonParameterBean;
import com.melladex.guotuan.db.CommonParamsDBUtils;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.activity.FeedbackActivity;
import com.melladex.guotuan.myinfo.activity.HtmlContentActivity;
import com.melladex.guotuan.myinfo.activity.balance.BalanceOrIntegralMainActiviy;
import com.melladex.guotuan.myinfo.activity.collect.CollectActivity;
import com.melladex.guotuan.myinfo.activity.info.MyInformationActivity;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.myinfo.activity.mess.MessageActivity;
import com.melladex.guotuan.myinfo.activity.set.SetMainActivity;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.myinfo.popwin.HeadImgPopupWindow;
import com.melladex.guotuan.popwin.SharePopupWindow;
import com.melladex.guotuan.takeout.activity.addr.TakeoutAddressListActivity;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.UserUtil;
import com.melladex.guotuan.util.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TabOfMyInformationActivity extends BaseActivity implements View.OnClickListener{
    
    /**
     * Captured in onCreate; only its width is kept, and saveFile uses that width to size the new
     * avatar bitmap.
     */
    private Display currDisplay;
    private int displayWidth;
	private RelativeLayout rl_left, rl_right;
	private SimpleDraweeView iv_account_heading;
	private TextView tv_account_name;
	private LinearLayout ll_person_info, ll_btn, ll_collect, ll_credits, ll_balance;
	private Button btn_login, btn_register;
	private TextView tv_collect, tv_credits, tv_balance;
	private RelativeLayout lay_addr, lay_share, lay_kefu_number, lay_feedback, lay_help, lay_seller_down, lay_exp_down;
	private UserBean user;
	private HeadImgPopupWindow popupWindow;
	private String headimg; // 头像
	/**
	 * Id sent with the refresh request; it falls back to 1 when no user is stored, but getData
	 * only runs when the stored user has an id above 0.
	 */
	private int user_id, address_type;
	private Context context;
	private CommonParameterBean parameterBean;
	private TextView tv_kefuNumber;
	private HashMap map;
	private String kefu_number;
	private SharePopupWindow pop;
	/**
	 * Cleared when the share popup opens and set again when it is dismissed or a 1111 message
	 * arrives, so repeated taps cannot stack popups.
	 */
	private boolean isShare = true; // 防止二次分享
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.tab_activity_account);
		this.context = TabOfMyInformationActivity.this;
		// Reads the cached user so onCreate has data before the first network reply; onResume
		// reads it again anyway.
		user = new UserDBUtils(context).getDbUserData();
		currDisplay = getWindowManager().getDefaultDisplay();
        displayWidth = currDisplay.getWidth();
		findViews();
		setListeners();
	}

	/**
	 * Converts pixels to dp by dividing by screen density and rounding half up, e.g. 301 px at
	 * density 3.0 gives 100.33 + 0.5 = 100.83, truncated to 100.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch(msg.what){
		// Share result: shows any non-empty text and re-enables sharing.
		case 1111://分享回调
			if(msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())){
				showToastMsg(msg.obj.toString());
			}
			isShare = true;
			break;
		// A refresh reply is parsed from JSON; if parsing fails the cached user stays in place,
		// but setData still runs so the screen is redrawn either way.
		case HandlerCode.SUCCESS: // 获取用户信息
			dismissProgressDialog();
			if(msg.obj != null){
				UserBean userBean = GsonUtil.getObject(msg.obj.toString(), UserBean.class);
				if(userBean != null){
					user = userBean;
					// Persists the refreshed user so the next onResume, which reads only the
					// database, sees the new values.
					new UserDBUtils(context).userCreateUpdate(true, userBean, true);
				}
			}
			setData();
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			break;
		case 10061:
			if(msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString()) && (msg.obj.toString().contains("http://") || msg.obj.toString().contains("https://"))){
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(msg.obj.toString());
				intent.setData(content_url);
				startActivity(intent);
			}
			break;
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so changes made in other screens, such as logging in or editing
		// the profile, show up when the user returns.
		user = new UserDBUtils(context).getDbUserData();
		if(user != null){
			user_id = user.getId();
		}else{
			user_id = 1;
		}
		// 设置数据
		setData();
		if(UserUtil.isLogin(context) && user != null && user.getId() > 0){
			getData(1);
		}
		getParams_2();
		// Reads the common parameters already in the database; the request sent just above is
		// asynchronous, so these may predate its reply.
		parameterBean = new CommonParamsDBUtils(context).getDbCommunityData();
		if(parameterBean != null && !StringUtil.isNullOrEmpty(parameterBean.getKefu_number())){
			// Kept for the customer-service entry, which dials nothing while this is empty.
			kefu_number = parameterBean.getKefu_number();
			tv_kefuNumber.setText("客服电话  " + parameterBean.getKefu_number());
		}
	}
	
	private void getParams_2(){
		UserApi.getCommonParams(handler, TabOfMyInformationActivity.this, URLS.GET_PARAM);
	}

	/**
	 * Shows a progress dialog that handleMsg dismisses on SUCCESS or FAIL; type is passed through
	 * to UserApi.postMethod.
	 */
	private void getData(int type){
		showProgressDialog();
		map = new HashMap();
		// The id is sent as a string, e.g. user_id 42 becomes "42".
		map.put("id", user_id + "");
		
		UserApi.postMethod(handler, context, type, map, null, URLS.REFRESH_USER);
	}

	private void setData(){
		if(user != null){
			// 设置url图片,地址, 宽,高,默认图片
			ImageTools.setImageSize(iv_account_heading, user.getHeader(), 400, 400, R.drawable.default_normal_loadfail);
			// A missing nickname falls back to a fixed default display name.
			tv_account_name.setText(user.getNick_name()== null ? "国团用户" : user.getNick_name());
		}else{
			user_id = 1;
		}
		// Logged out shows the login and register buttons in place of the name; logged in does the
		// reverse.
		if(!UserUtil.isLogin(context)){
			ll_btn.setVisibility(View.VISIBLE);
			tv_account_name.setVisibility(View.GONE);
		}else{
			ll_btn.setVisibility(View.GONE);
			tv_account_name.setVisibility(View.VISIBLE);
		}
		if(user != null){
		    tv_collect.setText(user.getCollect_num() + "");
		    // Points are cast to int, so 12.9 shows as 12.
		    tv_credits.setText(((int)user.getIntegral()) + "");
		    tv_balance.setText(NumberUtil.doubleTwo(user.getBalance()) + "");
		}
	}
	
	@Override
	protected void findViews() {
	    rl_left = (RelativeLayout) findViewById(R.id.rl_left);
	    rl_right = (RelativeLayout) findViewById(R.id.rl_right);
		iv_account_heading = (SimpleDraweeView) findViewById(R.id.iv_account_heading);
		tv_account_name = (TextView) findViewById(R.id.tv_account_name);
		ll_person_info = (LinearLayout) findViewById(R.id.ll_person_info);
		ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_register = (Button) findViewById(R.id.btn_register);
		ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
		tv_collect = (TextView) findViewById(R.id.tv_collect);
		ll_credits = (LinearLayout) findViewById(R.id.ll_credits);
		tv_credits = (TextView) findViewById(R.id.tv_credits);
		ll_balance = (LinearLayout) findViewById(R.id.ll_balance);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		tv_kefuNumber = (TextView) findViewById(R.id.tv_kefuNumber);
		
		lay_addr = (RelativeLayout) findViewById(R.id.lay_addr);
		lay_kefu_number = (RelativeLayout) findViewById(R.id.lay_kefu_number);
		lay_feedback = (RelativeLayout) findViewById(R.id.lay_feedback);
		lay_help = (RelativeLayout) findViewById(R.id.lay_help);
		lay_seller_down = (RelativeLayout) findViewById(R.id.lay_seller_down);
		lay_exp_down = (RelativeLayout) findViewById(R.id.lay_exp_down);
		lay_share = (RelativeLayout) findViewById(R.id.lay_share);
	}
	
	@Override
	protected void setListeners() {
		rl_left.setOnClickListener(this);
		rl_right.setOnClickListener(this);
		iv_account_heading.setOnClickListener(this);
		ll_person_info.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		ll_collect.setOnClickListener(this);
		ll_credits.setOnClickListener(this);
		ll_balance.setOnClickListener(this);
		
		lay_addr.setOnClickListener(this);
		lay_share.setOnClickListener(this);
		lay_kefu_number.setOnClickListener(this);
		lay_help.setOnClickListener(this);
		lay_seller_down.setOnClickListener(this);
		lay_exp_down.setOnClickListener(this);
		
		lay_feedback.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		/**设置*/
        case R.id.rl_left:
            jumpToPage(SetMainActivity.class);
            break;
         /**{消息}*/
        case R.id.rl_right:
            //需要去登录
            if(!UserUtil.isLogin(context)){
				jumpToPage(LoginAndRegisterActivity.class);
			}else{
			    jumpToPage(MessageActivity.class);
			}
            
            break;
		case R.id.btn_register:
			//跳转到注册界面
			intent = new Intent(context,LoginAndRegisterActivity.class);
			// type 2 asks LoginAndRegisterActivity for its register screen; the plain login button
			// passes no type.
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.btn_login:
			//跳转到登录界面
			jumpToPage(LoginAndRegisterActivity.class);
			break;
		case R.id.ll_person_info:
			//跳转到登录界面
			if(!UserUtil.isLogin(context)){
				jumpToPage(LoginAndRegisterActivity.class);
			}else{
				jumpToPage(MyInformationActivity.class);
			}
			break;
		case R.id.iv_account_heading:
			//跳转到登录界面
			if(!UserUtil.isLogin(context)){
				jumpToPage(LoginAndRegisterActivity.class);
			}else{
				jumpToPage(MyInformationActivity.class);
			}
			break;
		/**我的收藏*/
		case R.id.ll_collect:
			//跳转到登陆
			if(!UserUtil.isLogin(context)){
				jumpToPage(LoginAndRegisterActivity.class);
			}else{
				jumpToPage(CollectActivity.class);
			}
			break;
		/**积分*/
		case R.id.ll_credits:
			//跳转到登录
			if(!UserUtil.isLogin(context)){
				jumpToPage(LoginAndRegisterActivity.class);
			}else{
				intent = new Intent(context, BalanceOrIntegralMainActiviy.class);
				// The same activity serves points (type 1) and balance (type 2).
				intent.putExtra("type", 1);
				startActivity(intent);
			}
			break;
		/**余额*/
		case R.id.ll_balance:
			//跳转到登录
			if(!UserUtil.isLogin(context)){
				jumpToPage(LoginAndRegisterActivity.class);
			}else{
				intent = new Intent(context,BalanceOrIntegralMainActiviy.class);
				intent.putExtra("type", 2);
				startActivity(intent);
			}
			break;
		case R.id.lay_feedback:
            //跳转到登录界面
            if(!UserUtil.isLogin(context)){
                jumpToPage(LoginAndRegisterActivity.class);
            }else{
                jumpToPage(FeedbackActivity.class);
            }
			break;
		case R.id.lay_help:
		    if(!UserUtil.isLogin(context)){
                jumpToPage(LoginAndRegisterActivity.class);
                // Ends the case early, so help content is checked only for logged-in users.
                break;
            }
		    // Uses the field loaded in onResume; the two download entries below re-read it from
		    // the database instead.
		    if(parameterBean != null && !StringUtil.isNullOrEmpty(parameterBean.getUser_support_and_help())){
				intent = new Intent(context, HtmlContentActivity.class);
				intent.putExtra("name", "支持与帮助");
				intent.putExtra("html", parameterBean.getUser_support_and_help());
		        startActivity(intent);
			}else{
				showToastMsg("暂无支持与帮助");
			}
			break;
		case R.id.lay_seller_down:
			parameterBean = new CommonParamsDBUtils(context).getDbCommunityData();
			if(parameterBean != null && !StringUtil.isNullOrEmpty(parameterBean.getApp_download_shop())){
			    // Passes 10061 and the download link; handleMsg treats that code as a request to
			    // open the link in a browser.
			    Util.hintDialogTwo(context, handler, "您确定要跳转到浏览器下载商家版？", "取消", "确定", 10061, parameterBean.getApp_download_shop(),0,0);
			}else{
				showToastMsg("暂无下载连接");
			}
			break;
		case R.id.lay_exp_down:
			parameterBean = new CommonParamsDBUtils(context).getDbCommunityData();
			if(parameterBean != null && !StringUtil.isNullOrEmpty(parameterBean.getApp_download_exp())){
			    Util.hintDialogTwo(context, handler, "您确定要跳转到浏览器下载快递版？", "取消", "确定", 10061, parameterBean.getApp_download_exp(),0,0);
			}else{
				showToastMsg("暂无下载连接");
			}
			break;
		case R.id.lay_share:
			// A local that shadows the field, so reading parameters here leaves the field loaded
			// in onResume unchanged.
			CommonParameterBean parameterBean = new CommonParamsDBUtils(context).getDbCommunityData();
			// When a share is already open, the tap is ignored without any message.
			if(isShare){
				// Both an image and a download link are required; missing either shows a toast and
				// leaves sharing enabled.
				if(parameterBean != null && !StringUtil.isNullOrEmpty(parameterBean.getApk_img()) && !StringUtil.isNullOrEmpty(parameterBean.getApp_download())){
				    // Cleared before the popup shows; the dismiss listener below and the 1111
				    // message are the two places that set it back.
				    isShare = false;
					url = parameterBean.getApp_download();
					bitmap = parameterBean.getApk_img();
					title = "国团";
					content = "快来下载国团吧";
					Map<String, String> map = new HashMap<String, String>();
				    map.put("url", url);
				    map.put("pic", bitmap);
				    map.put("title", title);
				    map.put("content", content);
				    pop = new SharePopupWindow(context,handler,map);
				    pop.showAtLocation(lay_share, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				    pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				      @Override
				      public void onDismiss() {
				    	  isShare = true;
				      }
				    });
				}else{
					showToastMsg("暂无分享内容");
				}
			}
			break;
		case R.id.lay_addr:
		    //首先需要登录
		    if(!UserUtil.isLogin(context)){
				jumpToPage(LoginAndRegisterActivity.class);
			}else{
				jumpToPage(TakeoutAddressListActivity.class);
			}
			break;
		case R.id.lay_kefu_number:
			if(!UserUtil.isLogin(context)){
				jumpToPage(LoginAndRegisterActivity.class);
			}else{
				// Empty until onResume has found a customer-service number in the stored
				// parameters; until then the tap does nothing.
				if(!StringUtil.isNullOrEmpty(kefu_number)){
					Util.dialPhoneDialog(context, kefu_number, "您确定要拨打客服电话吗？");
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs the inherited save first, then, for a non-empty file name, shows that file as the
	 * avatar at a quarter of the screen width square, e.g. a 1080 px wide screen gives 270 × 270.
	 */
	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		super.saveFile(bm, fileName);
		if(!StringUtil.isNullOrEmpty(fileName)){
			int width = displayWidth / 4;
			int height = displayWidth / 4;
			Bitmap bitmap_other = getImageBitmap(width, height, fileName);
			// 设置图片
			iv_account_heading.setImageBitmap(bitmap_other);
			
			// Keeps a string form of the full-size bitmap passed in, not of the scaled copy shown
			// on screen.
			headimg = bitmapToString(bm);
		}
	}
	
	@Override
	public void onBackPressed() {
		exitBy2Click();
	}
	
}
