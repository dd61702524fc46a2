/*
 * Shows a list of drawable resource ids as icons, one row per id, in list order.
 */
package com.melladex.guotuan.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melladex.guotuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of a hotel good's facility icons (drawable ids). Names are shown only in the dialog
 * (HotelFacilityDescAdapter).
 */
public class HotelFacilityAdapter extends BaseAdapter {

	private LayoutInflater li;
	/**
	 * Starts empty, so getCount is 0 before any setIv_list call.
	 */
	private List<Integer> iv_list = new ArrayList<Integer>();

	public HotelFacilityAdapter(Context context) {
		li = LayoutInflater.from(context);
	}

	/**
	 * A null list keeps the previous icons.
	 */
	public void setIv_list(List<Integer> iv_list) {
		// The list is kept by reference and no refresh is triggered here; the caller must call
		// notifyDataSetChanged after setting or changing it.
		if (iv_list != null) {
			this.iv_list = iv_list;
		}
	}

	@Override
	public int getCount() {
		return iv_list.size();
	}

	@Override
	public Object getItem(int position) {
		return iv_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows keep their ViewHolder in the tag, so the ImageView is looked up only once
		// per inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.hotel_item_facility, null);
			holder.iv_facility = (ImageView) convertView.findViewById(R.id.iv_facility);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon is set on every bind, so a recycled row never keeps the previous row's picture.
		holder.iv_facility.setImageResource(iv_list.get(position));
		return convertView;
	}

	class ViewHolder {
		ImageView iv_facility;
	}
}
