/*
 * Holds the WeChat Pay app ID, merchant number and API key as shared constants.
 */
package com.melladex.guotuan.alipay.wx;

/**
 * 微信支付参数
 */
public class WeiXinConfig {
	
	public static final String APP_ID = "YOUR_WX_APP_ID";

	public static final String MCH_ID = "YOUR_WX_MCH_ID"; // 商户号

 	public static final String API_KEY = "YOUR_WX_API_KEY";

}
