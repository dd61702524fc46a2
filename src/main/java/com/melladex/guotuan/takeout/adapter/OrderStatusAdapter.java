package com.melladex.guotuan.takeout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.takeout.bean.TakeoutOrderStatusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The status timeline of a takeout order, one row per step in the order given: the step's icon
 * with a connector line to the step above (none on the first row), its title, time and hint.
 */
public class OrderStatusAdapter extends BaseAdapter {

	private LayoutInflater li;
	private List<TakeoutOrderStatusBean> data;

	public OrderStatusAdapter(Context context) {
		li = LayoutInflater.from(context);
		data = new ArrayList<TakeoutOrderStatusBean>();
	}

	/**
	 * A null list keeps the current rows. The list is held by reference.
	 */
	public void setData(List<TakeoutOrderStatusBean> list) {
		if (list != null) {
			this.data = list;
		}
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.takeout_order_item_status, null);
			holder.view_lines = (View) convertView.findViewById(R.id.view_lines);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TakeoutOrderStatusBean bean = data.get(position);
		if (bean.getDrawable() != 0) {
			holder.iv_image.setBackgroundResource(bean.getDrawable());
		}
		holder.view_lines.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		holder.tv_status.setText(bean.getTitle() != null ? bean.getTitle() : "");
		holder.tv_time.setText(bean.getTime() != null ? bean.getTime() : "");
		holder.tv_desc.setText(bean.getDesc() != null ? bean.getDesc() : "");
		return convertView;
	}

	class ViewHolder {
		View view_lines;
		ImageView iv_image;
		TextView tv_status;
		TextView tv_time;
		TextView tv_desc;
	}
}
