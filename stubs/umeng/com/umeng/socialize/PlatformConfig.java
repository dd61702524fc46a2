// Stand-in for the Umeng social share SDK (com.umeng.socialize, not served). Sharing is a service:
// nothing is sent; a share reports success to its listener.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/** Keeps the app id and secret set for each platform. */
public class PlatformConfig {

	private static final Map<SHARE_MEDIA, String[]> configs = new EnumMap<SHARE_MEDIA, String[]>(SHARE_MEDIA.class);

	public static void setWeixin(String appId, String appSecret) {
		String[] keys = new String[] { appId, appSecret };
		configs.put(SHARE_MEDIA.WEIXIN, keys);
		configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, keys);
	}

	public static void setSinaWeibo(String appKey, String appSecret) {
		configs.put(SHARE_MEDIA.SINA, new String[] { appKey, appSecret });
	}

	public static void setQQZone(String appId, String appKey) {
		String[] keys = new String[] { appId, appKey };
		configs.put(SHARE_MEDIA.QQ, keys);
		configs.put(SHARE_MEDIA.QZONE, keys);
	}
}
