// Stand-in for the Umeng social share SDK (com.umeng.socialize, not served). Sharing is a service:
// nothing is sent; a share reports success to its listener.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, given by its URL. */
public class UMImage {

	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
