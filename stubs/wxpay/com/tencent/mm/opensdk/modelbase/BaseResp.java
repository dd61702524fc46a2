// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), payment part: the answer WeChat gives.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String errStr;
}
