package com.melladex.guotuan.util;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageTools {

	/**
	 * Shows the image at url in view, the default image until it is there (or when there is no
	 * url). width/height is the size wanted from the server.
	 */
	public static void setImageSize(SimpleDraweeView view, String url, int width, int height, int defaultRes) {
		view.setImageResource(defaultRes);
		if (!StringUtil.isNullOrEmpty(url)) {
			view.setImageURI(Uri.parse(url));
		}
	}
}
