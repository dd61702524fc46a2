// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (a payment service, not to be had here).
// It always answers as if the user cancelled (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Pays the order described by orderInfo; blocks, so call it off the main thread. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
