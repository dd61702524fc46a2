/*
 * Full-screen dimmed popup that lists CommonTextBean options, marks the current choice and reports
 * the user's pick to the caller's Handler. Tapping a row sends message 10062 with the chosen bean
 * as obj and arg1 3, then dismisses. Releasing a touch below the top of pop_top sends 10064 with
 * arg1 3 and dismisses without a pick. The list is at most six rows tall and scrolls beyond that.
 * The context must be a BaseActivity, because its dip2px sizes the rows.
 */
package com.melladex.guotuan.myinfo.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.myinfo.adapter.CommonTextAdapter;
import com.melladex.guotuan.myinfo.bean.CommonTextBean;

import java.util.ArrayList;
import java.util.List;

public class CommonOnlyTextPopWindow extends PopupWindow {

	private Context mContext;
	private Handler handler;
	private List<CommonTextBean> listData;
	private String chooseText;

	public CommonOnlyTextPopWindow(Context context, Handler handler,
			List<CommonTextBean> data, String chooseText) {
		super(context);
		this.mContext = context;
		this.handler = handler;
		this.listData = data;
		this.chooseText = chooseText;
		mMenuView = LayoutInflater.from(context).inflate(
				R.layout.common_pop_one_list, null);
		listview = (ListView) mMenuView.findViewById(R.id.listview);
		// Copies the entries into a private list, so later changes to the caller's list alter
		// neither the display nor what a click returns. data must not be null, because addAll
		// throws on null.
		list = new ArrayList<CommonTextBean>();
		list.addAll(data);
		adapter = new CommonTextAdapter(context);
		listview.setAdapter(adapter);
		adapter.setData(list, chooseText);
		adapter.notifyDataSetChanged();

		// 最多显示6行，超出部分滚动
		if (data != null) {
			// Each row counts as 50dp in pixels plus 1px. Example: where 50dp is 75px, three items
			// give (75+1)*3 = 228px, and seven items are capped at (75+1)*6 = 456px and scroll.
			// The cast requires the ListView's parent in common_pop_one_list to be a LinearLayout.
			if (data.size() < 6) {
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) listview
						.getLayoutParams();
				param.height = (((BaseActivity) mContext).dip2px(this.mContext,
						50) + 1) * data.size();
				listview.setLayoutParams(param);
			} else {
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) listview
						.getLayoutParams();
				param.height = (((BaseActivity) mContext).dip2px(this.mContext,
						50) + 1) * 6;
				listview.setLayoutParams(param);
			}

		}

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (handler != null) {
					// obj is the entry at the clicked position in the copied list, the same list
					// the adapter displays.
					Message msg = handler.obtainMessage(
							10062, list.get(position));
					msg.arg1 = 3;
					msg.sendToTarget();
				}
				dismiss();
			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// getTop is relative to pop_top's parent, while y is relative to mMenuView. The
				// two match only when pop_top is a direct child of the root view.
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

				// Returning true consumes every touch that reaches the root. Only ACTION_UP can
				// trigger the dismiss.
				return true;
			}
		});

	}

	private View mMenuView;
	ListView listview;

	private List<CommonTextBean> list;
	CommonTextAdapter adapter;

}
