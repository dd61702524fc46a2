// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk) and the WeChat payment service behind
// it. No WeChat app or payment service can be reached here: every payment request is answered on
// the main thread as not paid (user cancelled, errCode -2).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi();
	}

	private static class StandInApi implements IWXAPI {
		private IWXAPIEventHandler handler;

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			this.handler = handler;
			return true;
		}

		@Override
		public boolean sendReq(PayReq req) {
			final IWXAPIEventHandler target = handler;
			final BaseResp resp = new BaseResp();
			resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
			resp.errStr = "用户取消";
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (target != null) {
						target.onResp(resp);
					}
				}
			});
			return true;
		}
	}
}
