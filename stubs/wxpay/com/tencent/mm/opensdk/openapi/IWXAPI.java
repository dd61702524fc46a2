// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the app's handle on WeChat.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** Names the receiver of the answers to this app's requests. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean sendReq(PayReq req);
}
