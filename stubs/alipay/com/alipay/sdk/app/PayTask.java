// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (a payment service, not to be had here).
// It answers as if the user cancelled (resultStatus 6001). Only a test may set answerPaidForTests
// so that it answers paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** Tests only: true makes pay() answer "paid". */
	public static volatile boolean answerPaidForTests = false;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Pays the order described by orderInfo; blocks, so call it off the main thread. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (answerPaidForTests) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
