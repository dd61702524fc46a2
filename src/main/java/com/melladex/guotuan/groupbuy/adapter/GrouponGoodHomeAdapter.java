/*
 * Shows group-buy goods in the home list as rows with a logo, title, summary, current price,
 * struck-through old price, sales count and an optional appointment tag. The owner supplies a list
 * through setData, and getView binds one GrouponGoodBean per row through a tagged ViewHolder.
 * Tapping a row opens GrouponGoodDetailActivity with the good's id and shop id.
 */
package com.melladex.guotuan.groupbuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.groupbuy.activity.GrouponGoodDetailActivity;
import com.melladex.guotuan.groupbuy.bean.GrouponGoodBean;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.NumberUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @type 首页国购列表适配器
 */
public class GrouponGoodHomeAdapter extends BaseAdapter{

	private Context mContext;

	private LayoutInflater li;

	/**
	 * Starts empty, so getCount is 0 until setData is called. setData swaps the reference, ignores
	 * null and does not notify the view.
	 */
	private List<GrouponGoodBean> data;

	private Handler handler;

	public GrouponGoodHomeAdapter(Context mContext, Handler handle) {
		this.mContext = mContext;
		this.handler = handle;
		li = LayoutInflater.from(mContext);
		data = new ArrayList<GrouponGoodBean>();
	}

	public void setData(List<GrouponGoodBean> list) {
		if (list != null) {
			this.data = list;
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
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// New rows are inflated and their child views cached in the tag; recycled rows read the
		// cached holder back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.groupon_item_good_home, null);
			holder.iv_groupbuy_logo = (SimpleDraweeView) convertView.findViewById(R.id.iv_groupbuy_logo);
			holder.tv_group_title = (TextView) convertView.findViewById(R.id.tv_group_title);
			holder.tv_is_appoint = (TextView) convertView.findViewById(R.id.tv_is_appoint);
			holder.tv_group_desc = (TextView) convertView.findViewById(R.id.tv_group_desc);
			holder.tv_group_price = (TextView) convertView.findViewById(R.id.tv_group_price);
			holder.tv_group_old_price = (TextView) convertView.findViewById(R.id.tv_group_old_price);
			holder.tv_group_count = (TextView) convertView.findViewById(R.id.tv_group_count);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final GrouponGoodBean goodBean = data.get(arg0);
		
		ImageTools.setImageSize(holder.iv_groupbuy_logo, goodBean.getLogo(),
				400, 300, R.drawable.default_four_three);
		
		// The appointment tag shows only for type 2 goods whose is_appointment equals 1. The else
		// branch hides it so a recycled row does not keep it.
		if(goodBean.getType()==2&&goodBean.getIs_appointment()==1){
			holder.tv_is_appoint.setVisibility(View.VISIBLE);
		}else{
			holder.tv_is_appoint.setVisibility(View.GONE);
		}
		holder.tv_group_title.setText(goodBean.getTitle()!=null?goodBean.getTitle():"");
		holder.tv_group_desc.setText(goodBean.getAbstr()!=null?goodBean.getAbstr():"");
		
		// Concatenating with "" hands setText a String, so the value is never taken as a resource
		// id.
		holder.tv_group_price.setText(""+NumberUtil.doubleTwo(goodBean.getNow_price()));
		// Strike-through is added to the existing paint flags rather than replacing them.
		holder.tv_group_old_price.getPaint().setFlags(holder.tv_group_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// Because the flag is OR-ed in on every bind, a recycled row that already has
		// strike-through is left unchanged.
		holder.tv_group_old_price.setText("￥"+NumberUtil.doubleTwo(goodBean.getOld_price()));
		
		holder.tv_group_count.setText("已售"+goodBean.getSell_num()+"件");
		
		// The listener is replaced on each bind, so a recycled row opens the good it now shows,
		// not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, GrouponGoodDetailActivity.class);
				intent.putExtra("id", goodBean.getId());
				intent.putExtra("shop_id", goodBean.getShop_id());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		public SimpleDraweeView iv_groupbuy_logo;
		public TextView tv_is_appoint;
		public TextView tv_group_title;
		public TextView tv_group_desc;
		public TextView tv_group_price;
		public TextView tv_group_old_price;
		public TextView tv_group_count;
	}
}
