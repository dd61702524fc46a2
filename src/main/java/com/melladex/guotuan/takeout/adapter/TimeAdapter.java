package com.melladex.guotuan.takeout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.takeout.bean.WaimaiDateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery time slots of WaimaiChooseSendTimePop. The checked slot is drawn in the main colour
 * with a check mark; the popup itself handles taps.
 */
public class TimeAdapter extends BaseAdapter {

	private LayoutInflater li;
	private Context mContext;
	private List<WaimaiDateBean> data;

	public TimeAdapter(Context context) {
		this.mContext = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<WaimaiDateBean>();
	}

	/**
	 * A null list keeps the current rows. The caller calls notifyDataSetChanged.
	 */
	public void setData(List<WaimaiDateBean> list) {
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
			convertView = li.inflate(R.layout.takeout_item_send_time, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.iv_checked = (ImageView) convertView.findViewById(R.id.iv_checked);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WaimaiDateBean bean = data.get(position);
		holder.tv_time.setText(bean.getDate() != null ? bean.getDate() : "");
		// Both branches are set so a recycled row never keeps another slot's check.
		if (bean.isChecked()) {
			holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.main));
			holder.iv_checked.setVisibility(View.VISIBLE);
		} else {
			holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.txt_333333));
			holder.iv_checked.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_time;
		ImageView iv_checked;
	}
}
