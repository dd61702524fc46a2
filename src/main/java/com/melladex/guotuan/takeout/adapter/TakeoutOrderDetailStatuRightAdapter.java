package com.melladex.guotuan.takeout.adapter;

import android.content.Context;
import android.os.Handler;

/**
 * Right column of the order status timeline: like the left one, TakeoutOrderStatusFragment sets it
 * on its right list and lays the rows out itself.
 */
public class TakeoutOrderDetailStatuRightAdapter extends TakeoutOrderDetailStatuLeftAdapter {

	public TakeoutOrderDetailStatuRightAdapter(Context context, Handler handler) {
		super(context, handler);
	}
}
