/*
 * Lists community names as single centered text rows, using the main color for the row whose name
 * equals the chosen text and the normal color for all others. setData swaps in both the list and
 * the chosen text, and a null list keeps the current one.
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
import com.melladex.guotuan.myinfo.bean.CommunityBean;
import com.melladex.guotuan.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunityAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater li;
	private List<CommunityBean> data;
	private String chooseText; //当前选择值
	
	public CommunityAdapter(Context mContext){
		this.mContext = mContext;
		li = LayoutInflater.from(mContext);
		data = new ArrayList<CommunityBean>();
		// Initial choice. It highlights a row only if some community has exactly this name.
		chooseText = "全部";
	}
	
	public void setData(List<CommunityBean> data, String chooseText){
		if(data != null){
			this.data = data;
		}
		// The choice is replaced even when the list is null. setData does not call
		// notifyDataSetChanged, so visible rows change only once that is called.
		this.chooseText = chooseText;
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
			// Inflated only for a new view. The holder stored as the tag lets recycled views skip
			// findViewById.
			convertView = li.inflate(R.layout.common_item_one_text_center, null);
			holder.tv_three_list = (TextView) convertView.findViewById(R.id.tv_three_list);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		CommunityBean temp = data.get(position);
		
		holder.tv_three_list.setText(temp.getName());
		
		ColorStateList select = ColorStateList.valueOf(mContext.getResources().getColor(R.color.main));
		ColorStateList normal = ColorStateList.valueOf(mContext.getResources().getColor(R.color.pop_normal));
		
		// A null or empty choice or name gets the normal color. The color is set on every bind
		// because a recycled row keeps its last color.
		if(!StringUtil.isNullOrEmpty(chooseText) && !StringUtil.isNullOrEmpty(temp.getName())){
			if(chooseText.equals(temp.getName())){
				holder.tv_three_list.setTextColor(select);
			}else{
				holder.tv_three_list.setTextColor(normal);
			}
		}else{
			holder.tv_three_list.setTextColor(normal);
		}
		
		return convertView;
	};

	
	class ViewHolder{
		private TextView tv_three_list;
	}
}
