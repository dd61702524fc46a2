/*
 * Shows CommonTextBean names as single-text rows and highlights the row whose name matches the
 * chosen text. setData swaps in the list and the chosen text together, and the constructor starts
 * with a fixed default chosen text. getView colours a matching row with R.color.main and every
 * other row with R.color.pop_normal.
 */
package com.melladex.guotuan.myinfo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.myinfo.bean.CommonTextBean;
import com.melladex.guotuan.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonTextAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater li;
	private List<CommonTextBean> data;
	private String chooseText;

	public CommonTextAdapter(Context mContext) {
		this.mContext = mContext;
		li = LayoutInflater.from(mContext);
		data = new ArrayList<CommonTextBean>();
		chooseText="全部";
	}

	/**
	 * A null list keeps the old data, but chooseText is always replaced, so passing null or an
	 * empty string leaves every row unhighlighted; no notify is issued here.
	 */
	public void setData(List<CommonTextBean> list,String chooseText) {
		if (list != null)
			data = list;
		
		this.chooseText=chooseText;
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
			convertView = li.inflate(R.layout.common_item_one_text_center,
					null);
			holder.tv_three_list = (TextView) convertView.findViewById(R.id.tv_three_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CommonTextBean tag = data.get(position);

		// Both colours are looked up again on each getView call.
		ColorStateList checkColor =ColorStateList.valueOf(mContext.getResources().getColor(R.color.main));
		ColorStateList uncheckColor = ColorStateList.valueOf(mContext.getResources().getColor(R.color.pop_normal));
		
		// Colour is set on every path so a recycled row does not keep an old highlight; for
		// example, with chooseText "全部" and names "全部" and "A", only the first row gets the main
		// colour.
		if(!StringUtil.isNullOrEmpty(chooseText)&&!StringUtil.isNullOrEmpty(tag.getName())){
			if(chooseText.equals(tag.getName())){
				holder.tv_three_list.setTextColor(checkColor);
			}else{
				holder.tv_three_list.setTextColor(uncheckColor);
			}
		}else{
			holder.tv_three_list.setTextColor(uncheckColor);
		}
		
		// A null name is shown as empty text, and by the check above it is never highlighted.
		holder.tv_three_list.setText(tag.getName() != null ? tag.getName() : "");
		return convertView;
	}

	class ViewHolder {
		TextView tv_three_list;
	}
}
