/*
 * Shows saved takeout addresses either as a plain list to edit or, when type is 1, as a picker
 * that accepts only deliverable entries. getView binds each TakeoutAddressBean to a recycled row
 * and blanks null fields. In picker mode it greys rows whose is_check is 0, and in every mode it
 * shows the default tag when isdefault is "1". The row's button always opens
 * AddNewTakeoutArddessActivity in edit mode with the bean. A tap on the row itself either edits
 * too or, in picker mode, saves the address through TakeoutAddrDBUtils and finishes the host,
 * which must then be a BaseActivity.
 */
package com.melladex.guotuan.takeout.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.db.TakeoutAddrDBUtils;
import com.melladex.guotuan.takeout.activity.addr.AddNewTakeoutArddessActivity;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ShowToast")
public class TakeoutAddressAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater li;
	private List<TakeoutAddressBean> data;
	private Handler handler;
	/**
	 * A value of 1 selects picker mode; any other value makes row taps edit the address.
	 */
	private int type;

	public TakeoutAddressAdapter(Context context, Handler handler, int type) {
		this.context = context;
		this.handler = handler;
		this.type = type;
		li = LayoutInflater.from(context);
		data = new ArrayList<TakeoutAddressBean>();
	}

	/**
	 * Stores the caller's list reference when it is non-null; calling notifyDataSetChanged is left
	 * to the caller.
	 */
	public void setData(List<TakeoutAddressBean> addrs_) {
		if (addrs_ != null)
			this.data = addrs_;
	}

	@Override
	public int getCount() {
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
		// Inflates a row only when none is recycled, and caches its child views in a ViewHolder
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// 加载布局文件
			convertView = li.inflate(R.layout.takeout_item_my_arddess, null);
			// 通过布局文件对象找到里面的子控件
			holder.ll_content = (LinearLayout) convertView
					.findViewById(R.id.ll_content);

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_phone);

			holder.tv_default = (TextView) convertView
					.findViewById(R.id.tv_default);

			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);

			holder.rl_btn = (RelativeLayout) convertView
					.findViewById(R.id.rl_btn);
			holder.btn_operate = (Button) convertView
					.findViewById(R.id.btn_operate);
			convertView.setTag(holder);// 把View对象存起来
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TakeoutAddressBean takeoutAddressBean = data.get(position);

		// Each null field becomes an empty string so the TextViews never show the text "null".
		String username ="";
		if (takeoutAddressBean.getName()!=null) {
			username = takeoutAddressBean.getName();
		}
		
		String phone = "";
		if (takeoutAddressBean.getPhone()!=null) {
			phone = takeoutAddressBean.getPhone();
		}
		String address = "";
		if (takeoutAddressBean.getAddress()!=null) {
			address = takeoutAddressBean.getAddress();
		}
		String house_number = "";
		if (takeoutAddressBean.getHouse_number()!=null) {
			house_number = takeoutAddressBean.getHouse_number();
		}
		String floor_name = "";
		if (takeoutAddressBean.getFloor_name()!=null) {
			floor_name = takeoutAddressBean.getFloor_name();
		}
		
		// In picker mode an is_check of 0 greys the row. The else branch resets recycled rows to
		// white, since a row greyed at an earlier position would otherwise stay grey.
		if (type == 1 && takeoutAddressBean.getIs_check() == 0) {
			holder.ll_content.setBackgroundResource(R.color.gray);
		} else {
			holder.ll_content.setBackgroundResource(R.color.white);
		}
		
		holder.tv_name.setText(username);
		holder.tv_phone.setText(phone);
		// Shows the street address, a space, then floor and house number joined with no gap:
		// address "Park Rd", floor "B2" and house "301" give "Park Rd B2301".
		holder.tv_address.setText(address + " " + floor_name + house_number);


		// Calling equals on the literal keeps a null isdefault on the hidden branch instead of
		// throwing.
		if ("1".equals(takeoutAddressBean.getIsdefault())) {
			holder.tv_default.setVisibility(View.VISIBLE);
		} else {
			holder.tv_default.setVisibility(View.GONE);
		}

        // The edit entry point is present in every mode; "type" 1 and the bean under "addr" go to
        // the edit screen.
        holder.rl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, AddNewTakeoutArddessActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("addr", takeoutAddressBean);
                context.startActivity(intent);
            }
        });
		
		convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // In picker mode only is_check 1 is accepted. That address is written with
                // takeoutAddrCreateUpdate(true, ...) and the screen closes.
                if (type == 1) {
                    if (takeoutAddressBean.getIs_check() == 1) {
                        TakeoutAddrDBUtils takeoutAddrDBUtils = new TakeoutAddrDBUtils(context);
                        takeoutAddrDBUtils.takeoutAddrCreateUpdate(true, takeoutAddressBean);
                        ((BaseActivity) context).finish();
                    } else {
                        // Duration 1 equals Toast.LENGTH_LONG; the message tells the user the
                        // address is outside the delivery range.
                        Toast.makeText(context, "该地址不在配送范围内", 1).show();
                    }
                } else {
                    // Outside picker mode, a row tap does the same as the edit button.
                    Intent intent = new Intent(context, AddNewTakeoutArddessActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("addr", takeoutAddressBean);
                    context.startActivity(intent);
                }
            }
        });

		return convertView;
	}

	class ViewHolder {
		public LinearLayout ll_content;
		TextView tv_name;
		public TextView tv_phone;
		TextView tv_address;
		public Button btn_operate;
		public TextView tv_default;
		public RelativeLayout rl_btn;
	}
}
