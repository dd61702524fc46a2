package com.melladex.guotuan.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.groupbuy.bean.GrouponShopCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The second level of the hotel category picker. The checked category is shown in the main colour.
 * type is the kind of list the popup shows (2: shop categories).
 */
public class ListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private int type;
	private List<GrouponShopCategoryBean> data = new ArrayList<GrouponShopCategoryBean>();

	public ListAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
		li = LayoutInflater.from(context);
	}

	/**
	 * A null list keeps the previous entries.
	 */
	public void setData(List<GrouponShopCategoryBean> data) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.common_item_one_text_center, null);
			holder.tv_three_list = (TextView) convertView.findViewById(R.id.tv_three_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GrouponShopCategoryBean bean = data.get(position);
		holder.tv_three_list.setText(bean.getName());
		holder.tv_three_list.setTextColor(context.getResources().getColor(
				bean.isChecked() ? R.color.main : R.color.pop_normal));
		return convertView;
	}

	class ViewHolder {
		TextView tv_three_list;
	}
}
