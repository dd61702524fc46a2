// Stand-in for the Umeng social share SDK (com.umeng.socialize, not served). Sharing is a service:
// nothing is sent; a share reports success to its listener.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

	void onResult(SHARE_MEDIA platform);

	void onError(SHARE_MEDIA platform, Throwable t);

	void onCancel(SHARE_MEDIA platform);
}
