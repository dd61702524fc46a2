package com.melladex.guotuan.hotel.adapter;

import android.content.Context;

/**
 * The second level of the hotel category picker: rows as in ListsAdapter. type is the kind of
 * list the popup shows (2: shop categories).
 */
public class ListAdapter extends ListsAdapter {

	public ListAdapter(Context context, int type) {
		super(context);
	}
}
