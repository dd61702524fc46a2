/*
 * Lets a user change the pay password with the old one, or reset it with the security answer, each
 * in two server steps. The two rows toggle which form is visible. A submit validates input,
 * disables its button and posts step one; handleMsg routes the verify reply by request id to
 * sendNewPwd, which posts step two with the returned key and the new password held in the shared
 * newPwd field. The step-two success refreshes the user and opens the finish screen, and any
 * failure re-enables both buttons.
 */
package com.melladex.guotuan.myinfo.activity.setpaypwd;

import android.annotation.SuppressLint;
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
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付密码管理, for a user who has a pay password and a security question.
 * <ul>
 * <li>修改: the old password is checked by VERIFY_PAY_PWD, whose reply carries a key; the new one
 * is sent with that key by UPDATE_USER_PAY_PWD.</li>
 * <li>忘记: the security answer is checked by VERIFY_USER_PAY_PWD_ANSWER, whose reply carries a
 * key; the new password is sent with it by VERIFY_USER_ANSWER_UPDATE_PAY_PWD.</li>
 * </ul>
 * Either way SetPayPwdFinishHintActivity follows and closes this screen through handler_.
 */
@SuppressLint("HandlerLeak")
public class SetPayPwdAlreadyActivity extends BaseActivity {

	/**
	 * Static so SetPayPwdFinishHintActivity can post 1112/210 to close this screen; it is nulled
	 * in onDestroy, so senders check for null.
	 */
	public static Handler handler_;

	private MyTitleView mMyTitleView;
	private RelativeLayout rl_update_pay_pwd;
	private RelativeLayout rl_forget_pay_pwd;
	private LinearLayout ll_update;
	private LinearLayout ll_forget;
	private EditText et_old_pwd;
	private EditText et_new_pwd;
	private EditText et_new_pwd_again;
	private Button btn_update;
	private TextView tv_question;
	private EditText et_answer;
	private EditText et_forget_pwd;
	private EditText et_forget_pwd_again;
	private Button btn_forget;

	private Context context;
	private UserBean user;
	/**
	 * Set by checkNewPwd and read later by sendNewPwd and the finish screen intent, so it must
	 * hold the value checked for the form that was submitted.
	 */
	private String newPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_set_pay_pwd_activity_already);
		context = this;
		// The stored user supplies the id for every request and the security question that is
		// shown and sent.
		user = new UserDBUtils(context).getDbUserData();
		findViews();
		setListeners();
		tv_question.setText(user.getSecurity_question() != null ? user.getSecurity_question() : "");
		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1112 && msg.arg1 == 210) {
					finish();
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler_ = null;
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
		mMyTitleView.setTitle("支付密码管理");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		rl_update_pay_pwd = (RelativeLayout) findViewById(R.id.rl_update_pay_pwd);
		rl_forget_pay_pwd = (RelativeLayout) findViewById(R.id.rl_forget_pay_pwd);
		ll_update = (LinearLayout) findViewById(R.id.ll_update);
		ll_forget = (LinearLayout) findViewById(R.id.ll_forget);
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_new_pwd_again = (EditText) findViewById(R.id.et_new_pwd_again);
		btn_update = (Button) findViewById(R.id.btn_update);
		tv_question = (TextView) findViewById(R.id.tv_question);
		et_answer = (EditText) findViewById(R.id.et_answer);
		et_forget_pwd = (EditText) findViewById(R.id.et_forget_pwd);
		et_forget_pwd_again = (EditText) findViewById(R.id.et_forget_pwd_again);
		btn_forget = (Button) findViewById(R.id.btn_forget);
	}

	@Override
	protected void setListeners() {
		rl_update_pay_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_update.setVisibility(View.VISIBLE);
				ll_forget.setVisibility(View.GONE);
			}
		});
		rl_forget_pay_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_update.setVisibility(View.GONE);
				ll_forget.setVisibility(View.VISIBLE);
			}
		});
		btn_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String oldPwd = et_old_pwd.getText().toString();
				// Exactly six digits are needed, and matches tests the whole string: "012345"
				// passes while "12345" or "12345a" fails.
				if (!oldPwd.matches("\\d{6}")) {
					showToastMsg("请输入6位数字原支付密码");
					return;
				}
				if (!checkNewPwd(et_new_pwd, et_new_pwd_again)) {
					return;
				}
				// Runs after checkNewPwd, so newPwd already holds the validated new value here.
				if (newPwd.equals(oldPwd)) {
					showToastMsg("新支付密码不能与原支付密码相同");
					return;
				}
				// The button stays unclickable until a FAIL, a key parse error or the final
				// success re-enables it, which blocks a double submit.
				btn_update.setClickable(false);
				showProgressDialog();
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", user.getId() + "");
				map.put("payPassword", oldPwd);
				UserApi.postMethod(handler, context, 1, map, null, URLS.VERIFY_PAY_PWD);
			}
		});
		btn_forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String answer = et_answer.getText().toString();
				if (StringUtil.isNullOrEmpty(answer)) {
					showToastMsg("答案不能为空");
					return;
				}
				if (!checkNewPwd(et_forget_pwd, et_forget_pwd_again)) {
					return;
				}
				btn_forget.setClickable(false);
				showProgressDialog();
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", user.getId() + "");
				map.put("securityQuestion", user.getSecurity_question());
				map.put("answer", answer);
				// Request id 3 marks the answer check and routes its reply to the reset step in
				// handleMsg.
				UserApi.postMethod(handler, context, 3, map, null, URLS.VERIFY_USER_PAY_PWD_ANSWER);
			}
		});
	}

	/**
	 * Checks the new password pair and keeps it in newPwd.
	 */
	private boolean checkNewPwd(EditText et, EditText etAgain) {
		// Same six-digit rule as the old password; on either failure a toast is shown and newPwd
		// keeps its previous value.
		String pwd = et.getText().toString();
		if (!pwd.matches("\\d{6}")) {
			showToastMsg("请输入6位数字新支付密码");
			return false;
		}
		if (!pwd.equals(etAgain.getText().toString())) {
			showToastMsg("两次输入的新支付密码不一致");
			return false;
		}
		newPwd = pwd;
		return true;
	}

	/**
	 * Sends the new password with the key from a verify reply ({"key": ...}).
	 */
	private void sendNewPwd(Object reply, int type, String url) {
		String key;
		try {
			// The reply must be a JSON object with a string key field; if it is not, the flow
			// stops and both buttons are re-enabled.
			key = new JSONObject(reply.toString()).getString("key");
		} catch (JSONException e) {
			showToastMsg("验证失败，请稍后再试");
			enableButtons();
			return;
		}
		// The dialog was dismissed in handleMsg before this call, so it is shown again for the
		// second request.
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", user.getId() + "");
		map.put("key", key);
		map.put("payPassword", newPwd);
		UserApi.postMethod(handler, context, type, map, null, url);
	}

	private void enableButtons() {
		btn_update.setClickable(true);
		btn_forget.setClickable(true);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			// arg1 carries the request id: 1 and 3 are the verify steps, while 2 and 4 are the
			// saves that follow them.
			switch (msg.arg1) {
			case 1:// 原密码正确
				sendNewPwd(msg.obj, 2, URLS.UPDATE_USER_PAY_PWD);
				break;
			case 3:// 安全问题答案正确
				sendNewPwd(msg.obj, 4, URLS.VERIFY_USER_ANSWER_UPDATE_PAY_PWD);
				break;
			case 2:
			case 4:// 新密码已保存
				enableButtons();
				UserApi.refreshUser(handler, context, user.getId() + "", URLS.REFRESH_USER);
				Intent intent = new Intent(context, SetPayPwdFinishHintActivity.class);
				// The finish screen gets the question and answer to display and fristPayPwd false,
				// so it does not send the password again.
				intent.putExtra("fristPayPwd", false);
				intent.putExtra("question", user.getSecurity_question());
				intent.putExtra("answer", user.getAnswer());
				intent.putExtra("pay_pwd", newPwd);
				startActivity(intent);
				break;
			}
			break;
		case HandlerCode.FAIL:
			// A failure at any step dismisses the dialog and re-enables both buttons so the user
			// can retry.
			dismissProgressDialog();
			enableButtons();
			if (msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())) {
				showToastMsg(msg.obj.toString());
			}
			break;
		}
	}
}
