/*
 * Lists a shop's group-buy goods. Each row shows a logo, summary, current price, struck-through
 * old price, sales count and an optional appointment tag, with no title line. setData supplies the
 * GrouponGoodBean list, and getView binds one bean per row through a ViewHolder kept in the view
 * tag. Tapping a row opens GrouponGoodDetailActivity with the good's id and shop id.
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
 * @type 店铺详情国购列表适配器
 */
public class GrouponGoodShopAdapter extends BaseAdapter{

	private Context mContext;

	private LayoutInflater li;

	/**
	 * Empty until setData replaces it. A null argument keeps the current list, and nothing here
	 * notifies the view, so the caller must call notifyDataSetChanged.
	 */
	private List<GrouponGoodBean> data;

	private Handler handler;

	public GrouponGoodShopAdapter(Context mContext, Handler handler) {
		this.mContext = mContext;
		this.handler = handler;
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
		// Returns the position, so an id belongs to the slot, not to the good.
		return position;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// Child lookups happen only for new rows; recycled rows come back with the holder set
		// here.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.groupon_item_good_shop, null);
			holder.iv_groupbuy_logo = (SimpleDraweeView) convertView.findViewById(R.id.iv_groupbuy_logo);
			holder.tv_group_desc = (TextView) convertView.findViewById(R.id.tv_group_desc);
			holder.tv_is_appoint = (TextView) convertView.findViewById(R.id.tv_is_appoint);
			holder.tv_group_price = (TextView) convertView.findViewById(R.id.tv_group_price);
			holder.tv_group_old_price = (TextView) convertView.findViewById(R.id.tv_group_old_price);
			holder.tv_group_count = (TextView) convertView.findViewById(R.id.tv_group_count);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final GrouponGoodBean goodBean = data.get(arg0);
		
		// Visibility is set on both branches because rows are reused; the tag appears only when
		// type is 2 and is_appointment is 1.
		if(goodBean.getType()==2&&goodBean.getIs_appointment()==1){
			holder.tv_is_appoint.setVisibility(View.VISIBLE);
		}else{
			holder.tv_is_appoint.setVisibility(View.GONE);
		}
		
		ImageTools.setImageSize(holder.iv_groupbuy_logo, goodBean.getLogo(),
				400, 300, R.drawable.default_four_three);
		holder.tv_group_desc.setText(goodBean.getAbstr()!=null?goodBean.getAbstr():"");
		
		// The "" prefix turns the value into a String so setText treats it as text.
		holder.tv_group_price.setText(""+NumberUtil.doubleTwo(goodBean.getNow_price()));
		// Strike-through is OR-ed into the existing paint flags.
		holder.tv_group_old_price.getPaint().setFlags(holder.tv_group_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tv_group_old_price.setText("￥"+NumberUtil.doubleTwo(goodBean.getOld_price()));
		
		holder.tv_group_count.setText("已售"+goodBean.getSell_num()+"件");
		
		// The listener is set again on every bind so the captured goodBean matches the row's
		// current position.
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
		public TextView tv_hotel_hint;
		public TextView tv_is_appoint;
		public TextView tv_group_desc;
		public TextView tv_group_price;
		public TextView tv_group_old_price;
		public TextView tv_group_count;
	}
}
