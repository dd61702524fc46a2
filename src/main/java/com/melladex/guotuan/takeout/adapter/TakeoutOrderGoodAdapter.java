/*
 * Binds an order's food lines to rows showing the name with an optional spec in parentheses, a
 * quantity, a box fee for the line and the unit price. The quantity prefers the paid count and
 * falls back to the ordered count, and that same quantity multiplies the box fee.
 */
package com.melladex.guotuan.takeout.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.takeout.bean.TakeoutFoodBean;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TakeoutOrderGoodAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater li;
	private List<TakeoutFoodBean> data;
	private Handler handler;

	public TakeoutOrderGoodAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.li = LayoutInflater.from(context);
		this.data = new ArrayList<TakeoutFoodBean>();
	}
	
	/**
	 * Null is ignored. The list is kept by reference and no redraw is triggered here.
	 */
	public void setData(List<TakeoutFoodBean> data){
		if (data != null) {
			this.data = data;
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
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.takeout_item_order_good, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_box_fee = (TextView) convertView.findViewById(R.id.tv_box_fee);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		TakeoutFoodBean bean = data.get(position);
		
		holder.tv_name.setText(bean.getName()!=null?bean.getName():"");
		
		// buy_num stays 0 when neither count is positive, which blanks the quantity text and shows
		// doubleTwo of 0 as the box fee.
		int buy_num = 0;
		
		if (bean.getPay_number()>0) {
			buy_num = bean.getPay_number();
			holder.tv_num.setText("X"+bean.getPay_number());
		}else if (bean.getNumber()>0) {
			buy_num = bean.getNumber();
			holder.tv_num.setText("X"+bean.getNumber());
		}else {
			holder.tv_num.setText("");
		}
		
		// Overwrites the name set above: a name "Rice" with spec "large" becomes "Rice(large)". A
		// null name shows empty even when a spec exists.
		if(!StringUtil.isNullOrEmpty(bean.getStandard())){
			holder.tv_name.setText(bean.getName()!=null?bean.getName()+"("+bean.getStandard()+")":"");
		}else{
			holder.tv_name.setText(bean.getName()!=null?bean.getName():"");
		}
		
		// The box fee is the per-unit fee times the quantity: 1.5 with pay_number 2 gives
		// doubleTwo(3.0). The price is shown per unit and is not multiplied.
		holder.tv_box_fee.setText("￥"+NumberUtil.doubleTwo(bean.getBox_fee()*buy_num));
		holder.tv_price.setText("￥"+NumberUtil.doubleTwo(bean.getPrice()));

		return convertView;
	}

	class ViewHolder {
		public TextView tv_name;
		public TextView tv_box_fee;
		public TextView tv_num;
		public TextView tv_price;
	}

}
