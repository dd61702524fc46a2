package com.melladex.guotuan.myinfo.activity.loginorregister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.melladex.guotuan.myinfo.activity.HtmlContentActivity;
import com.melladex.guotuan.myinfo.bean.SmsCodeBean;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.UserUtil;
import com.melladex.guotuan.util.Util;

import java.util.HashMap;

/**
 * 登录注册页面
 *
 */
public class LoginAndRegisterActivity extends BaseActivity implements View.OnClickListener{

	private TextView tv_title, tv_send_msg, tv_zhaohuimima,tv_xieyi;
	private RelativeLayout rl_left;
	private LinearLayout ll_login, ll_register,ll_xieyi,login_weibo,login_weixin,login_qq;
	private RelativeLayout layout_login, layout_register;
	
	private EditText et_phone, et_pwd, et_register_phone, et_register_pwd,
			et_register_pwd_again, et_send_msg;
	
	private Button btn_login, btn_register;
	private boolean isOpen = false;
	
	private Context mContext;
	
	private HashMap map;
	
	private String phoneStr;
	private String phone;
	private String pwd;
	private String phoneRegister;
	private String pwdRegister;
	private String pwdRegisterAgain;
	public static Handler handler_;
	private UserBean user;
	private String wxCode;
	private Intent intent;
	private PreferencesManager perManager;
	private String residentName;
	private String communityName;
	private int residentId;
	private int communityId;
	
	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_activity_login_or_register);
		
		mContext = this;
		perManager = PreferencesManager.getInstance();
		
		findViews();
		setListeners();
		handler_ = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1112:
					if (msg.arg1 == 210) {
						finish();
					}
					break;
				default:
					break;
				}
			}

		};
		initData();
	}
	
	private void initData(){
		type = getIntent().getIntExtra("type", 1);
		switch(type){
		case 1:
			tv_title.setText("登录账户");
			layout_login.setVisibility(View.VISIBLE);
			layout_register.setVisibility(View.GONE);
			break;
		case 2:
			tv_title.setText("注册");
			layout_login.setVisibility(View.GONE);
			layout_register.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler_ = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void handleMsg(Message msg) {

		switch (msg.what) {
		case HandlerCode.SUCCESS:
			String strSuccess = msg.obj.toString();
			dismissProgressDialog();
			switch (msg.arg1) {
			case 1:
				// 获取验证码
				SmsCodeBean smsCodeBean = GsonUtil.getObject(strSuccess,
						SmsCodeBean.class);
				if (smsCodeBean != null
						&& !StringUtil.isNullOrEmpty(smsCodeBean.getContent()))
					content = smsCodeBean.getContent();
				break;
			case 2:
				perManager.putString("phone", phoneRegister);
				perManager.putString("pwd", pwdRegister);
				// 注册
				user = GsonUtil.getObject(strSuccess, UserBean.class);
				new UserDBUtils(mContext).userCreateUpdate(true, user,true);
	            
				UserUtil.inintJiPush(mContext);
				finish();
				break;
			case 3:
				perManager.putString("phone", phone);
				perManager.putString("pwd", pwd);
				// 登录
				user = GsonUtil.getObject(strSuccess, UserBean.class);
				new UserDBUtils(mContext).userCreateUpdate(true, user,true);
	            
				UserUtil.inintJiPush(mContext);
				finish();
				break;
			default:
				break;
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			if (msg.arg1 == 1) {
				resetGetRandom();
			}
			if (msg.obj != null
					&& !StringUtil.isNullOrEmpty(msg.obj.toString())) {
				showToastMsg(msg.obj.toString());
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void findViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		rl_left = (RelativeLayout) findViewById(R.id.rl_left);
		
		ll_login = (LinearLayout) findViewById(R.id.ll_login);
		ll_register = (LinearLayout) findViewById(R.id.ll_register);

		layout_login = (RelativeLayout) findViewById(R.id.layout_login);
		layout_register = (RelativeLayout) findViewById(R.id.layout_register);

		et_phone = (EditText) layout_login.findViewById(R.id.et_login_phone);
		et_pwd = (EditText) layout_login.findViewById(R.id.et_login_pwd);
		btn_login = (Button) layout_login.findViewById(R.id.btn_login);
		tv_zhaohuimima = (TextView) layout_login
				.findViewById(R.id.tv_zhaohuimima);

		et_register_phone = (EditText) layout_register
				.findViewById(R.id.et_register_phone);
		et_send_msg = (EditText) layout_register.findViewById(R.id.et_send_msg);
		tv_send_msg = (TextView) layout_register
				.findViewById(R.id.tv_send_msg);
		et_register_pwd = (EditText) layout_register
				.findViewById(R.id.et_register_pwd);
		et_register_pwd_again = (EditText) layout_register
				.findViewById(R.id.et_register_pwd_again);
		btn_register = (Button) layout_register.findViewById(R.id.btn_register);
		ll_xieyi = (LinearLayout) layout_register.findViewById(R.id.ll_xieyi);
	}

	@Override
	protected void setListeners() {
		rl_left.setOnClickListener(this);
		ll_login.setOnClickListener(this);
		ll_register.setOnClickListener(this);
		tv_zhaohuimima.setOnClickListener(this);
		tv_send_msg.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		ll_xieyi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_left:
			finish();
			break;
		case R.id.tv_send_msg:
			phoneStr = et_register_phone.getText().toString();
			if (StringUtil.isNullOrEmpty(phoneStr)) {
				showToastMsg("请输入手机号");
			} else if (!Util.isPhoneNum(phoneStr)) {
				showToastMsg("请输入正确的手机号");
			}else{
				getRandom();
			}
			break;
		case R.id.btn_register:
			phoneRegister = et_register_phone.getText().toString();
			pwdRegister = et_register_pwd.getText().toString();
			pwdRegisterAgain = et_register_pwd_again.getText().toString();

			if (StringUtil.isNullOrEmpty(phoneRegister)) {
				showToastMsg("请输入手机号");
			} else if (!StringUtil.isPhoneNum(phoneRegister)) {
				showToastMsg("请输入正确的手机号");
			}else if (StringUtil.isNullOrEmpty(et_send_msg.getText().toString())) {
				showToastMsg("请输入验证码");
			}else if (!et_send_msg.getText().toString().equals(content)){
				showToastMsg("请输入正确的验证码");
			} else if (StringUtil.isNullOrEmpty(pwdRegister)) {
				showToastMsg("请输入密码");
			} else if(StringUtil.isNullOrEmpty(pwdRegisterAgain)){
				showToastMsg("请再次输入密码");
			} else if(!pwdRegister.equals(pwdRegisterAgain)){
				showToastMsg("两次密码输入不正确");
			} else {

				showProgressDialog();

				map = new HashMap();
				map.put("phone", phoneRegister);
				map.put("password", pwdRegister);
				map.put("content", et_send_msg.getText().toString());
				UserApi.postMethod(handler, mContext, 2, map, null,
						URLS.REGISTER);
			}

			break;
		case R.id.iv_open_or_close:
			if(isOpen){
				isOpen = false;
			}else{
				isOpen = true;
			}
			break;
		case R.id.btn_login:
			phone = et_phone.getText().toString();
			pwd = et_pwd.getText().toString();

			if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
				showToastMsg("请输入手机号");
			} else if (!StringUtil.isPhoneNum(et_phone.getText().toString())) {
				showToastMsg("请输入正确的手机号");
			} else if (StringUtil.isNullOrEmpty(pwd)) {
				showToastMsg("请输入密码");
			} else {

				showProgressDialog();

				map = new HashMap();
				map.put("phone", phone);
				map.put("password", pwd);

				UserApi.postMethod(handler, mContext, 3, map, null, URLS.LOGIN);
			}

			break;
		case R.id.tv_zhaohuimima:
			jumpToPage(LoginFindPwdActivity.class);
			break;
		case R.id.ll_login:
			layout_login.setVisibility(View.VISIBLE);
			layout_register.setVisibility(View.GONE);
			break;
		case R.id.ll_register:
			layout_login.setVisibility(View.GONE);
			layout_register.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_xieyi:
			CommonParameterBean bean = new CommonParamsDBUtils(mContext).getDbCommunityData();
			if(bean != null && !StringUtil.isNullOrEmpty(bean.getUser_register_protocol())){
				intent = new Intent(mContext, HtmlContentActivity.class);
				intent.putExtra("name", "注册协议");
				intent.putExtra("html", bean.getUser_register_protocol());
				startActivity(intent);	
				
			}else{
				showToastMsg("暂无注册协议");
			}
			break;
			
		default:
			break;
		}
	}

	/**
	 * 获取随机code的时间
	 */
	private final int duration_ = 60;
	private int time_ = 60;
	private void resetGetRandom() {
		tv_send_msg.setText("获取验证码");
		time_ = duration_;
		tv_send_msg.setEnabled(true);
		tv_send_msg.setBackgroundResource(R.drawable.shape_crile_main_mini);
		handler.removeCallbacks(runTime);
	}

	private Runnable runTime = new Runnable() {
		@Override
		public void run() {
			tv_send_msg.setText(time_ + "秒");
			if (--time_ <= 0) {
				resetGetRandom();
			} else {
				handler.postDelayed(runTime, 1000);
				tv_send_msg.setEnabled(false);
				tv_send_msg.setBackgroundResource(R.drawable.shape_crile_gray_small);
			}
		}
	};
	
	private void getRandom() {
		handler.postDelayed(runTime, 100);
		map = new HashMap();
		map.put("phone", phoneStr);
		map.put("type", "1");
		UserApi.postMethod(handler, mContext, 1, map, null,
				URLS.URL_GETRANDOM);
	}

}
