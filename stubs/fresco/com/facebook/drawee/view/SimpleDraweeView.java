// Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView: an ImageView that shows
// "res://" images and only keeps the address of network images (no image pipeline here).
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {

	private Uri uri;

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageURI(Uri uri) {
		this.uri = uri;
		if (uri != null && "res".equals(uri.getScheme())) {
			// res://<any>/<resource id>
			setImageResource(Integer.parseInt(uri.getLastPathSegment()));
		}
	}

	/** The address last given to setImageURI. */
	public Uri getUri() {
		return uri;
	}
}
