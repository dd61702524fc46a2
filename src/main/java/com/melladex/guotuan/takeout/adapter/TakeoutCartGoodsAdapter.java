/*
 * Shows the food lines in a cart with their quantity, spec and line total, and lets the user raise
 * or lower each quantity. Each plus or minus tap writes the changed TakeoutFoodBean through
 * TakeoutAddFoodDBUtils and redraws the list. It then sends the whole list to the first handler
 * given to the constructor: message 10067 for add, 10068 for remove. A line whose quantity reaches
 * 0 is removed from the list, which is the caller's own list from setData. When no lines remain,
 * FoodCartPopWindow's static handler is sent message 1112 with arg1 210.
 */
package com.melladex.guotuan.takeout.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.db.TakeoutAddFoodDBUtils;
import com.melladex.guotuan.takeout.bean.TakeoutFoodBean;
import com.melladex.guotuan.takeout.popwin.FoodCartPopWindow;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TakeoutCartGoodsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater li;
	private List<TakeoutFoodBean> data;
	private Handler handler;
	/**
	 * Position of the last line the minus button was tapped on; it is used as the index to remove.
	 */
	private int checkedNumber = 0;
	private TakeoutAddFoodDBUtils foodDBUtils;
	private Handler handler_;

	public TakeoutCartGoodsAdapter(Context context, Handler handler,
			Handler handler_) {
		this.context = context;
		this.handler = handler;
		this.handler_ = handler_;
		li = LayoutInflater.from(context);
		data = new ArrayList<TakeoutFoodBean>();
		foodDBUtils = new TakeoutAddFoodDBUtils(context);
	}

	/**
	 * Keeps the caller's list itself, so removals made here also change the caller's list.
	 */
	public void setData(List<TakeoutFoodBean> addrs_) {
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
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// 这个方法返回的View就是显示在界面上的"条目"的样式
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// 加载布局文件
			convertView = li.inflate(R.layout.takeout_cart_food_list_item, null);
			// 通过布局文件对象找到里面的子控件

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

			holder.tv_guige = (TextView) convertView
					.findViewById(R.id.tv_guige);

			holder.tv_total_money = (TextView) convertView
					.findViewById(R.id.tv_total_money);

			holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
			holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
			holder.tv_number = (TextView) convertView
					.findViewById(R.id.tv_number);

			holder.iv_bottom = (ImageView) convertView.findViewById(R.id.iv_bottom);
			convertView.setTag(holder);// 把View对象存起来
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TakeoutFoodBean foodBean = data.get(position);

		String name = "";
		if (foodBean.getName() != null) {
			name = foodBean.getName();
		}
		
		// The line total is quantity times unit price: 3 × 12.5 gives 37.5, shown after "￥" via
		// NumberUtil.doubleTwo.
		double total_money = foodBean.getPay_number()
				* foodBean.getPrice();
		
		// The spec is shown in parentheses only when it is non-empty. Hiding the view otherwise
		// also hides text left over from a recycled row.
		if (!StringUtil.isNullOrEmpty(foodBean.getStandard())) {
			holder.tv_guige.setText("("+foodBean.getStandard()+")");
			holder.tv_guige.setVisibility(View.VISIBLE);
		} else {
			holder.tv_guige.setVisibility(View.GONE);
		}
		holder.tv_name.setText(name);
		holder.tv_total_money.setText("￥" + NumberUtil.doubleTwo(total_money));
		holder.tv_number.setText(foodBean.getPay_number() + "");

		holder.iv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int number = foodBean.getPay_number();
				number++;
				foodBean.setPay_number(number);
				foodDBUtils.updateById(foodBean);
				notifyDataSetChanged();
				// The message carries the live list so the receiver can recompute the cart from
				// it.
				Message msg = handler.obtainMessage(10067);
				msg.obj = data;
				msg.sendToTarget();
				
			}
		});
		
		holder.iv_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// position is the one captured at this bind. notifyDataSetChanged rebinds rows
				// after a removal, so later taps get the new positions.
				checkedNumber = position;
				int number = foodBean.getPay_number();
				// A quantity already at 0 is not written again, but it still falls into the
				// removal below.
				if (number > 0) {
					number--;
					foodBean.setPay_number(number);
					foodDBUtils.updateById(foodBean);
				}
				// Example: quantity 1 drops to 0, the DB row is updated with 0, and the line
				// leaves the list.
				if (number == 0) {
					data.remove(checkedNumber);
				}
				Message msg = handler.obtainMessage(10068);
				msg.obj = data;
				msg.sendToTarget();
				setData(data);
				notifyDataSetChanged();
				// When the cart is empty, tell the popup window, if its handler is set.
				if (data.size() <= 0) {
				if (FoodCartPopWindow.handler_ != null) {
					Message message = FoodCartPopWindow.handler_.obtainMessage(1112);
					message.arg1 = 210;
					message.sendToTarget();
				}
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		public TextView tv_name;
		public TextView tv_guige;
		public ImageView iv_del;
		public ImageView iv_add;
		public TextView tv_total_money;
		public TextView tv_number;
		public ImageView iv_bottom;
	}
}
