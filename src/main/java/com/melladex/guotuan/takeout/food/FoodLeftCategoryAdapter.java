/*
 * Shows food category names as list rows and highlights each category whose bean reports itself
 * checked. A row for a checked category shows its indicator view, takes the main text colour and
 * gets a white background. Other rows hide the indicator, use a fixed literal text colour and get
 * the bg background. The checked flag is read again on every bind, so a selection change appears
 * once the list redraws.
 */
package com.melladex.guotuan.takeout.food;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.takeout.bean.TakeoutFoodCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class FoodLeftCategoryAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Replaced in the constructor by the caller's list, so the adapter reads that same list object
	 * and sees changes made to it.
	 */
	private List<TakeoutFoodCategoryBean> listLeft=new ArrayList<TakeoutFoodCategoryBean>();

	public FoodLeftCategoryAdapter(Context contex,List<TakeoutFoodCategoryBean> list) {
		this.mContext = contex;
		this.listLeft = list;
	}

	@Override
	public int getCount() {
		return listLeft.size();
	}

	@Override
	public Object getItem(int arg0) {
		return listLeft.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the row position, so ids are not stable if the list is reordered.
		return arg0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and later reused; the ViewHolder kept in the tag saves repeated
		// findViewById lookups on recycled views.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.takeout_food_left_list_item, null);
			holder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
			holder.left_list_item = (TextView) convertView
					.findViewById(R.id.left_list_item);
			holder.view=convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.left_list_item.setText(listLeft.get(position).getName());
		ColorStateList cols = mContext.getResources().getColorStateList(R.color.main);
		ColorStateList bgcols = mContext.getResources().getColorStateList(R.color.bg);
		ColorStateList highcols = mContext.getResources().getColorStateList(R.color.white);
		if(listLeft.get(position).isChecked()){
			holder.view.setVisibility(View.VISIBLE);
			holder.left_list_item.setTextColor(cols);
			holder.ll_bg.setBackgroundResource(R.color.white);
		}else{
			// INVISIBLE rather than GONE keeps the indicator's space, so text lines up the same in
			// checked and unchecked rows.
			holder.view.setVisibility(View.INVISIBLE);
			holder.left_list_item.setTextColor(Color.parseColor("#333333"));
			holder.ll_bg.setBackgroundResource(R.color.bg);
		}
		
		return convertView;
	}

	private class ViewHolder {
		public LinearLayout ll_bg;
		private TextView left_list_item;
		public View view;
	}

}
