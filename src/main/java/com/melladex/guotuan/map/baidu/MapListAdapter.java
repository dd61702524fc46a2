/*
 * Lists MapDetailsBean places as title and address rows and returns the tapped place to the
 * calling activity. Data starts as an empty list and is swapped by setData; the first row is
 * marked as the current place. A tap stores the bean in the intent, sets result code 2222 and
 * finishes the activity.
 */
package com.melladex.guotuan.map.baidu;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.guotuan.R;

import java.util.ArrayList;
import java.util.List;

public class MapListAdapter extends BaseAdapter {

	private List<MapDetailsBean> data;
	private LayoutInflater li;
	private Activity context;
	private Intent intent;


	public MapListAdapter(Activity context, Intent intent) {
		this.context = context;
		this.intent = intent;
		this.li = LayoutInflater.from(context);
		this.data = new ArrayList<MapDetailsBean>();
	}

	/**
	 * A null list is ignored and the previous data kept; a non-null list is kept by reference, so
	 * the caller should call notifyDataSetChanged after changing it.
	 */
	public void setData(List<MapDetailsBean> list) {
		if (list != null) {
			this.data = list;
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int pos) {
		return data.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// Recycled rows reuse their ViewHolder from the tag instead of calling findViewById again.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = li.inflate(R.layout.item_map_list, null);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final MapDetailsBean tag = data.get(position);
		// Row 0 gets a "[当前]" prefix on its title; null title or address shows as empty text.
		if (position == 0) {
			viewHolder.tv_title.setText("[当前]"
					+ (tag.getTitle() != null ? tag.getTitle() : ""));
			
			viewHolder.tv_address.setText(tag.getAddress() != null ? tag
					.getAddress() : "");
		} else {
			viewHolder.tv_title.setText(tag.getTitle() != null ? tag
					.getTitle() : "");
			viewHolder.tv_address.setText(tag.getAddress() != null ? tag
					.getAddress() : "");
		}
	

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bean is sent back under the key mapDetailsBean with result code 2222, then
				// the activity closes.
				intent.putExtra("mapDetailsBean", tag);
				context.setResult(2222, intent);
				context.finish();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_title, tv_address;

	}

}
