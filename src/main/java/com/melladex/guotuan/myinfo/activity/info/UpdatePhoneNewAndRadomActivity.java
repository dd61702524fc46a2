package com.melladex.guotuan.myinfo.activity.info;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.PreferencesManager;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.bean.SmsCodeBean;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.HashMap;

public class UpdatePhoneNewAndRadomActivity extends BaseActivity{

	private Button get_random;
	private Button btn_next;  
	private EditText et_phone;
	private EditText et_radom;
	private String old_phone;
	
	private Context mContext;
	
	protected String new_phone;  
	private UserBean user;
	
	private HashMap map;
	
	private String phone;
  	private String text;
  	private String content;
	
    private PreferencesManager perManager;
    private MyTitleView mMyTitleView;

	private final int duration_ = 60;
	private int time_ = duration_;
	
	protected int user_id;   
	private int type;   
	protected String password;

	@Override
	protected void onCreate(Bundle arg0) { 
		super.onCreate(arg0);
		setContentView(R.layout.common_bind_phone_activity_new_phone);
		
		old_phone = this.getIntent().getStringExtra("old_phone");
		mContext = this;
		findViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		perManager = PreferencesManager.getInstance();
		phone = perManager.getString("phone", ""); 
		user = new UserDBUtils(mContext).getDbUserData();
        if(user != null){
        	user_id = user.getId();
        }else{
        	user_id = 1;
        }
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS: // 请求成功
			switch (msg.arg1) {
			case 1:
				dismissProgressDialog();
				if(msg.obj!=null){
					showToastMsg("发送验证码成功，请注意查收");
					SmsCodeBean smsCodeBean = GsonUtil.getObject(msg.obj.toString(), SmsCodeBean.class);
					content = smsCodeBean.getContent();
				}
				showToastMsg("发送验证码成功，请注意查收");
				break;
			case 2: // 更换手机成功
				perManager.putString("phone",new_phone);
				//跟换手机号成功后更新用户信息
				map = new HashMap<String, String>();
				map.put("id", user_id+"");
				UserApi.postMethod(handler, mContext, 3, map, null, URLS.REFRESH_USER);
				break;
			case 3:
				dismissProgressDialog();
				if(msg.obj!=null){
					UserBean userBean = GsonUtil.getObject(msg.obj.toString(), UserBean.class);
					if(userBean != null){
						new UserDBUtils(mContext).userCreateUpdate(true, userBean, true);
					}
				}
				btn_next.setClickable(true);
				// 通知原手机号页面关闭
				if(UpdatePhoneOldActivity.handler_!=null){
					Message m = UpdatePhoneOldActivity.handler_.obtainMessage(1112);
					m.arg1 = 210;
					m.sendToTarget();
				}				
				finish();
				break;

			default:
				break;
			}
			break;
		case HandlerCode.FAIL: // 请求失败
			dismissProgressDialog();
			switch (msg.arg1) {
			case 1:
				resetGetRandom();
				break;
			case 2:
				btn_next.setClickable(true);
				break;
			case 3:
				btn_next.setClickable(true);
				break;
			default:
				break;
			}
			if(msg.obj != null){
				showToastMsgLong(msg.obj.toString());
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void findViews() {
		get_random = (Button)findViewById( R.id.get_random ); 
        btn_next = (Button)findViewById( R.id.btn_next );
        et_phone = (EditText)findViewById( R.id.et_phone );
        et_radom = (EditText)findViewById( R.id.et_radom );
        
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				UpdatePhoneNewAndRadomActivity.this.finish();
			}
		});
		mMyTitleView.setTitle("修改绑定手机号");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);
	}

	@Override
	protected void setListeners() {
		btn_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new_phone = et_phone.getText().toString();
				if(StringUtil.isNullOrEmpty(new_phone)){
					showToastMsg("请输入您要绑定的新手机号");
					return;
				}else if(!StringUtil.isPhoneNum(new_phone)){
					showToastMsg("请正确输入您要绑定的新手机号");
					return;
				}
				if(!et_radom.getText().toString().equals(content)){
					showToastMsg("请正确输入您的验证码");
					return;
				}
				btn_next.setClickable(false);
				showProgressDialog("正在修改...", null);
				map = new HashMap<String, String>();
				map.put("id", user_id+""); 
				map.put("phone", new_phone);
				map.put("content", et_radom.getText().toString());
				UserApi.postMethod(handler, mContext, 2, map, null, URLS.UPDATE_BIND_PHONE);

			}
		});

		
		get_random.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new_phone = et_phone.getText().toString();
				if(StringUtil.isNullOrEmpty(new_phone)){
					showToastMsg("请输入您要绑定的新手机号");
					return;
				}else if(!StringUtil.isPhoneNum(new_phone)){
					showToastMsg("请正确输入您要绑定的新手机号");
					return;
				}else if(old_phone.equals(et_phone.getText().toString())){
					showToastMsg("请输入不同的手机号");
					return;
				}
				new_phone = et_phone.getText().toString();
				getRandom(); 
			}
		});

	}
	
	private void resetGetRandom(){
		get_random.setText("获取验证码");
		time_ = duration_;
		get_random.setEnabled(true);
		handler.removeCallbacks(runTime);
	}
	
	private void getRandom(){
		handler.postDelayed(runTime, 100); 
		map = new HashMap<String, String>(); 
		map.put("phone", new_phone); 
		map.put("type", "3"); //3 表示修改绑定手机号 
		UserApi.postMethod(handler, mContext, 1, map, null, URLS.URL_GETRANDOM);
	}
	
	private Runnable runTime = new Runnable() { 
        @Override 
        public void run() { 
        	get_random.setText(time_ + "秒" + "重发"); 
        	time_--;
        	if(time_ <= 0)
        		resetGetRandom();
        	else{
        		handler.postDelayed(runTime, 1000);
        		get_random.setEnabled(false);
        	}
        } 
	};
	
}
