/*
 * Shows a list of push messages and opens the matching detail screen when a row is tapped. setData
 * only swaps the backing list, so the caller must call notifyDataSetChanged afterwards. getView
 * fills a recycled row with name, content and time, then attaches a click listener that routes on
 * the bean's type and push_type. Type 2 opens group-buy goods, shop or order screens, passing the
 * id as "id". Type 3 opens takeout shop or order screens, and the order screens receive it as
 * "order_id". A tap does nothing when item_id or push_type is not positive.
 */
package com.melladex.guotuan.myinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.groupbuy.activity.GrouponGoodDetailActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponOrderDetailActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponShopDetailActivity;
import com.melladex.guotuan.myinfo.bean.MessageBean;
import com.melladex.guotuan.takeout.activity.TakeoutOrderDetailActivity;
import com.melladex.guotuan.takeout.activity.TakeoutShopDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

	private String TAG = "ConvenienceListAdapter";

	private Context context;

	private Handler handler;
	private LayoutInflater li;
	/**
	 * Starts as an empty list so getCount works before setData. setData keeps the caller's list by
	 * reference, so later edits to that list show up after the next refresh.
	 */
	private List<MessageBean> data;

	public MessageListAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.li = LayoutInflater.from(context);
		this.data = new ArrayList<MessageBean>();
	}

	/**
	 * A null argument is ignored and the previous list stays. Nothing is redrawn until the caller
	 * notifies the adapter.
	 */
	public void setData(List<MessageBean> data) {
		if (data != null) {
			this.data = data;
		}
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id changes whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its views are looked up only when no recycled view is offered.
		// Recycled rows reuse the ViewHolder stored in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.myinfo_mess_item_message, null);
			holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
			holder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
			holder.tv_tite_mess = (TextView) convertView.findViewById(R.id.tv_tite_mess);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MessageBean bean = data.get(position);

		holder.tv_tite_mess.setText(bean.getName() != null ? bean.getName() : "");
		holder.tv_content.setText(bean.getContent() != null ? bean.getContent() : "");
		// A missing create time shows a fixed placeholder label instead of an empty string.
		holder.tv_time.setText(bean.getCreate_time() != null ? bean.getCreate_time() : "推送时间");
		// These values are copied into finals so the listener captures this row's values. The
		// listener is replaced on every bind, so a recycled view never keeps the previous row's
		// target.
		final int type = bean.getType();
		final int push_type = bean.getPush_type();
		final int item_id = bean.getItem_id();
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 判断类型
				if (item_id > 0 && push_type > 0) {
					// Example: type 2, push_type 4, item_id 17 opens the group-buy order screen
					// with id 17. The same message with push_type 0 or item_id 0 does nothing.
					switch (type) {
					case 2: // 团购

						// Push types 4, 5, 6, 28 and 29 all open the same order screen. Any other
						// push type is ignored.
						switch (push_type) {
						case 2:// 团购商品详情
							_intent = new Intent(context,
									GrouponGoodDetailActivity.class);
							_intent.putExtra("id", item_id);
							context.startActivity(_intent);

							break;
						case 3:// 团购商家详情
							_intent = new Intent(context,
									GrouponShopDetailActivity.class);
							_intent.putExtra("id", item_id);
							context.startActivity(_intent);

							break;
						case 4:// 团购订单详情
							_intent = new Intent(context,
									GrouponOrderDetailActivity.class);
							_intent.putExtra("id", item_id);
							context.startActivity(_intent);

							break;
						case 5:// 团购订单详情
							_intent = new Intent(context,
									GrouponOrderDetailActivity.class);
							_intent.putExtra("id", item_id);
							context.startActivity(_intent);

							break;
						case 6:// 团购订单详情
							_intent = new Intent(context,
									GrouponOrderDetailActivity.class);
							_intent.putExtra("id", item_id);
							context.startActivity(_intent);

							break;
						case 28:// 团购订单详情
							_intent = new Intent(context,
									GrouponOrderDetailActivity.class);
							_intent.putExtra("id", item_id);
							context.startActivity(_intent);

							break;
						case 29:// 团购订单详情
							_intent = new Intent(context,
									GrouponOrderDetailActivity.class);
							_intent.putExtra("id", item_id);
							context.startActivity(_intent);

							break;
						default:

							break;

						}

						break;
					case 3: // 外卖

						// Takeout order screens receive the id under "order_id", while every other
						// target in this switch uses "id".
						switch (push_type) {
						case 1:// 外卖商家详情
							_intent = new Intent(context,
									TakeoutShopDetailActivity.class);
							_intent.putExtra("id", item_id);
							context.startActivity(_intent);

							break;
						case 7:// 外卖订单详情

							_intent = new Intent(context,
									TakeoutOrderDetailActivity.class);
							_intent.putExtra("order_id", item_id);
							context.startActivity(_intent);

							break;
						case 8:// 外卖订单详情


							_intent = new Intent(context,
									TakeoutOrderDetailActivity.class);
							_intent.putExtra("order_id", item_id);
							context.startActivity(_intent);

							break;
						case 13:// 外卖订单详情
							_intent = new Intent(context,
									TakeoutOrderDetailActivity.class);
							_intent.putExtra("order_id", item_id);
							context.startActivity(_intent);

							break;
						case 20:// 外卖订单详情
							_intent = new Intent(context,
									TakeoutOrderDetailActivity.class);
							_intent.putExtra("order_id", item_id);
							context.startActivity(_intent);

							break;
						case 22:// 外卖订单详情
							_intent = new Intent(context,
									TakeoutOrderDetailActivity.class);
							_intent.putExtra("order_id", item_id);
							context.startActivity(_intent);

							break;
						case 30:// 外卖订单详情
							_intent = new Intent(context,
									TakeoutOrderDetailActivity.class);
							_intent.putExtra("order_id", item_id);
							context.startActivity(_intent);

							break;
						default:

							break;
						}
						break;
					default:
						break;
					}

				}

			}
		});
		return convertView;
	}

	/**
	 * Holds one row's child views so that rebinding a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		public ImageView iv_type;
		public ImageView iv_right;
		TextView tv_tite_mess;
		public TextView tv_time;
		TextView tv_content;
	}

	/**
	 * Shared by every row's click listener. Each click overwrites it before starting the activity.
	 */
	private Intent _intent;
	protected Intent intent;
	protected Bundle bundle;

}
