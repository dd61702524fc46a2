/*
 * Ends the pay password flow by showing the security question and answer passed as extras. When
 * fristPayPwd is true it also posts the password extra as request 1 and reports the result in the
 * hint text. Leaving by the title button, by back or by 完成 always goes through closeAll, which
 * posts 1112/210 to each earlier screen's static handler that is still set and then finishes.
 */
package com.melladex.guotuan.myinfo.activity.setpaypwd;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * Last step of the pay password screens. With fristPayPwd it sends the new password (extra
 * pay_pwd) by SET_USER_PAY_PWD; otherwise the caller has already changed it. It shows the result
 * and the security question and answer to remember. 完成 closes the whole flow.
 */
public class SetPayPwdFinishHintActivity extends BaseActivity {

	private MyTitleView mMyTitleView;
	private TextView tv_hint;
	private TextView tv_question;
	private TextView tv_answer;
	private Button btn_finish;

	private Context context;
	private UserBean user;
	private boolean fristPayPwd;
	private String question;
	private String answer;
	private String pay_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_set_pay_pwd_activity_finish_hint);
		context = this;
		// A missing extra means false, so the screen then only shows the changed-password hint and
		// sends nothing.
		fristPayPwd = getIntent().getBooleanExtra("fristPayPwd", false);
		question = getIntent().getStringExtra("question");
		answer = getIntent().getStringExtra("answer");
		pay_pwd = getIntent().getStringExtra("pay_pwd");
		// The stored user gives the id for the set request and for the refresh.
		user = new UserDBUtils(context).getDbUserData();
		findViews();
		setListeners();

		tv_question.setText("安全问题：" + (question != null ? question : ""));
		tv_answer.setText("答案：" + (answer != null ? answer : ""));
		if (fristPayPwd) {
			tv_hint.setText("正在设置支付密码...");
			showProgressDialog("正在设置...", null);
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", user.getId() + "");
			params.put("payPassword", pay_pwd);
			UserApi.postMethod(handler, context, 1, params, null, URLS.SET_USER_PAY_PWD);
		} else {
			tv_hint.setText("支付密码修改成功，请牢记您的安全问题和答案");
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			// Only request 1 changes the hint; messages with other arg1 values are ignored.
			if (msg.arg1 == 1) {
				dismissProgressDialog();
				tv_hint.setText("支付密码设置成功，请牢记您的安全问题和答案");
				// stores the user, now with its pay password, in the local DB
				UserApi.refreshUser(handler, context, user.getId() + "", URLS.REFRESH_USER);
			}
			break;
		case HandlerCode.FAIL:
			// A failed set keeps the screen open with a failure hint; the user still leaves
			// through closeAll.
			if (msg.arg1 == 1) {
				dismissProgressDialog();
				tv_hint.setText("支付密码设置失败，请稍后重新设置");
				if (msg.obj != null) {
					showToastMsg(msg.obj.toString());
				}
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				closeAll();
			}
		});
		mMyTitleView.setTitle(fristPayPwd ? "设置支付密码" : "支付密码管理");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		tv_question = (TextView) findViewById(R.id.tv_question);
		tv_answer = (TextView) findViewById(R.id.tv_answer);
		btn_finish = (Button) findViewById(R.id.btn_finish);
	}

	@Override
	protected void setListeners() {
		btn_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeAll();
			}
		});
	}

	@Override
	public void onBackPressed() {
		closeAll();
	}

	/**
	 * Closes the earlier pay password screens (1112/210 to their handler_) and this one.
	 */
	private void closeAll() {
		// A handler_ is null once its screen is gone, which close checks; the order of the three
		// posts does not matter, since each only finishes its own screen.
		close(SetPayPwdFristActivity.handler_);
		close(SetPayPwdQuestionActivity.handler_);
		close(SetPayPwdAlreadyActivity.handler_);
		finish();
	}

	private void close(Handler h) {
		if (h != null) {
			// what 1112 with arg1 210 is the close signal each earlier screen's handler checks
			// for; obtainMessage binds the message to h, so sendToTarget delivers it there.
			Message m = h.obtainMessage(1112);
			m.arg1 = 210;
			m.sendToTarget();
		}
	}
}
