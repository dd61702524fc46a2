// Stand-in for the Umeng social share SDK (com.umeng.socialize, not served). Sharing is a service:
// nothing is sent; a share reports success to its listener.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QZONE, SINA, QQ
}
