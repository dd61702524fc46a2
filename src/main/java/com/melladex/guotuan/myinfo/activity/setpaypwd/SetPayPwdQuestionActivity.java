/*
 * Collects a security question and answer during pay-password setup and posts them to the server.
 * The user picks a question from a fixed list in a picker, and choosing the last entry reveals a
 * free-text field for a custom question. The next-step button checks the question and answer, then
 * sends them with request code 52. handleMsg matches responses whose arg1 is 52; on success it
 * refreshes the user and opens SetPayPwdFinishHintActivity with the question, the answer and the
 * pay_pwd extra this screen was launched with. A public static handler lets other code close this
 * screen, and it is cleared in onDestroy.
 */
package com.melladex.guotuan.myinfo.activity.setpaypwd;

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

import com.bigkoo.pickerview.OptionsPickerView;
import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetPayPwdQuestionActivity extends BaseActivity {

	private MyTitleView mMyTitleView;
	private TextView tv_question;
	private LinearLayout ll_qusetion;
	private EditText et_question;

	private RelativeLayout rl_question;
	private EditText et_answer;
	private Button btn_xiayibu;
	
	private Context context;
	
	/**
	 * Static so other screens can reach it; it exists only between onCreate and onDestroy, so
	 * senders must check it for null.
	 */
	public static Handler handler_;

	private UserBean user;
	private int user_id;
	private String phone;
	/**
	 * Blocks duplicate submissions: it is cleared when a request is sent and set again only when
	 * handleMsg sees a success or failure for request 52.
	 */
	private boolean isClicked=true;
	
	protected List<String> list;
	/**
	 * Index into list of the chosen question; it stays 0 until the picker or a 10051 message
	 * changes it, and list.size()-1 means the custom question.
	 */
	protected int current;
	private String securityQuestion;
	private String answer;
	private String pay_pwd;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.account_set_pay_pwd_activity_question);
		context=this;
		
		findViews();
		setListeners();
		
		// Falls back to id 1 when no user is stored locally; user_id is used only for the refresh
		// call after a successful update.
		user = new UserDBUtils(context).getDbUserData();
		if (user != null) {
			user_id = user.getId();
		} else {
			user_id = 1;
		}
		
		list = new ArrayList<String>();
		addQuestion();
		// The pay password from the previous step is not used here, only forwarded to the finish
		// screen.
		pay_pwd = getIntent().getStringExtra("pay_pwd");
		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Only message 1112 with arg1 210 closes this screen; every other message is
				// ignored.
				case 1112:
					if (msg.arg1 == 210) {
						    finish();
							
					}
					break;
				}
			}
		};
	}

	/**
	 * The custom entry must stay last, because the picker callback, the submit check and message
	 * 10051 all treat index list.size()-1 as the custom question.
	 */
	private void addQuestion() {
		list.add("您父亲的名字是？");
		list.add("您母亲的名字是？");
		list.add("您配偶的生日是？");
		list.add("您最喜欢的电影是？");
		list.add("自定义");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the static reference stops it from holding on to this destroyed activity.
		handler_ = null;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Read again on every resume so that a user record changed on another screen is picked up
		// before submitting.
		user = new UserDBUtils(context).getDbUserData();
		if (user != null) {
			user_id = user.getId();
		} else {
			user_id = 1;
		}
	}

	
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		mMyTitleView.setTitle("设置支付密码");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		
		rl_question=(RelativeLayout)findViewById(R.id.rl_question);
		tv_question=(TextView)findViewById(R.id.tv_question);
		ll_qusetion=(LinearLayout)findViewById(R.id.ll_qusetion);
		et_question=(EditText)findViewById(R.id.et_question);
		et_answer=(EditText)findViewById(R.id.et_answer);
		btn_xiayibu=(Button)findViewById(R.id.btn_xiayibu);
	}

	@Override
	protected void setListeners() {

		rl_question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (list != null && list.size() > 0) {
					OptionsPickerView<String> pvView = new OptionsPickerView<String>(
							context);
					pvView.setTitle("安全保护问题");
					// The cast holds only because onCreate creates list as an ArrayList.
					pvView.setPicker((ArrayList<String>) list);
					pvView.show();
					pvView.setCyclic(false);
					pvView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
						@Override
						public void onOptionsSelect(int options1, int option2,
								int options3) {
							tv_question.setText(list.get(options1));
							
							current=options1;
							
							// the last entry is the custom question, which needs its own input field
							if(current==list.size()-1){
								ll_qusetion.setVisibility(View.VISIBLE);
							}else{
								ll_qusetion.setVisibility(View.GONE);
							}
						}
					});
					
					

				}
				
			}
		});
		btn_xiayibu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// A custom question must be 1 to 20 characters long; for example, a 21-character
				// entry is rejected with a toast and no request is sent.
				if(current==list.size()-1){
					if(StringUtil.isNullOrEmpty(et_question.getText().toString()))
						{showToastMsg("问题不能为空");return;}
					
					if(et_question.getText().toString().length()>20)
						{showToastMsg("问题不能超过20个字");return;}
					
					
					securityQuestion=et_question.getText().toString();
				}else{
					// For a preset question, the label must no longer hold the prompt string,
					// which is also the toast shown.
					if("请选择安全保护问题".equals(tv_question.getText().toString())){
						showToastMsg("请选择安全保护问题");
						return;
					}
					securityQuestion=tv_question.getText().toString();
				}
				
				// The answer follows the same rule, 1 to 20 characters, whichever question type
				// was chosen.
				if(StringUtil.isNullOrEmpty(et_answer.getText().toString()))
					{showToastMsg("答案不能为空");return;}
				if(et_answer.getText().toString().length()>20){
					showToastMsg("答案不能超过20个字");
					return;
				}
				
				answer=et_answer.getText().toString();
				
				// Two quick taps send only one request: the second tap finds isClicked false and
				// does nothing until a response arrives.
				if(isClicked){
					isClicked=false;
					showProgressDialog("正在设置...", null);
					Map<String, String> params=new HashMap<String, String>();
					params.put("id", user.getId()+"");
					params.put("securityQuestion", securityQuestion);
					params.put("answer", answer);
					// Code 52 comes back as msg.arg1, which is how handleMsg tells this update's
					// response apart from others.
					UserApi.postMethod(handler, context,
							52, params, null,
							URLS.UPDATA_USER);
				}
			}
		});
		
	}


	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			if (msg.arg1 == 52) {
				isClicked=true;

				// The stored user is refreshed through the same handler; this activity is not
				// finished here, and handler_ message 1112 can close it later.
				UserApi.refreshUser(handler, SetPayPwdQuestionActivity.this, user_id + "",
						URLS.REFRESH_USER);
				
				Intent intent = new Intent(SetPayPwdQuestionActivity.this,
						SetPayPwdFinishHintActivity.class);
				intent.putExtra("fristPayPwd", true);
				intent.putExtra("question", securityQuestion);
				intent.putExtra("answer", answer);
				intent.putExtra("pay_pwd", pay_pwd);
				startActivity(intent);

			}
			
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			if (msg.arg1 == 52) {
				isClicked=true;

				// The server's failure text, carried in msg.obj, is shown as-is, and the button is
				// enabled again.
				showToastMsg(msg.obj.toString());

			}
			
			break;
		// Sets the selection from arg2 and applies the same custom-field visibility rule as the
		// picker callback.
		case 10051:
			current=msg.arg2;
			tv_question.setText(list.get(current));
			if(current==list.size()-1){
				ll_qusetion.setVisibility(View.VISIBLE);
			}else{
				ll_qusetion.setVisibility(View.GONE);
			}
			break;

		}
	}
}
