/*
 * Shows a translucent waiting screen while a payment is in progress, and closes it when the result
 * page signals. The result page reaches this page only through the static handler, which posts
 * message 1112 with arg1 210. Because the handler is built in findViews, it exists only after
 * onCreate has run. onDestroy drops any pending messages and clears the static reference, so later
 * senders find null rather than a dead page.
 */
package com.melladex.guotuan.alipay.zhifubao;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.widget.MyTitleView;

public class PayHintWaiteActivity extends BaseActivity {
	
	/**
	 * Static so the result page can reach it; each new instance reassigns it, and it is
	 * cleared when the page that set it is destroyed.
	 */
	public static Handler handler_;
	private Handler mHandler;
	private MyTitleView mMyTitleView;
	private RelativeLayout rl_pay_waite;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_pay_activity_alipay);
		findViews();
		
	}
 
	@Override
	protected void findViews() {
		rl_pay_waite = (RelativeLayout)findViewById(R.id.rl_pay_waite);
		
		mMyTitleView = (MyTitleView)findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.GONE);
		mMyTitleView.setTitle("微信支付");
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});	
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);

		// ARGB colour: black with alpha 0xb0 (176 of 255, about 69% opacity), which dims whatever
		// is behind this page.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//窗口的背景
		rl_pay_waite.setBackgroundDrawable(dw);
		
		// 收到支付结果页面的通知后关闭等待页面
		handler_ = mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1112:
					// Both the 1112 code and arg1 210 must match, so other messages sent to this
					// handler are ignored.
					if(msg.arg1 == 210){
						finish();
					}
				break;
				default:
					break;
				}
			}
			
		};
	
	}

	@Override
	protected void onDestroy() {
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			// Only clear the shared reference if no newer instance has replaced it; otherwise a
			// second waiting page would lose its handler.
			if (handler_ == mHandler) {
				handler_ = null;
			}
		}
		super.onDestroy();
	}

	@Override
	protected void setListeners() {
	}
 
	@Override
	protected void handleMsg(Message msg) {
	}
}
