/*
 * Binds balance or points records to list rows and reuses row views through ViewHolder tags. When
 * the adapter is built with isNeedTitle true, getView asks needTitle whether a row starts a new
 * day. If so, it shows a date header holding the first 11 characters of change_time; otherwise
 * headers stay hidden. Type 1 rows show the amount as a whole number with one unit label, and
 * other types show it formatted by NumberUtil.doubleTwo with another label.
 */
package com.melladex.guotuan.myinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.myinfo.bean.BalanceOrIntegralBean;
import com.melladex.guotuan.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class BalanceOrIntegralAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater li;
	private List<BalanceOrIntegralBean> data;
	private boolean isNeedTitle=false;

	public BalanceOrIntegralAdapter(Context mContext,boolean isNeedTitle) {
		this.mContext = mContext;
		this.isNeedTitle=isNeedTitle;
		li = LayoutInflater.from(mContext);
		data = new ArrayList<BalanceOrIntegralBean>();
	}

	/**
	 * Replaces the list reference rather than copying it; a null list keeps the current data, and
	 * this method does not call notifyDataSetChanged itself.
	 */
	public void setData(List<BalanceOrIntegralBean> list) {
		if (list != null)
			data = list;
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
		// A row is inflated once and its child views are cached in the tag; recycled rows get them
		// back through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.myinfo_balance_or_integral_item,
					null);
			
			holder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_money_hint = (TextView) convertView.findViewById(R.id.tv_money_hint);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BalanceOrIntegralBean bean=data.get(position);
		// Header visibility is set on every path, because a recycled row may still show a header
		// from its earlier position.
		if(isNeedTitle){
			if(needTitle(position)){
				holder.tv_date.setText(bean.getChange_time()!=null?bean.getChange_time().subSequence(0, 11):"");
				holder.ll_title.setVisibility(View.VISIBLE);
			}else{
				holder.ll_title.setVisibility(View.GONE);
			}
		}else{
			holder.ll_title.setVisibility(View.GONE);
		}
		
		// The int cast truncates: an integral of 12.7 on a type 1 row is shown as 12.
		if(bean.getType()==1){
			holder.tv_money_hint.setText("分");
			holder.tv_money.setText((int)bean.getIntegral()+"");
		}else{
			holder.tv_money_hint.setText("元");
			holder.tv_money.setText(NumberUtil.doubleTwo(bean.getIntegral())+"");
		}
		holder.tv_title.setText(bean.getContent()!=null?bean.getContent():"");
		return convertView;
	}
	
	// a date header is shown when the item's day differs from the previous item's
	private boolean needTitle(int position) {

		// The first row always starts a group; a negative position never gets a header.
		if (position == 0) {
			return true;
		} else if (position < 0) {
			return false;
		} else {
			BalanceOrIntegralBean currentEntity = (BalanceOrIntegralBean) getItem(position);
			BalanceOrIntegralBean previousEntity = (BalanceOrIntegralBean) getItem(position - 1);
			
			if (currentEntity != null && previousEntity != null) {
				// A null change_time compares as an empty string, so consecutive rows without
				// times fall into one header group.
				String str1=currentEntity.getChange_time()!=null?currentEntity.getChange_time().substring(0, 11):"";
				String str2=previousEntity.getChange_time()!=null?previousEntity.getChange_time().substring(0, 11):"";
				
				return str1.equals(str2)?false:true;
			}

		}
		// A null bean on either side gives no header.
		return false;
	}

	class ViewHolder {
		TextView tv_date;
		public TextView tv_title;
		public TextView tv_money;
		public TextView tv_money_hint;
		public LinearLayout ll_title;
	}
}
