package com.melladex.guotuan.takeout.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.takeout.bean.TakeoutOrderStatusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Right column of the order status timeline: each step's title, time and hint. Row i belongs to
 * the same step as row i of TakeoutOrderDetailStatuLeftAdapter.
 */
public class TakeoutOrderDetailStatuRightAdapter extends BaseAdapter {

	private LayoutInflater li;
	private Handler handler;
	private List<TakeoutOrderStatusBean> data;

	public TakeoutOrderDetailStatuRightAdapter(Context context, Handler handler) {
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
			convertView = li.inflate(R.layout.takeout_order_item_status_right, null);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TakeoutOrderStatusBean bean = data.get(position);
		holder.tv_status.setText(bean.getTitle() != null ? bean.getTitle() : "");
		holder.tv_time.setText(bean.getTime() != null ? bean.getTime() : "");
		holder.tv_desc.setText(bean.getDesc() != null ? bean.getDesc() : "");
		return convertView;
	}

	class ViewHolder {
		TextView tv_status;
		TextView tv_time;
		TextView tv_desc;
	}
}
