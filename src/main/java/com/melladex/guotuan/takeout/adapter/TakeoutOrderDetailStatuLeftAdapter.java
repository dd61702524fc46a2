package com.melladex.guotuan.takeout.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Left column of the order status timeline. TakeoutOrderStatusFragment sets it on its left list and
 * lays the timeline rows out itself, so it holds no rows.
 */
public class TakeoutOrderDetailStatuLeftAdapter extends BaseAdapter {

	public TakeoutOrderDetailStatuLeftAdapter(Context context, Handler handler) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
