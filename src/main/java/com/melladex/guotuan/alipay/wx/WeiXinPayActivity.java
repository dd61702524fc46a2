/*
 * Pays an order through WeChat: onCreate reads the WeiXinPayBean, registers the app with the
 * WeChat API and starts a payment at once, and the pay button retries. Each payment shows the
 * waiting screen and sends a signed PayReq; WeChat's reply comes to onResp, which opens the result
 * screen. That screen answers through the static handler_, which either closes this screen or
 * offers a retry, and isPaying blocks a second request until that answer arrives.
 */
package com.melladex.guotuan.alipay.wx;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.alipay.zhifubao.PayHintWaiteActivity;
import com.melladex.guotuan.alipay.zhifubao.PaySuccOrFailActivity;
import com.melladex.guotuan.bean.WeiXinPayBean;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * WeChat payment of the order PaymentActivity passes (Bundle "pay", a WeiXinPayBean). Paying shows
 * PayHintWaiteActivity and sends the request to WeChat; its answer opens PaySuccOrFailActivity
 * with int extra "error_code" (0 paid). That screen reports back through handler_ with msg 8020
 * (arg1 error_code; arg2 2 when it shows a failure, 0 when the user leaves it).
 */
@SuppressLint("HandlerLeak")
public class WeiXinPayActivity extends BaseActivity implements IWXAPIEventHandler {

	/**
	 * Static so the result screen can reach whichever payment screen is current; each onCreate
	 * replaces it.
	 */
	public static Handler handler_;

	private MyTitleView mMyTitleView;
	private TextView tv_wx_sub;
	private TextView tv_wx_price;
	private TextView tv_wx_state;
	private Button btn_wx_pay;

	private IWXAPI api;
	private Handler ownHandler;
	private WeiXinPayBean payBean;
	private boolean isPaying;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_pay_activity_weixin);
		payBean = (WeiXinPayBean) getIntent().getSerializableExtra("pay");
		api = WXAPIFactory.createWXAPI(this, WeiXinConfig.APP_ID);
		api.registerApp(WeiXinConfig.APP_ID);
		// Lets the WeChat API deliver a response carried by the start intent to onResp.
		api.handleIntent(getIntent(), this);
		findViews();
		setListeners();

		tv_wx_sub.setText(payBean.getSub() != null ? payBean.getSub() : "");
		// The price is read as an integer in cents: "1990" becomes 19.9 yuan before formatting.
		tv_wx_price.setText("￥" + NumberUtil.doubleTwo(Integer.parseInt(payBean.getPrice()) / 100.0));

		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == HandlerCode.WEIXN_PAY_BACK) {
					isPaying = false;
					if (msg.arg2 == 0) {
						// the user left the result page
						finish();
					} else {
						tv_wx_state.setText("支付未完成，可重新支付");
						btn_wx_pay.setText("重新支付");
					}
				}
			}
		};
		// Remembering this screen's own handler lets onDestroy tell whether handler_ has since
		// been replaced by another instance.
		ownHandler = handler_;
		pay();
	}

	@Override
	protected void onDestroy() {
		ownHandler.removeCallbacksAndMessages(null);
		// Only clears the static field if no newer screen has taken it over.
		if (handler_ == ownHandler) {
			handler_ = null;
		}
		super.onDestroy();
	}

	private void pay() {
		// Ignores taps while a request is out; the flag is cleared only by the 8020 answer.
		if (isPaying) {
			return;
		}
		isPaying = true;
		tv_wx_state.setText("正在支付...");
		startActivity(new Intent(this, PayHintWaiteActivity.class));

		PayReq req = new PayReq();
		req.appId = WeiXinConfig.APP_ID;
		req.partnerId = WeiXinConfig.MCH_ID;
		req.prepayId = payBean.getOrder_number();
		req.packageValue = "Sign=WXPay";
		// A 32-character hex nonce: the UUID with its dashes removed.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		// Seconds since the epoch.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// The fields are joined in ascending key order with the API key appended last, then hashed
		// to upper-case hex MD5.
		req.sign = md5("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + WeiXinConfig.API_KEY);
		api.sendReq(req);
	}

	/**
	 * WeChat's answer: errCode 0 paid, -2 cancelled, others failed.
	 */
	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent(this, PaySuccOrFailActivity.class);
		intent.putExtra("error_code", resp.errCode);
		startActivity(intent);
		// On failure or cancel this screen stays open so the result screen's 8020 message can
		// offer a retry.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			finish();
		}
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Two upper-case hex digits per byte; the mask keeps negative bytes from
				// sign-extending.
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			// An empty sign is returned if MD5 or UTF-8 is unavailable.
			return "";
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("微信支付");
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		tv_wx_sub = (TextView) findViewById(R.id.tv_wx_sub);
		tv_wx_price = (TextView) findViewById(R.id.tv_wx_price);
		tv_wx_state = (TextView) findViewById(R.id.tv_wx_state);
		btn_wx_pay = (Button) findViewById(R.id.btn_wx_pay);
	}

	@Override
	protected void setListeners() {
		btn_wx_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {
	}
}
