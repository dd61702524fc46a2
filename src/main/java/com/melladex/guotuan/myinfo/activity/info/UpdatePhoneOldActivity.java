/*
 * First step of changing the bound phone: the user must type the currently bound number, which is
 * compared with the "phone" value from PreferencesManager reloaded in onResume. On a match it
 * opens UpdatePhoneNewAndRadomActivity with that number as "old_phone" and stays in the back
 * stack. The static handler_, created in onCreate, lets the next screen close this one after a
 * successful rebind. onDestroy clears handler_, so senders must check it for null.
 */
package com.melladex.guotuan.myinfo.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melladex.guotuan.PreferencesManager;
import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;

public class UpdatePhoneOldActivity extends BaseActivity {
	
	private Button btn_next;   
	private EditText et_phone;
	private Context context;

	private PreferencesManager perManager;
    private MyTitleView mMyTitleView;
	
	private String phone;
  	private String text;
	private int type ; 
	/**
	 * Static so another activity can reach it; it is set in onCreate and set to null in onDestroy.
	 */
	public static Handler handler_;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.myinfo_activity_old_bind_phone);
		context = this;
		findViews();
		setListeners();
		
		// 新手机号绑定成功后通知关闭本页
		handler_ = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1112:
					// Only message 1112 with arg1 210 closes the screen; other messages are
					// ignored.
					if(msg.arg1 == 210){
						UpdatePhoneOldActivity.this.finish();
					}					
					break;
				default:
					break;
				}
			}
		};
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		perManager = PreferencesManager.getInstance();
		// Read on every resume, so the comparison uses the stored number as it is when the screen
		// is shown.
		phone = perManager.getString("phone", ""); 
	}
	

	@Override
	protected void onDestroy() {
		if (handler_ != null) {
			// Drops queued messages so none is handled after destruction.
			handler_.removeCallbacksAndMessages(null);
			handler_ = null;
		}
		super.onDestroy();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}
	
	@Override
	protected void findViews() {
        btn_next = (Button)findViewById( R.id.btn_next );
        et_phone = (EditText)findViewById( R.id.et_phone );
        
        mMyTitleView = (MyTitleView)findViewById(R.id.top_title); 
        mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				UpdatePhoneOldActivity.this.finish();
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
				if(StringUtil.isNullOrEmpty(et_phone.getText().toString())){
					showToastMsg("请输入您原来绑定的手机号");
				}
				else if(!et_phone.getText().toString().equals(phone)){
					showToastMsg("请正确输入您原来绑定的手机号");
				}else{
					Intent intent = new Intent(context, UpdatePhoneNewAndRadomActivity.class);
					intent.putExtra("old_phone", phone);
					// This screen is not finished here; it waits for the close message from the
					// next screen.
					startActivity(intent); 
				}

			}
		});

	}
	 
}
