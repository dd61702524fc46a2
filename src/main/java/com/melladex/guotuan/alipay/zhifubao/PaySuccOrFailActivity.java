/*
 * Shows the outcome of a bill payment and notifies the other payment pages. onCreate reads the
 * stored bill type before initData, which needs it to pick the label. initData takes the error
 * code from the intent, tells the waiting page to close, and then builds either the success or the
 * failure view. On failure it reports back to the WeChat pay page at once. On success the payment
 * page is notified from finish(), so the title back button, the operate button and onSubmit all
 * trigger that notice.
 */
package com.melladex.guotuan.alipay.zhifubao;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.PreferencesManager;
import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.alipay.wx.WeiXinPayActivity;
import com.melladex.guotuan.myinfo.activity.pay.PaymentActivity;
import com.melladex.guotuan.widget.MyTitleView;

public class PaySuccOrFailActivity extends BaseActivity {
	private ImageView iv_succ_or_fail;// 显示支付成功或失败图片
	private TextView tv_succ_or_fail;// 显示支付成功或失败文字
	private TextView tv_desc;// 显示支付描述
	private Button btn_operate;// 操作，支付失败则显示返回
	private TextView tv;// 支付结果
	private int error_code = 10000;//错误码
	private MyTitleView mMyTitleView;
	private int pay_type; 
	private int jifen;
	private String payTypeStr;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		findViews();
		setListeners();
		// Must run before initData, which maps this value (1, 2 or 3) to the bill label.
		pay_type = PreferencesManager.getInstance().getInt("pay_type", 0);
		initData();

	}

	private void initData() {
		// 获取传递的错误码（0为支付成功）
		error_code = getIntent().getIntExtra("error_code", 1);
		
		switch(pay_type){
		case 1:payTypeStr = "物业费";break;
		case 2:payTypeStr = "停车费";break;
		case 3:payTypeStr = "水电费";break;
		}
		
		// 通知等待页面关闭
		if(PayHintWaiteActivity.handler_ != null){
			// 1112 with arg1 210 is the exact pair the waiting page's handler checks before it
			// finishes.
			Message m = PayHintWaiteActivity.handler_.obtainMessage(1112);
			m.arg1 = 210;
			m.sendToTarget();
		}
		
		
		if (error_code == 0) { // 0为支付成功，其他为支付失败
			tv_succ_or_fail.setText("支付成功");
			tv_desc.setText("恭喜您!"+payTypeStr+"缴费成功，成功获得"+jifen+"积分，积分系统暂未开通,但是会进行累积,方便您后续的使用哦~");
			btn_operate.setText("返回首页");
			// The button is hidden on success, so the title back button is the visible way out; it
			// still passes through finish().
			btn_operate.setVisibility(View.GONE);
			iv_succ_or_fail.setBackgroundResource(R.drawable.pay_success);// 支付成功
			
			// 监听事件，支付成功点击"返回首页"按钮事件
			btn_operate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {	
					// Reset the stored bill type so that a later result page does not reuse it.
					PreferencesManager.getInstance().putInt("pay_type", 0);
					if(PaymentActivity.handler_ != null){
						Message m = PaymentActivity.handler_.obtainMessage(1112);
						m.arg1 = 210;
						m.sendToTarget();
					}
					finish();
				}
			});
			
		} else {
			if(WeiXinPayActivity.handler_ != null){
				// arg1 carries the error code, and arg2 is 2 here, while onSubmit sends 0; the pay
				// page can tell the two apart by this value.
				Message msg = WeiXinPayActivity.handler_.obtainMessage(HandlerCode.WEIXN_PAY_BACK, error_code, 2, null);
                msg.sendToTarget();
			}
			iv_succ_or_fail.setBackgroundResource(R.drawable.pay_fail); // 支付失败
			tv_desc.setText("sorry!您的支付失败了，可能是由于您的卡内余额不足等原因!请返回选择其他方式进行支付");
			tv_succ_or_fail.setText("支付失败");
			btn_operate.setText("返回重新支付");
			btn_operate.setVisibility(View.VISIBLE);
			setResult(-1);
			setResult(5002);
			
			// 监听事件，支付失败点击"返回重新支付"按钮事件
			btn_operate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
		}
		
	}

	/**
	 * 关闭页面并通知微信支付页面
	 * @param v
	 */
	public void onSubmit(View v) {
		finish();
		if(WeiXinPayActivity.handler_ != null){
			// Same message as on failure, but arg2 is 0, which marks a close started by the user.
			Message msg = WeiXinPayActivity.handler_.obtainMessage(HandlerCode.WEIXN_PAY_BACK, error_code, 0, null);
			msg.sendToTarget();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Runs on every exit path, because each of them ends in finish(); the stored type is reset
		// and the payment page notified only for a success while that page's handler is set.
		if(error_code == 0 && PaymentActivity.handler_ != null){
			PreferencesManager.getInstance().putInt("pay_type", 0);

			Message m = PaymentActivity.handler_.obtainMessage(1112);
			m.arg1 = 210;
			m.sendToTarget();
		}
	}
	

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void findViews() {
		tv = (TextView) findViewById(R.id.tv_wxpay_result);
		mMyTitleView = (MyTitleView)findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("支付结果");
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});	
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		iv_succ_or_fail = (ImageView) findViewById(R.id.iv_succ_or_fail);
		tv_succ_or_fail = (TextView) findViewById(R.id.tv_succ_or_fail);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		btn_operate = (Button) findViewById(R.id.btn_operate);
	}

}
