/*
 * Shows foods grouped by category in a sectioned list, with per-row add and remove buttons and a
 * count. For single-spec foods the count is the in-memory pay_number on the shared bean. For
 * multi-spec foods it is the sum of per-spec counts read from the food database. Add and remove
 * taps post messages to the handler: code 10065 carries the tapped button's window x and y, and
 * 10066 carries the food only. Tapping a row opens the food detail screen with the food and shop
 * beans.
 */
package com.melladex.guotuan.takeout.food;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melladex.guotuan.R;
import com.melladex.guotuan.db.TakeoutAddFoodDBUtils;
import com.melladex.guotuan.takeout.activity.TakeoutFoodDetailActivity;
import com.melladex.guotuan.takeout.bean.FoodsStandardValue;
import com.melladex.guotuan.takeout.bean.TakeoutFoodBean;
import com.melladex.guotuan.takeout.bean.TakeoutFoodCategoryBean;
import com.melladex.guotuan.takeout.bean.TakeoutShopBean;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FoodSectionedAdapter extends SectionedBaseAdapter {

	private Context mContext;
	/**
	 * Read for multi-spec selection counts, and written (update or delete) when a single-spec food
	 * is removed.
	 */
	private TakeoutAddFoodDBUtils foodDBUtils;
	private List<TakeoutFoodCategoryBean> list=new ArrayList<TakeoutFoodCategoryBean>();
	/**
	 * Receives 10065 on add, with arg1/arg2 set to the button's window position and obj set to the
	 * food, and 10066 on remove with obj set to the food.
	 */
	private Handler handler;
	private TakeoutShopBean shopBean;
	
	public FoodSectionedAdapter(Context context ,Handler handler,List<TakeoutFoodCategoryBean>list,TakeoutShopBean shopBean){
		this.mContext = context;
		this.handler = handler;
		this.shopBean = shopBean;
		foodDBUtils = new TakeoutAddFoodDBUtils(mContext);
		this.list = list;
	}

	public Object getItem(int section, int position) {
		// Returns null, rather than throwing, when the category has no foods list; position
		// indexes within the section.
		return list.get(section).getFoods()!=null?list.get(section).getFoods().get(position):null;
	}

	public List<TakeoutFoodCategoryBean> getlist() {
		return list;
	}
	
	public void setlist(List<TakeoutFoodCategoryBean> list) {
		// Only swaps the reference; nothing here redraws the list.
		this.list = list;
	}

	public long getItemId(int section, int position) {
		// Positions restart in each section, so two foods in different sections can share an id.
		return position;
	}

	public int getSectionCount() {
		return list.size();
	}

	public int getCountForSection(int section) {
		// A null foods list counts as zero rows.
		return list.get(section).getFoods()!=null?list.get(section).getFoods().size():0;
	}

	public View getItemView(int section, final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(R.layout.takeout_food_list_item,
					null);
			holder.iv_icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_sell_count = (TextView) convertView.findViewById(R.id.tv_sell_count);
			holder.tv_new_price = (TextView) convertView.findViewById(R.id.tv_new_price);
			holder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
			holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
			holder.iv_bottom = (ImageView) convertView.findViewById(R.id.iv_bottom);
			holder.ll_normal = (LinearLayout) convertView.findViewById(R.id.ll_normal);
			holder.guige = (RelativeLayout) convertView.findViewById(R.id.guige);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(list.get(section).getFoods()!=null){
		// The divider below a row is hidden for the section's last food; with 3 foods, position 2
		// hides it and positions 0–1 show it.
		if(position==list.get(section).getFoods().size()-1){
			holder.iv_bottom.setVisibility(View.GONE);
		}else{
			holder.iv_bottom.setVisibility(View.VISIBLE);
		}
		final TakeoutFoodBean foodBean = list.get(section).getFoods().get(position);
		ImageTools.setImageSize(holder.iv_icon,foodBean.getIcon(),400,400,R.drawable.default_normal_loadfail);
		holder.tv_name.setText(foodBean.getName()!=null?foodBean.getName():"");
		holder.tv_sell_count.setText("已售"+foodBean.getSell_number()+"件");
		holder.tv_new_price.setText(""+NumberUtil.doubleTwo(foodBean.getPrice()));
		holder.tv_old_price.setText("￥"+foodBean.getOld_price());
		
		//删除线
		holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		// A food with is_standard 1 and a non-empty spec list counts as multi-spec. Its shown
		// price becomes the first spec's price, and its count is the sum over specs of the
		// database count keyed by food id and spec name. For example, spec counts of 2 and 1
		// display 3 and switch the add button to its second drawable.
		if(foodBean.getIs_standard()==1&&foodBean.getFood_standard_beans()!=null&&foodBean.getFood_standard_beans().size()>0){
			FoodsStandardValue value = foodBean.getFood_standard_beans().get(0);
			holder.tv_new_price.setText(""+NumberUtil.doubleTwo(value.getPrice()));
			holder.guige.setVisibility(View.VISIBLE);
			int number = 0;
			for(int i=0;i<foodBean.getFood_standard_beans().size();i++){
				FoodsStandardValue standard_value = foodBean.getFood_standard_beans().get(i);
				int count = foodDBUtils.getGoodSelectNum(""+foodBean.getId(), standard_value.getName());
				number += count;
			}
			
			holder.tv_number.setText(""+number);
			if(number>0){
				holder.iv_add.setBackgroundResource(R.drawable.takeout_food_add_two);
				holder.tv_number.setVisibility(View.VISIBLE);
			}else{
				holder.iv_add.setBackgroundResource(R.drawable.takeout_food_add);
				holder.tv_number.setVisibility(View.GONE);
			}
		}else{
			holder.guige.setVisibility(View.GONE);
			// Single-spec foods use pay_number kept on the bean itself.
			holder.tv_number.setText(""+foodBean.getPay_number());
			if(foodBean.getPay_number()>0){
				holder.iv_add.setBackgroundResource(R.drawable.takeout_food_add_two);
				holder.tv_number.setVisibility(View.VISIBLE);
			}else{
				holder.iv_add.setBackgroundResource(R.drawable.takeout_food_add);
				holder.tv_number.setVisibility(View.GONE);
			}
		}
		
		// A final local is needed for the anonymous listeners. Listeners are set again on every
		// bind, so a recycled row always acts on the food it currently shows.
		final ImageView iv_del = holder.iv_del;
		holder.iv_add.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				int[] start_location = new int[2];
				arg0.getLocationInWindow(start_location);
				if(foodBean.getIs_standard()==1&&foodBean.getFood_standard_beans()!=null&&foodBean.getFood_standard_beans().size()>0){
					// Multi-spec adding goes through Util.addFoodStandard with the same code and
					// position; pay_number is not touched in this branch.
					Util.addFoodStandard(mContext,handler,10065,foodBean,start_location[0],start_location[1]);
				}else{
					int number = foodBean.getPay_number();
					number++;
					// Only the step from 0 to 1 animates the remove button in; later adds leave it
					// as it is.
					if(number==1){
						iv_del.setAnimation(getShowAnimation());
						iv_del.setVisibility(View.VISIBLE);
					}
					foodBean.setPay_number(number);
					// The bean is updated before the message is posted; this branch writes nothing
					// to the database itself.
					Message msg = handler.obtainMessage(10065);
					msg.arg1 = start_location[0];
					msg.arg2 = start_location[1];
					msg.obj = foodBean;
					msg.sendToTarget();
				}
			}
		});
		
		holder.iv_del.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if(foodBean.getIs_standard()==0||foodBean.getFood_standard_beans()==null||foodBean.getFood_standard_beans().size()<=0){
				// The remove message is posted even when the count is already zero.
				Message msg = handler.obtainMessage(10066);
				msg.obj = foodBean;
				msg.sendToTarget();
				int number = foodBean.getPay_number();
				// The count never drops below zero. For example, going from 2 to 1 updates the
				// database row, while going from 1 to 0 deletes it.
				if(number>0){
				number--;
				foodBean.setPay_number(number);
				if(number>0){
					foodDBUtils.updateById(foodBean);
				}else{
					foodDBUtils.deleteById(foodBean);
				}}
				if(number<=0){
				iv_del.setAnimation(getHiddenAnimation());
				iv_del.setVisibility(View.GONE);
				}
				}else{
					// Foods that fail the single-spec test cannot be reduced from this list.
					Toast.makeText(mContext, "多规格商品只能去购物车删除",Toast.LENGTH_LONG).show();
				}
			}
		});
		convertView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,TakeoutFoodDetailActivity.class);
				// The food and shop beans go to the detail screen as extras.
				intent.putExtra("foodBean", foodBean);
				intent.putExtra("shopBean", shopBean);
				mContext.startActivity(intent);
			}
		});
		// Sets the remove button's visibility from the current count without animation, so reused
		// rows don't keep a previous food's state.
		holder.changeAnimaion(foodBean);
		}
		return convertView;
	}

	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		// A reused header view is cast straight to LinearLayout, so this expects header views to
		// be recycled only as headers.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(
					R.layout.takeout_food_header_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		// A non-clickable header does not handle taps itself.
		layout.setClickable(false);
		((TextView) layout.findViewById(R.id.textItem)).setText(list.get(section).getName());
		return layout;
	}
	
	/**
	 * Plays over 500 ms: two full turns about the centre, a slide in from two of its own widths to
	 * the right, and a fade from transparent to opaque.
	 */
	private Animation getShowAnimation(){
		AnimationSet set = new AnimationSet(true);
		RotateAnimation rotate = new RotateAnimation(0f,720f,
		Animation.RELATIVE_TO_SELF,0.5f,
		Animation.RELATIVE_TO_SELF,0.5f);
		set.addAnimation(rotate);
		TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,2,
		Animation.RELATIVE_TO_SELF,0,
		Animation.RELATIVE_TO_SELF,0,
		Animation.RELATIVE_TO_SELF,0);
		set.addAnimation(translate);
		AlphaAnimation alpha = new AlphaAnimation(0,1);
		set.addAnimation(alpha);	
		set.setDuration(500);
		return set;
	}
	
	/**
	 * The reverse of the show animation: it spins twice, slides out two widths to the right and
	 * fades to transparent over 500 ms.
	 */
	private Animation getHiddenAnimation(){
		AnimationSet set = new AnimationSet(true);
		RotateAnimation rotate = new RotateAnimation(0f,720f,
		Animation.RELATIVE_TO_SELF,0.5f,
		Animation.RELATIVE_TO_SELF,0.5f);
		set.addAnimation(rotate);
		TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,
		Animation.RELATIVE_TO_SELF,2,
		Animation.RELATIVE_TO_SELF,0,
		Animation.RELATIVE_TO_SELF,0);
		set.addAnimation(translate);
		AlphaAnimation alpha = new AlphaAnimation(1,0);
		set.addAnimation(alpha);	
		set.setDuration(500);
		return set;
	}
	
	/**
	 * Not static, because changeAnimaion needs the adapter's foodDBUtils.
	 */
	class ViewHolder{
		public LinearLayout ll_normal;
		public SimpleDraweeView iv_icon;
		public RelativeLayout guige;
		public TextView tv_name;
		public TextView tv_sell_count;
		public TextView tv_new_price;
		public TextView tv_old_price;
		public TextView tv_number;
		public ImageView iv_del;
		public ImageView iv_bottom;
		public ImageView iv_add;
		
		/**
		 * Repeats the count rule of getItemView: multi-spec foods sum their database counts, and
		 * other foods use pay_number. A total of zero or less hides the remove button.
		 */
		public void changeAnimaion(TakeoutFoodBean foodBean) {
			int number = foodBean.getPay_number();
			if(foodBean.getIs_standard()==1&&foodBean.getFood_standard_beans()!=null&&foodBean.getFood_standard_beans().size()>0){
				number = 0;
				for(int i=0;i<foodBean.getFood_standard_beans().size();i++){
					FoodsStandardValue value = foodBean.getFood_standard_beans().get(i);
					int count = foodDBUtils.getGoodSelectNum(""+foodBean.getId(), value.getName());
					number+= count;
				}
			}
			if(number<=0){
				iv_del.setVisibility(View.GONE);
			}else{
				iv_del.setVisibility(View.VISIBLE);
			}
		}
		
	}
}
