/*
 * Forwards the new vertical scroll position t to the listener each time onScrollChanged runs,
 * after ScrollView's own handling; the horizontal and old positions are dropped.
 */
package com.melladex.guotuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every change of its vertical scroll position to an OnScrollListener.
 */
public class MyScrollViewNew extends ScrollView {

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	private OnScrollListener onScrollListener;

	public MyScrollViewNew(Context context) {
		super(context);
	}

	public MyScrollViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Without a listener it behaves as a plain ScrollView.
		if (onScrollListener != null) {
			onScrollListener.onScroll(t);
		}
	}
}
