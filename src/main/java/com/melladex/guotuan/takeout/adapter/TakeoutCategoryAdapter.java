/*
 * Lists a shop's food categories and colours the chosen one, which is identified by chooseId
 * rather than by position. setData replaces the list and the chosen id together. getView compares
 * each row's id with chooseId, and getChoosePosition maps the id back to a row index.
 */
package com.melladex.guotuan.takeout.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.takeout.bean.TakeoutShopCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class TakeoutCategoryAdapter extends BaseAdapter {
	private LayoutInflater li;
	private List<TakeoutShopCategoryBean> data;
	/**
	 * Id of the highlighted category, not a list index.
	 */
	private int chooseId;
	private Context mContext;

	public TakeoutCategoryAdapter(Context context) {
		this.mContext = context;
		li = LayoutInflater.from(mContext);
		data = new ArrayList<TakeoutShopCategoryBean>();
	}

	/**
	 * The chosen id is updated even when a null list leaves the old list in place.
	 */
	public void setData(List<TakeoutShopCategoryBean> data, int chooseId) {
		if (data != null)
			this.data = data;
		this.chooseId = chooseId;
	}

	public int getChooseId() {
		return chooseId;
	}

	/**
	 * Scans every row and returns the last index whose id matches. With no match or an empty list
	 * it returns 0, the same value as a match on the first row.
	 */
	public int getChoosePosition() {
		int position = 0;
		if (data!= null && data.size() > 0) {
			for (int i  = 0;i<data.size();i++) {
				if (chooseId == data.get(i).getId()) {
					position = i;
				}
			}
		}
		return position;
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
		if (convertView == null) {
			holder = new ViewHolder();
			// 加载布局文件
			convertView = li.inflate(R.layout.common_item_one_text_center, null);
			// 通过布局文件对象找到里面的子控件

			holder.tv_three_list = (TextView) convertView
					.findViewById(R.id.tv_three_list);
			convertView.setTag(holder);// 把View对象存起来
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TakeoutShopCategoryBean takeoutShopCategoryBean = data.get(position);
		holder.tv_three_list.setText(takeoutShopCategoryBean.getName());
		
		// The chosen row uses R.color.main and all others use R.color.pop_normal. Both branches
		// set a colour so recycled rows don't keep an old highlight.
		ColorStateList orang_color = ColorStateList.valueOf(mContext
                .getResources().getColor(R.color.main));
		ColorStateList black = ColorStateList.valueOf(mContext
                .getResources().getColor(R.color.pop_normal));
		if (chooseId == takeoutShopCategoryBean.getId()) {
			holder.tv_three_list.setTextColor(orang_color);
		} else {
			holder.tv_three_list.setTextColor(black);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_three_list;
	}
}
