/*
 * Turns a list of TakeoutShopBean records into rows built from the takeout_item_shop layout, one
 * row per shop. setData swaps in the list, getCount and getItem read it, and getView fills each
 * row from the bean at that position. getView reuses recycled row views through the ViewHolder
 * kept in each view's tag. Each row shows the logo, name, sales count, minimum order, delivery
 * fee, star rating, a built-up discount line and two flag icons. Tapping a row opens
 * TakeoutShopDetailActivity for that shop.
 */
package com.melladex.guotuan.takeout.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.takeout.activity.TakeoutShopDetailActivity;
import com.melladex.guotuan.takeout.bean.TakeoutShopBean;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class TakeoutShopAdapter extends BaseAdapter {

	/**
	 * Used both to get the LayoutInflater and to start the detail activity when a row is tapped,
	 * so it is held for as long as the adapter lives.
	 */
	private Context context;
	private LayoutInflater li;

	/**
	 * Starts as an empty list so getCount returns 0 before setData is ever called; later it is
	 * replaced by reference, never copied.
	 */
	private List<TakeoutShopBean> data;

	private Handler handler;

	public TakeoutShopAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		li = LayoutInflater.from(context);
		data = new ArrayList<TakeoutShopBean>();

	}

	/**
	 * Keeps the caller's own list object, so later changes the caller makes to it show up in the
	 * rows; null is ignored and the previous list stays. The method only swaps the reference, so
	 * rows change once notifyDataSetChanged is called afterwards.
	 */
	public void setData(List<TakeoutShopBean> ds) {
		if (ds != null) {
			this.data = ds;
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

	/**
	 * Uses the row position as the id, so the same shop can get a different id after setData
	 * reorders the list.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view already carries its ViewHolder in the tag, so the findViewById lookups
		// run only when a row is first inflated.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the layout is built without the list as its root.
			convertView = li.inflate(R.layout.takeout_item_shop, null);
			holder.iv_takeout_logo = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_takeout_logo);

			holder.tv_shop_name = (TextView) convertView
					.findViewById(R.id.tv_shop_name);
			holder.iv_is_piao = (ImageView) convertView
					.findViewById(R.id.iv_is_piao);
			holder.iv_is_fu = (ImageView) convertView
					.findViewById(R.id.iv_is_fu);
			holder.iv_is_zheng = (ImageView) convertView
					.findViewById(R.id.iv_is_zheng);
			holder.iv_is_ji = (ImageView) convertView
					.findViewById(R.id.iv_is_ji);

			holder.rb_star = (RatingBar) convertView
					.findViewById(R.id.rb_star);
			holder.tv_sell_count = (TextView) convertView
					.findViewById(R.id.tv_sell_count);

			holder.tv_cut = (TextView) convertView.findViewById(R.id.tv_cut);

			holder.tv_min_price = (TextView) convertView
					.findViewById(R.id.tv_min_price);
			holder.tv_dc_price = (TextView) convertView
					.findViewById(R.id.tv_dc_price);

			// The holder must be stored here so that the else branch can fetch it when this view
			// comes back as convertView.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so that the click listener below can capture this row's bean.
		final TakeoutShopBean takeoutShopBean = data.get(position);

		ImageTools.setImageSize(holder.iv_takeout_logo,
				takeoutShopBean.getLogo(), 400, 300,
				R.drawable.default_four_three);

		// A null name is shown as empty text instead of being passed to setText.
		holder.tv_shop_name.setText(takeoutShopBean.getName() != null ? takeoutShopBean.getName() : "");

		holder.tv_sell_count.setText("已售" + takeoutShopBean.getSell_number()+"份");

		holder.tv_min_price.setText("起送价￥"+NumberUtil.doubleTwo(takeoutShopBean.getStart_ship_limit()));
		holder.tv_dc_price.setText("配送费￥"+NumberUtil.doubleTwo(takeoutShopBean.getShip_fee()));

		holder.rb_star.setRating(takeoutShopBean.getTotal_star());

		// Collects up to three discount rules, each ending in ';', in this order: the new-user
		// rule, then rule 1, then rule 2.
		String limitAndCutStr = "";

		// A rule is added only when both its threshold and its reduction are positive, and both
		// are cast to int, which drops fractions. For example, limit 30 and cut 5 give
		// 满30元,减5元(新用户专享); then limit1 20.9 and cut1 3 append 满20元,减3元;.
		if (takeoutShopBean.getCut() > 0 && takeoutShopBean.getLimit() > 0) {
			limitAndCutStr += "满" + (int) takeoutShopBean.getLimit() + "元,减"
					+ (int) takeoutShopBean.getCut() + "元(新用户专享);";
		}
		if (takeoutShopBean.getCut1() > 0 && takeoutShopBean.getLimit1() > 0) {
			limitAndCutStr += "满" + (int) takeoutShopBean.getLimit1() + "元,减"
					+ (int) takeoutShopBean.getCut1() + "元;";
		}
		if (takeoutShopBean.getCut2() > 0 && takeoutShopBean.getLimit2() > 0) {
			limitAndCutStr += "满" + (int) takeoutShopBean.getLimit2() + "元,减"
					+ (int) takeoutShopBean.getCut2() + "元;";
		}

		// drop the trailing ';'
		if(!StringUtil.isNullOrEmpty(limitAndCutStr)){
			// Every added rule ends in ';', so removing the last character leaves
			// 满30元,减5元(新用户专享);满20元,减3元 for the example above.
			holder.tv_cut.setText(limitAndCutStr.substring(0, limitAndCutStr.length()-1));
		}else{
			// Cleared explicitly so that a recycled row does not keep another shop's discount
			// text.
			holder.tv_cut.setText("");
		}

		// Visibility is set in both branches because the row may be recycled from a shop whose
		// flag was different; only the value 1 shows the icon.
		if (takeoutShopBean.getIs_piao() == 1) {
			holder.iv_is_piao.setVisibility(View.VISIBLE);
		} else {
			holder.iv_is_piao.setVisibility(View.GONE);
		}

		
		if (takeoutShopBean.getIs_integral() == 1) {
			holder.iv_is_ji.setVisibility(View.VISIBLE);
		} else {
			holder.iv_is_ji.setVisibility(View.GONE);
		}

		// A new listener is set on every bind so that a recycled row opens the shop it shows now,
		// not the shop it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						TakeoutShopDetailActivity.class);
				// The detail screen receives the shop id under the extra key "id".
				intent.putExtra("id", takeoutShopBean.getId());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's child views; one is made per inflated row and kept in that row's tag.
	 */
	class ViewHolder {
		public SimpleDraweeView iv_takeout_logo;
		public TextView tv_shop_name;
		public ImageView iv_is_piao;
		public ImageView iv_is_fu;
		public ImageView iv_is_zheng;
		public ImageView iv_is_ji;
		public RatingBar rb_star;

		public TextView tv_sell_count;
		public TextView tv_cut;
		public TextView tv_min_price;
		public TextView tv_dc_price;

	}

}
