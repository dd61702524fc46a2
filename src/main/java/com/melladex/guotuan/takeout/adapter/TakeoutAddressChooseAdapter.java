/*
 * Binds takeout addresses to rows that show name, phone, street address, and floor plus house
 * number. Each row has a button that opens AddNewTakeoutArddessActivity to edit that address.
 * setData hands in the list, and getView fills a recycled row through a ViewHolder stored in its
 * tag. Only the button reacts to taps; the row itself gets no click listener here.
 */
package com.melladex.guotuan.takeout.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.takeout.activity.addr.AddNewTakeoutArddessActivity;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBean;

import java.util.ArrayList;
import java.util.List;

public class TakeoutAddressChooseAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater li;
	private List<TakeoutAddressBean> data;
	private Handler handler;

	public TakeoutAddressChooseAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		li = LayoutInflater.from(context);
		data = new ArrayList<TakeoutAddressBean>();
	}

	/**
	 * Keeps the passed list when it is non-null; the caller must call notifyDataSetChanged to
	 * redraw.
	 */
	public void setData(List<TakeoutAddressBean> addrs_) {
		if (addrs_ != null)
			this.data = addrs_;
	}

	@Override
	public int getCount() {
		// Never null, since the constructor starts with an empty list and setData rejects null.
		return this.data.size();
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		// 这个方法返回的View就是显示在界面上的"条目"的样式
		ViewHolder holder = null;
		// Inflates and looks up child views only for a fresh row; recycled rows reuse the
		// ViewHolder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// 加载布局文件
			convertView = li.inflate(R.layout.takout_item_checked_arddess, null);
			// 通过布局文件对象找到里面的子控件

			holder.tv_user_name = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_phone);

			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);

			holder.tv_house_number = (TextView) convertView
					.findViewById(R.id.tv_house_number);

			holder.rl_btn = (RelativeLayout) convertView.findViewById(R.id.rl_btn);
			holder.btn_operate = (Button) convertView.findViewById(R.id.btn_operate);

			convertView.setTag(holder);// 把View对象存起来
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TakeoutAddressBean takeoutAddressBean = data.get(position);

		// Nulls become empty strings so no row prints "null".
		String name = "";
		if (takeoutAddressBean.getName() != null) {
			name = takeoutAddressBean.getName();
		}

		String phone = "";
		if (takeoutAddressBean.getPhone() != null) {
			phone = takeoutAddressBean.getPhone();
		}

		String address = "";
		if (takeoutAddressBean.getAddress() != null) {
			address = takeoutAddressBean.getAddress();
		}

		String house_number = "";
		if (takeoutAddressBean.getHouse_number() != null) {
			house_number = takeoutAddressBean.getHouse_number();
		}

		String floor_name = "";
		if (takeoutAddressBean.getFloor_name() != null) {
			floor_name = takeoutAddressBean.getFloor_name();
		}

		holder.tv_user_name.setText(name);
		holder.tv_phone.setText(phone);
		holder.tv_address.setText(address);
		// Floor and house number are joined without a separator, so "B2" and "301" show as
		// "B2301".
		holder.tv_house_number.setText(floor_name + house_number);

        // A new listener on each bind captures the bean of the current position, because rows are
        // recycled.
        holder.rl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, AddNewTakeoutArddessActivity.class);
                // "type" 1 and the bean under "addr" open the edit screen on this address.
                intent.putExtra("type", 1);
                intent.putExtra("addr", takeoutAddressBean);
                context.startActivity(intent);
            }
        });
		return convertView;
	}

	class ViewHolder {
		TextView tv_user_name;
		public TextView tv_phone;
		TextView tv_address;
		public TextView tv_house_number;
		public RelativeLayout rl_btn;
		public Button btn_operate;
	}
}
