/*
 * Pairs each icon id with the name at the same index and shows both in one row; the icon list
 * alone sets the row count.
 */
package com.melladex.guotuan.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.guotuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A hotel's facilities with their names (the facility dialog). Icon i goes with name i.
 */
public class HotelFacilityDescAdapter extends BaseAdapter {

	private LayoutInflater li;
	private List<String> names;
	private List<Integer> iv_list = new ArrayList<Integer>();

	public HotelFacilityDescAdapter(Context context, List<String> names) {
		li = LayoutInflater.from(context);
		// A null names list becomes empty, so every row then shows a blank label instead of
		// failing.
		this.names = names != null ? names : new ArrayList<String>();
	}

	/**
	 * A null list keeps the previous icons.
	 */
	public void setIv_list(List<Integer> iv_list) {
		// Stored by reference with no refresh; call notifyDataSetChanged afterwards.
		if (iv_list != null) {
			this.iv_list = iv_list;
		}
	}

	@Override
	public int getCount() {
		// Rows follow the icons only: names beyond the icon count are never shown.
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.hotel_item_facility_desc, null);
			holder.iv_facility = (ImageView) convertView.findViewById(R.id.iv_facility);
			holder.tv_facility_name = (TextView) convertView.findViewById(R.id.tv_facility_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.iv_facility.setImageResource(iv_list.get(position));
		// Guards against a names list shorter than the icons: with 3 icons and 2 names, row 2 gets
		// an empty label.
		holder.tv_facility_name.setText(position < names.size() ? names.get(position) : "");
		return convertView;
	}

	class ViewHolder {
		ImageView iv_facility;
		TextView tv_facility_name;
	}
}
