/*
 * Lets the signed-in user change their password. onCreate reads the user's id from the local user
 * database and the last saved password from preferences under "pwd". The submit button checks the
 * three fields against that saved value and against each other, then posts id, oldPassword and
 * password to the update endpoint with request code 1. handleMsg handles the result; on success it
 * writes the new password back to "pwd" so later checks compare against it, then closes the page.
 * Each eye icon flips its own flag and re-applies the input type of the matching field.
 */
package com.melladex.guotuan.myinfo.activity.info;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.PreferencesManager;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.HashMap;

/**
 * 修改密码页面
 */
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener{
	
	private Context mContext;
	private MyTitleView mMyTitleView;
	private EditText et_login_pwd_old,et_login_pwd_new_one,et_login_pwd_new_again;
	private ImageView iv_open_or_close_one,iv_open_or_close_two,iv_open_or_close_three;
	private Button btn_xiayibu;
	/**
	 * Each flag starts false, so all three fields open masked; true means the text is shown.
	 */
	private boolean isOpenOne;
	private boolean isOpenTwo;
	private boolean isOpenThree;
	private HashMap map;
	private String passwordOld;
	private String newPassword;
	private UserBean user;
	private int user_id;
	private String pwdStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_activity_update_pwd);
		
		mContext = this;
		
		findViews();
		setListeners();
		// When no user row is stored, user_id is 1 and that id is sent with the request.
		user = new UserDBUtils(mContext).getDbUserData();
		if(user != null){
			user_id = user.getId();
		}else{
			user_id = 1;
		}
		// The old-password check compares against this saved value on the device; with the empty
		// default, any non-empty old password is rejected.
		pwdStr = PreferencesManager.getInstance().getString("pwd", "");
	}
	
	/**
	 * 设置打开
	 */
	private void initOpenOne(){
		if(isOpenOne){
			iv_open_or_close_one.setImageResource(R.drawable.open);
			et_login_pwd_old.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}else{
			iv_open_or_close_one.setImageResource(R.drawable.close);
			et_login_pwd_old.setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
		}
	}
	
	/**
	 * 设置打开
	 */
	private void initOpenTwo(){
		if(isOpenTwo){
			iv_open_or_close_two.setImageResource(R.drawable.open);
			et_login_pwd_new_one.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}else{
			iv_open_or_close_two.setImageResource(R.drawable.close);
			et_login_pwd_new_one.setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
		}
	}
	
	/**
	 * 设置打开
	 */
	private void initOpenThree(){
		if(isOpenThree){
			iv_open_or_close_three.setImageResource(R.drawable.open);
			et_login_pwd_new_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}else{
			iv_open_or_close_three.setImageResource(R.drawable.close);
			et_login_pwd_new_again.setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			if(msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())){
				showToastMsg(msg.obj.toString());
			}else{
				showToastMsg("修改密码成功");
			}
			PreferencesManager.getInstance().putString("pwd", newPassword);
			finish();
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			if(msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())){
				showToastMsg(msg.obj.toString());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("修改密码");
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		
		et_login_pwd_old = (EditText) findViewById(R.id.et_login_pwd_old);
		iv_open_or_close_one = (ImageView) findViewById(R.id.iv_open_or_close_one);
		et_login_pwd_new_one = (EditText) findViewById(R.id.et_login_pwd_new_one);
		iv_open_or_close_two = (ImageView) findViewById(R.id.iv_open_or_close_two);
		et_login_pwd_new_again = (EditText) findViewById(R.id.et_login_pwd_new_again);
		iv_open_or_close_three = (ImageView) findViewById(R.id.iv_open_or_close_three);
		btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
		
		// Run once here so the fields and icons start masked, matching the false flags.
		initOpenOne();
		initOpenTwo();
		initOpenThree();
	}

	@Override
	protected void setListeners() {
		iv_open_or_close_one.setOnClickListener(this);
		iv_open_or_close_two.setOnClickListener(this);
		iv_open_or_close_three.setOnClickListener(this);
		btn_xiayibu.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_open_or_close_one:
			// Flips the flag, then re-applies it; the other two icons work the same way.
			if(isOpenOne){
				isOpenOne = false;
			}else{
				isOpenOne = true;
			}
			initOpenOne();
			break;
		case R.id.iv_open_or_close_two:
			if(isOpenTwo){
				isOpenTwo = false;
			}else{
				isOpenTwo = true;
			}
			initOpenTwo();
			break;
		case R.id.iv_open_or_close_three:
			if(isOpenThree){
				isOpenThree = false;
			}else{
				isOpenThree = true;
			}
			initOpenThree();
			break;
		case R.id.btn_xiayibu:
			// Checks run in order and stop at the first failure, each with its own toast; for
			// example, with a correct old password, a five-character new password stops at the
			// six-character minimum before the match checks run.
			if(StringUtil.isNullOrEmpty(et_login_pwd_old.getText().toString())){
				showToastMsg("请输入原密码");
			}else if(!et_login_pwd_old.getText().toString().equals(pwdStr)){
				showToastMsg("请输入正确的原密码");
			}else if(StringUtil.isNullOrEmpty(et_login_pwd_new_one.getText().toString())){
				showToastMsg("请输入新密码");
			}else if(et_login_pwd_new_one.getText().toString().length() < 6){
				showToastMsg("输入新密码不能少于6位");
			}else if(StringUtil.isNullOrEmpty(et_login_pwd_new_again.getText().toString())){
				showToastMsg("请再次输入新密码");
			}else if(et_login_pwd_new_again.getText().toString().length() < 6){
				showToastMsg("再次输入新密码不能少于6位");
			}else if(et_login_pwd_old.getText().toString().equals(et_login_pwd_new_one.getText().toString())){
				showToastMsg("新密码不能与原密码相同");
			}else if(!et_login_pwd_new_one.getText().toString().equals(et_login_pwd_new_again.getText().toString())){
				showToastMsg("两次新密码输入不一致");
			}
			else{
				// newPassword comes from the confirmation field, which equals the first new field
				// at this point; handleMsg saves it on success.
				passwordOld = et_login_pwd_old.getText().toString();
				newPassword = et_login_pwd_new_again.getText().toString();
				
				showProgressDialog();
				map = new HashMap();
				map.put("id", user_id+"");
				map.put("oldPassword", passwordOld);
				map.put("password", newPassword);
				// Request code 1 tags this call; handleMsg dismisses the dialog shown above on
				// both SUCCESS and FAIL.
				UserApi.postMethod(handler, mContext, 1, map, null, URLS.UPDATE_PWD);	
			}
			break;
		default:
			break;
		}
	}
	
	
}
