/*
 * Takes the new pay password typed twice, checks it and passes it as an extra to the question
 * step. It publishes a static close handler that finishes the screen on 1112/210, and keeps its
 * own reference so that onDestroy can clear only that handler.
 */
package com.melladex.guotuan.myinfo.activity.setpaypwd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.widget.MyTitleView;

/**
 * First step of setting the pay password: the 6-digit password typed twice. It goes on to
 * SetPayPwdQuestionActivity with extra "pay_pwd"; SetPayPwdFinishHintActivity sends it to the
 * server and closes this screen through handler_ (1112/210).
 */
@SuppressLint("HandlerLeak")
public class SetPayPwdFristActivity extends BaseActivity {

	public static Handler handler_;
	/**
	 * The handler this instance created, kept so onDestroy can tell whether handler_ still points
	 * to it.
	 */
	private Handler mCloseHandler;

	private MyTitleView mMyTitleView;
	private EditText et_pay_pwd;
	private EditText et_pay_pwd_again;
	private Button btn_xiayibu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_set_pay_pwd_activity_frist);
		findViews();
		setListeners();
		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1112 && msg.arg1 == 210) {
					finish();
				}
			}
		};
		mCloseHandler = handler_;
	}

	@Override
	protected void onDestroy() {
		// Drops queued close messages for this handler, then clears handler_ only if no newer
		// instance has replaced it, so another open copy keeps its close path.
		mCloseHandler.removeCallbacksAndMessages(null);
		if (handler_ == mCloseHandler) {
			handler_ = null;
		}
		super.onDestroy();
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
		et_pay_pwd = (EditText) findViewById(R.id.et_pay_pwd);
		et_pay_pwd_again = (EditText) findViewById(R.id.et_pay_pwd_again);
		btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
	}

	@Override
	protected void setListeners() {
		btn_xiayibu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = et_pay_pwd.getText().toString();
				String again = et_pay_pwd_again.getText().toString();
				// Exactly six digits are required, so "123456" passes and "12345" fails.
				if (!pwd.matches("\\d{6}")) {
					showToastMsg("请输入6位数字支付密码");
					return;
				}
				if (!pwd.equals(again)) {
					showToastMsg("两次输入的支付密码不一致");
					return;
				}
				Intent intent = new Intent(SetPayPwdFristActivity.this, SetPayPwdQuestionActivity.class);
				intent.putExtra("pay_pwd", pwd);
				// This screen stays open under the question step and closes later through handler_
				// or by the title button.
				startActivity(intent);
			}
		});
	}

	/**
	 * No request is made here, so there is no reply to handle.
	 */
	@Override
	protected void handleMsg(Message msg) {
	}
}
