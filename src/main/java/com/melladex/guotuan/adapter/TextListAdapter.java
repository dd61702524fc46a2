/*
 * Shows a list of strings, one per row, with the row's TextView kept as the view tag.
 */
package com.melladex.guotuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.guotuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain one-line text list (the sort choices of GroupbuySortPopupWindow).
 */
public class TextListAdapter extends BaseAdapter {

	private LayoutInflater li;
	private List<String> data;

	public TextListAdapter(Context context) {
		li = LayoutInflater.from(context);
		data = new ArrayList<String>();
	}

	public void setData(List<String> list) {
		// A null list is ignored; the adapter is not notified here, so callers refresh the list
		// themselves after setting new data.
		if (list != null)
			data = list;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			convertView = li.inflate(R.layout.common_item_text_list, null);
			tv = (TextView) convertView.findViewById(R.id.tv_text);
			// The TextView itself is the tag, so recycled rows skip the lookup.
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		// A null entry is shown as an empty row rather than the text "null".
		tv.setText(data.get(position) != null ? data.get(position) : "");
		return convertView;
	}
}
