/*
 * Shows the shopping cart as a full-screen popup that lists only the foods whose pay number is
 * above zero. The cart adapter is given both the caller's handler and this class's static
 * handler_. Tapping the clear row opens a confirm dialog through Util, passing the caller's
 * handler and code 10061. A touch released below the top of pop_top sends 10064 with arg1 3 to the
 * caller and closes the popup, and handler_ closes it on message 1112 with arg1 210.
 */
package com.melladex.guotuan.takeout.popwin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melladex.guotuan.R;
import com.melladex.guotuan.takeout.adapter.TakeoutCartGoodsAdapter;
import com.melladex.guotuan.takeout.bean.TakeoutFoodBean;
import com.melladex.guotuan.util.Util;

import java.util.ArrayList;
import java.util.List;

public class FoodCartPopWindow extends PopupWindow {
	private View mMenuView;
	private ListView listview;// 订单列表
	private List<TakeoutFoodBean> list;// 已选择的列表
	private ArrayList<TakeoutFoodBean> listData;// 显示列表
	private LinearLayout ll_del;// 清空
	private TakeoutCartGoodsAdapter adapter;
	private Context context;
	/**
	 * Static, so every new cart popup replaces it; a message sent to it reaches the instance that
	 * was constructed most recently.
	 */
	public static Handler handler_;
	private Handler handler;
	protected Intent intent = null;

	public FoodCartPopWindow(Context context, final Handler handler, final List<TakeoutFoodBean> list) {
		super(context);
		this.context = context;
		this.handler = handler;
		this.list = list;
		mMenuView = LayoutInflater.from(context).inflate(R.layout.takeout_pop_cart, null);
		ll_del = (LinearLayout) mMenuView.findViewById(R.id.ll_del);
		listview = (ListView) mMenuView.findViewById(R.id.listview);
		ll_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.hintDialogTwo(context, handler,
						"确定要清空购物车吗？", "取消", "确定", 10061, null,
						1, 2);
			}
		});
		listData = new ArrayList<TakeoutFoodBean>();
		listData.clear();
		// Keeps only foods with a pay number above zero; e.g. pay numbers 2, 0, 1 give a displayed
		// list of two items. The same bean objects are added, so changes to them show in both
		// lists.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getPay_number()>0) {
				listData.add(list.get(i));
			}
		}
		

		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1112:
					if (msg.arg1 == 210) {
						dismiss();
					}
					break;

				default:
					break;
				}

			};
		};
		// handler_ has to be assigned before this line because the adapter receives it here.
		adapter = new TakeoutCartGoodsAdapter(context, handler, handler_);
		listview.setAdapter(adapter);
		adapter.setData(listData);
		adapter.notifyDataSetChanged();

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Only a release (ACTION_UP) whose y is greater than pop_top's top closes the
				// popup; e.g. with a top of 400, a release at y 600 closes it and one at 300 does
				// nothing.
				int height = mMenuView.findViewById(R.id.pop_top).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						if (handler != null) {
							Message msg = handler
									.obtainMessage(10064);
							msg.arg1 = 3;
							msg.sendToTarget();
						}
						dismiss();
					}
				}
				// Returns true for every event, so the content view consumes all touches,
				// including those that leave the popup open.
				return true;
			}
		});

	}

}
