package com.melladex.guotuan.takeout.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.takeout.bean.TakeoutOrderStatusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Left column of the order status timeline: each step's icon, joined to the step above by a line
 * (none on the first row). Row i belongs to the same step as row i of
 * TakeoutOrderDetailStatuRightAdapter.
 */
public class TakeoutOrderDetailStatuLeftAdapter extends BaseAdapter {

	private LayoutInflater li;
	private Handler handler;
	private List<TakeoutOrderStatusBean> data;

	public TakeoutOrderDetailStatuLeftAdapter(Context context, Handler handler) {
		li = LayoutInflater.from(context);
		this.handler = handler;
		data = new ArrayList<TakeoutOrderStatusBean>();
	}

	/**
	 * A null list keeps the current rows. The caller calls notifyDataSetChanged.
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
			convertView = li.inflate(R.layout.takeout_order_item_status_left, null);
			holder.view_lines = (View) convertView.findViewById(R.id.view_lines);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TakeoutOrderStatusBean bean = data.get(position);
		if (bean.getDrawable() != 0) {
			holder.iv_image.setBackgroundResource(bean.getDrawable());
		}
		holder.view_lines.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		return convertView;
	}

	class ViewHolder {
		View view_lines;
		ImageView iv_image;
	}
}
