/*
 * Binds a list of takeout orders to list rows, each showing the shop name, the first food's icon
 * and name with a total item count, the order sum, and a status label, a date and action buttons
 * chosen by the order's numeric status and refund state. Rows are recycled through a ViewHolder
 * tag, so every bind rewrites the views it manages. Buttons either start another screen with an
 * intent carrying the shop or order id, or open a two-button dialog through Util.hintDialogTwo.
 * That dialog gets the constructor's Handler, the request code 10061, the order bean and an action
 * code of 1, 2 or 3.
 */
package com.melladex.guotuan.takeout.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.myinfo.activity.pay.PaymentActivity;
import com.melladex.guotuan.takeout.activity.TakeoutOrderDetailActivity;
import com.melladex.guotuan.takeout.activity.TakeoutShopDetailActivity;
import com.melladex.guotuan.takeout.activity.TakeoutToCommentActivity;
import com.melladex.guotuan.takeout.bean.TakeoutFoodBean;
import com.melladex.guotuan.takeout.bean.TakeoutOrderBean;
import com.melladex.guotuan.util.DateUtil;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TakeoutOrderAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater li;
	/**
	 * Starts as an empty list so getCount returns 0 before any setData call. setData stores the
	 * caller's list itself, not a copy, so later edits to that list appear on the next redraw.
	 */
	private List<TakeoutOrderBean> data;
	/**
	 * Never posted to here; it is only passed on to Util.hintDialogTwo by the cancel and confirm
	 * buttons.
	 */
	private Handler handler;

	public TakeoutOrderAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.li = LayoutInflater.from(context);
		this.data = new ArrayList<TakeoutOrderBean>();
	}
	
	/**
	 * A null argument is ignored and the previous list stays. Nothing here calls
	 * notifyDataSetChanged, so the caller has to trigger the redraw.
	 */
	public void setData(List<TakeoutOrderBean> data){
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
		// Row ids are plain positions, so an id changes when setData reorders the orders.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A fresh row is inflated once and its child views are cached in the tag. A recycled row
		// reuses that tag and still holds the previous order's text and visibility, so each branch
		// below resets the views it manages.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.takeout_item_order, null);
			holder.rl_shop = (RelativeLayout) convertView.findViewById(R.id.rl_shop);
			holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
			holder.iv_good_first_icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_good_first_icon);
			holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.tv_total_money = (TextView) convertView.findViewById(R.id.tv_total_money);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.btn_buy_again = (Button) convertView.findViewById(R.id.btn_buy_again);
			holder.btn_cancel = (Button) convertView.findViewById(R.id.btn_cancel);
			holder.btn_pay = (Button) convertView.findViewById(R.id.btn_pay);
			holder.btn_confrim = (Button) convertView.findViewById(R.id.btn_confrim);
			holder.btn_to_comment = (Button) convertView.findViewById(R.id.btn_to_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the listeners created below capture this row's order. Every bind replaces all
		// listeners, so a recycled row never acts on its old order.
		final TakeoutOrderBean bean = data.get(position);
		holder.tv_shop_name.setText(bean.getShop_name()!=null?bean.getShop_name():"");
		// Shows NumberUtil.doubleTwo of the sum with no currency prefix, unlike the goods rows.
		holder.tv_total_money.setText(""+NumberUtil.doubleTwo(bean.getSum()));
		ImageTools.setImageSize(holder.iv_good_first_icon, bean.getIcon(), 400, 400, R.drawable.default_normal_loadfail);
		
		// num adds up the quantities of all food lines rather than counting the lines. With lines
		// of quantity 2 and 1, num is 3, and the label is the first food's name followed by a
		// count of 3. A single line of quantity 1 shows only the name. A null first name falls
		// back to a generic caption, and an empty or null food list clears the label.
		int num = 0;
		if (bean.getFood_order_foods()!=null && bean.getFood_order_foods().size()>0) {
			for (int i = 0; i < bean.getFood_order_foods().size(); i++) {
				num += bean.getFood_order_foods().get(i).getNumber();
			}
			if (num>1) {
				holder.tv_goods_name.setText(bean.getFood_order_foods().get(0).getName()!=null?(bean.getFood_order_foods().get(0).getName()+"等"+num+"件商品"):"外卖商品");
			}else {
				holder.tv_goods_name.setText(bean.getFood_order_foods().get(0).getName()!=null?bean.getFood_order_foods().get(0).getName():"外卖商品");
			}
		}else {
			holder.tv_goods_name.setText("");
		}
		
		// Each status sets the label, picks which timestamp goes in tv_time, and picks which of
		// the cancel, pay, confirm and comment buttons show. substring(0, 11) keeps the first 11
		// characters of the stamp, and a null stamp shows a fixed caption instead. btn_buy_again
		// is not touched by any case, so it keeps the layout's visibility.
		switch (bean.getStatus()) {
		case 1://未付款
			holder.tv_status.setText("待付款");
			holder.tv_time.setText(bean.getCreate_time()!=null?bean.getCreate_time().substring(0,11):"下单时间");
			holder.btn_cancel.setVisibility(View.VISIBLE);
			// The cancel button's text is set per status because statuses 2 and 3 reuse the same
			// button with refund-request text.
			holder.btn_cancel.setText("取消订单");
			holder.btn_pay.setVisibility(View.VISIBLE);
			holder.btn_confrim.setVisibility(View.GONE);
			holder.btn_to_comment.setVisibility(View.GONE);
			break;
		case 2://已付款
			holder.tv_status.setText("待商家确认");
			holder.tv_time.setText(bean.getPay_time()!=null?bean.getPay_time().substring(0,11):"支付时间");
			holder.btn_cancel.setVisibility(View.VISIBLE);
			holder.btn_cancel.setText("申请退款");
			holder.btn_pay.setVisibility(View.GONE);
			holder.btn_confrim.setVisibility(View.GONE);
			holder.btn_to_comment.setVisibility(View.GONE);
			break;
		case 3://商家已确认
			holder.tv_status.setText("商家已确认");
			// A refund state from 1 to 3 overrides the confirmed label. For example, is_return 1
			// on a confirmed order reads as refunding.
			if (bean.getIs_return()==1) {//0未申请退款，1正在申请，2申请成功，3申请失败
				holder.tv_status.setText("退款中");
			}else if (bean.getIs_return()==2) {
				holder.tv_status.setText("退款成功");
			}else if (bean.getIs_return()==3) {
				holder.tv_status.setText("退款失败");
			}
			holder.tv_time.setText(bean.getShop_sure_time()!=null?bean.getShop_sure_time().substring(0, 11):"商家确认时间");
			
			// Builds the time 15 minutes before now as a string in the format
			// DateUtil.compare_date parses, so it can be compared against the shop confirm time.
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.MINUTE, -15);
			Date mDate = calendar.getTime();
			String date = DateUtil.parseDate2Str(mDate, DateUtil.YYYY_MM_DD_HH_MM_SS);
			
			// The cutoff and the confirm time give three cases. A result of -1 hides the refund
			// button. A result of 1 also hides it once any refund state exists (is_return not 0).
			// Anything else shows it with the refund text: a null confirm time, a result of 0, or
			// a result of 1 with is_return 0.
			if (bean.getShop_sure_time()!=null && DateUtil.compare_date(date, bean.getShop_sure_time())==-1) {//现在的时间比15分钟内的时间 小
				holder.btn_cancel.setVisibility(View.GONE);
			}else if (bean.getShop_sure_time()!=null && DateUtil.compare_date(date, bean.getShop_sure_time())==1 && bean.getIs_return()!=0) {//现在的时间比15分钟内的时间 大，申请了退款
				holder.btn_cancel.setVisibility(View.GONE);
			}else {
				holder.btn_cancel.setVisibility(View.VISIBLE);
				holder.btn_cancel.setText("申请退款");
			}
			
			holder.btn_pay.setVisibility(View.GONE);
			holder.btn_confrim.setVisibility(View.GONE);
			holder.btn_to_comment.setVisibility(View.GONE);
			break;

		case 4://配送中
			holder.tv_status.setText("配送中");
			holder.tv_time.setText(bean.getSend_time()!=null?bean.getSend_time().substring(0,11):"商家发货时间");
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_pay.setVisibility(View.GONE);
			holder.btn_confrim.setVisibility(View.VISIBLE);
			holder.btn_to_comment.setVisibility(View.GONE);
			break;
		case 5://待评价
			holder.tv_status.setText("待评价");
			holder.tv_time.setText(bean.getReceiving_time()!=null?bean.getReceiving_time().substring(0,11):"用户收货时间");
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_pay.setVisibility(View.GONE);
			holder.btn_confrim.setVisibility(View.GONE);
			holder.btn_to_comment.setVisibility(View.VISIBLE);
			break;
		case 6://已评价
			holder.tv_status.setText("已完成");
			holder.tv_time.setText(bean.getReceiving_time()!=null?bean.getReceiving_time().substring(0,11):"用户收货时间");
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_pay.setVisibility(View.GONE);
			holder.btn_confrim.setVisibility(View.GONE);
			holder.btn_to_comment.setVisibility(View.GONE);
			break;
		case 7://退款   //0未申请退款，1正在申请，2申请成功，3申请失败
			// The cancel-request time is written first, and only a successful refund (is_return 2)
			// replaces it with the refund success time.
			holder.tv_time.setText(bean.getUser_cancle_time()!=null?bean.getUser_cancle_time().substring(0,11):"用户申请退款时间");
			if (bean.getIs_return()==1) {
				holder.tv_status.setText("退款中");
			}else if (bean.getIs_return()==2) {
				holder.tv_time.setText(bean.getReturn_success_time()!=null?bean.getReturn_success_time().substring(0,11):"用户申请退款时间");
				holder.tv_status.setText("退款成功");
			}else if (bean.getIs_return()==3) {
				holder.tv_status.setText("退款失败");
			}
			
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_pay.setVisibility(View.GONE);
			holder.btn_confrim.setVisibility(View.GONE);
			holder.btn_to_comment.setVisibility(View.GONE);
			break;
		case 8://系统自动取消
			holder.tv_status.setText("商家未接单");
			holder.tv_time.setText(bean.getSys_auto_cancel_time()!=null?bean.getSys_auto_cancel_time().substring(0, 11):"系统自动取消时间");
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_pay.setVisibility(View.GONE);
			holder.btn_confrim.setVisibility(View.GONE);
			holder.btn_to_comment.setVisibility(View.GONE);
			break;
		case 9://商家拒绝订单
			holder.tv_status.setText("商家拒绝订单");
			holder.tv_time.setText(bean.getShop_cancle_time()!=null?bean.getShop_cancle_time().substring(0, 11):"商家拒绝订单时间");
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_pay.setVisibility(View.GONE);
			holder.btn_confrim.setVisibility(View.GONE);
			holder.btn_to_comment.setVisibility(View.GONE);
			break;
		case 10://用户取消订单
			holder.tv_status.setText("用户取消订单");
			holder.tv_time.setText(bean.getUser_cancle_time()!=null?bean.getUser_cancle_time().substring(0, 11):"用户取消订单时间");
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_pay.setVisibility(View.GONE);
			holder.btn_confrim.setVisibility(View.GONE);
			holder.btn_to_comment.setVisibility(View.GONE);
			break;
		// Statuses outside 1 to 10 hide the four managed buttons and set no label or time here.
		default:
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_pay.setVisibility(View.GONE);
			holder.btn_confrim.setVisibility(View.GONE);
			holder.btn_to_comment.setVisibility(View.GONE);
			break;
		}
		
		// The shop header opens the shop screen with only the shop id.
		holder.rl_shop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TakeoutShopDetailActivity.class);
				intent.putExtra("id", bean.getShop_id());
				context.startActivity(intent);
			}
		});
		
		holder.btn_buy_again.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the same shop screen as the header but adds the order id and a type of 2,
				// extras the header click leaves out.
				Intent intent = new Intent(context, TakeoutShopDetailActivity.class);
				intent.putExtra("id", bean.getShop_id());
				intent.putExtra("order_id", bean.getId());
				intent.putExtra("type", 2);
				context.startActivity(intent);
			}
		});
		
		holder.btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Action code 1 goes with an unpaid order and 3 with any other status that shows
				// this button (2 or 3). Both use the same prompt and request code 10061, so only
				// the action code tells them apart.
				if (bean.getStatus()==1) {//未付款
					Util.hintDialogTwo(context, handler, "您确定要取消订单?", "取消", "确认", 10061, bean, 1, 0);
				}else {//已付款
					Util.hintDialogTwo(context, handler, "您确定要取消订单?", "取消", "确认", 10061, bean, 3, 0);
				}
				
			}
		});
		
		holder.btn_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PaymentActivity.class);
				// Passes the whole bean, which putExtra accepts only because TakeoutOrderBean is
				// Serializable or Parcelable.
				intent.putExtra("takeoutOrderBean", bean);
				intent.putExtra("type", 2);
				context.startActivity(intent);
			}
		});
		
		holder.btn_to_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, TakeoutToCommentActivity.class);
				intent.putExtra("takeoutOrderBean", bean);
				intent.putExtra("type", 1);
				context.startActivity(intent);
			}
		});
		
		holder.btn_confrim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Delivery confirmation sends action code 2 under the same request code 10061.
				Util.hintDialogTwo(context, handler, "您确定货物已送达?", "取消", "确认", 10061, bean, 2, 0);
			}
		});
		
		// A tap anywhere else on the row opens the order detail by order id. The header and
		// buttons have their own listeners, so their taps go to those instead.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TakeoutOrderDetailActivity.class);
				intent.putExtra("order_id", bean.getId());
				context.startActivity(intent);
			}
		});
		
		
		return convertView;
	}

	/**
	 * Holds the child views looked up once when a row is inflated.
	 */
	class ViewHolder {
		public RelativeLayout rl_shop;
		public TextView tv_shop_name;
		public SimpleDraweeView iv_good_first_icon;
		public TextView tv_goods_name;
		public TextView tv_total_money;
		public TextView tv_time;
		public TextView tv_status;
		
		public Button btn_remind;
		public Button btn_buy_again;
		public Button btn_cancel;
		public Button btn_pay;
		public Button btn_confrim;
		public Button btn_to_comment;
	}

}
