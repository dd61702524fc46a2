/*
 * Lets the user type an order note. The field is prefilled from the "descr" extra; the button
 * refuses empty input, or else returns the text under "ps" with result code 111 and closes.
 */
package com.melladex.guotuan.takeout.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.HashMap;

public class TakeoutMakeOrderEditActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, View.OnClickListener {

	private MyTitleView mMyTitleView;
	private EditText et_feedback;
	private Button btn_xiayibu;

	private UserBean user;
	private int user_id;
	private HashMap map;
	private Context context;

	private String name, phone;
	private String descr;
	private String type = "1";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.takeout_make_order_edit_activity);
		context = this;

		// Read before findViews, which copies it into the text field when it is not empty.
		descr = getIntent().getStringExtra("descr");
		findViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {

		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("填写备注");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		et_feedback = (EditText) findViewById(R.id.et_feedback);
		btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
		btn_xiayibu.setClickable(true);
		if (!StringUtil.isNullOrEmpty(descr)) {
			et_feedback.setText(descr);
		}

	}

	@Override
	protected void setListeners() {
		btn_xiayibu.setOnClickListener(this);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_xiayibu:
			
			// An empty note only shows a toast; the screen stays open and no result is set.
			if (StringUtil.isNullOrEmpty(et_feedback.getText().toString())) {
				showToastMsg("请输入备注信息");
			}else {
				// The launching intent is reused as the result data, so its extras, including
				// "descr", go back to the caller along with "ps".
				getIntent().putExtra("ps", et_feedback.getText().toString());
				setResult(111, getIntent());
				finish();
			}
			
			break;

		default:
			break;
		}

	}

}
