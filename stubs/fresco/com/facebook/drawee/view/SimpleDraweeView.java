// Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView: an ImageView that shows
// "res://" images; network images are not fetched (no image pipeline here).
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {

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
		if (uri != null && "res".equals(uri.getScheme())) {
			// res://<any>/<resource id>
			setImageResource(Integer.parseInt(uri.getLastPathSegment()));
		}
	}
}
