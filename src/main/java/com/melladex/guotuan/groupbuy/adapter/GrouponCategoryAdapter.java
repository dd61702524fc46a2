/*
 * Lists shop category names as centered text rows and highlights the row whose id equals chooseId.
 * setData replaces the list and the choice, keeping the old list when given null.
 * getChoosePosition maps chooseId back to a row index.
 */
package com.melladex.guotuan.groupbuy.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.groupbuy.bean.GrouponShopCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class GrouponCategoryAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater li;
	private List<GrouponShopCategoryBean> data;
	/**
	 * With the default of 0, a category with id 0 is highlighted if the list has one.
	 */
	private int chooseId = 0; //当前选择ID
	
	public GrouponCategoryAdapter(Context mContext){
		this.mContext = mContext;
		li = LayoutInflater.from(mContext);
		data = new ArrayList<GrouponShopCategoryBean>();
	}
	
	public void setData(List<GrouponShopCategoryBean> data, int chooseId){
		if(data != null){
			this.data = data;
		}
		// The id is updated even when the list argument is null. Nothing here notifies the view of
		// the change.
		this.chooseId = chooseId;
	}
	
	public int getChooseId() {
		return chooseId;
	}

	/**
	 * Scans the whole list and keeps the last match. It returns 0 when nothing matches or the list
	 * is empty. With ids [3, 8, 5], chooseId 5 gives 2, while chooseId 9 gives 0, the same as a
	 * match at the first row.
	 */
	public int getChoosePosition() {
		int position = 0;
		if(data != null && data.size() > 0){
			for (int i = 0; i < data.size(); i++) {
				GrouponShopCategoryBean categoryBean = data.get(i);
				if(chooseId == categoryBean.getId()){
					position = i;
				}
			}
			return position;
		}else{
			return position;
		}
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	public android.view.View getView(int position, View convertView, android.view.ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.common_item_one_text_center, null);
			holder.tv_three_list = (TextView) convertView.findViewById(R.id.tv_three_list);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		GrouponShopCategoryBean temp = data.get(position);
		
		holder.tv_three_list.setText(temp.getName());
		
		ColorStateList select = ColorStateList.valueOf(mContext.getResources().getColor(R.color.main));
		ColorStateList normal = ColorStateList.valueOf(mContext.getResources().getColor(R.color.pop_normal));
		
		// Set on every bind, since a recycled row may carry the highlight from another position.
		if(chooseId == temp.getId()){
			holder.tv_three_list.setTextColor(select);
		}else{
			holder.tv_three_list.setTextColor(normal);
		}
		
		return convertView;
	};

	
	class ViewHolder{
		private TextView tv_three_list;
	}
}
