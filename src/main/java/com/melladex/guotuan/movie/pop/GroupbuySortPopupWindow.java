/*
 * Shows a full-screen, dimmed popup with four fixed sort options and tells the caller's Handler
 * which position was tapped. The constructor fills a TextListAdapter with the labels, forwards
 * taps as messages, and closes the window on a tap or when a finger is lifted below the top of
 * pop_layout.
 */
package com.melladex.guotuan.movie.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melladex.guotuan.R;
import com.melladex.guotuan.adapter.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupbuySortPopupWindow extends PopupWindow {


	private View mMenuView;
	private Context mContext;
	private Handler handler;
	TextListAdapter listAdapter;
	ListView lv_sort;
	private List<String> list_sort;

	public GroupbuySortPopupWindow(final Activity context, Handler handler) {
		super(context);
		this.mContext = context;
		this.handler = handler;
		mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_groupbuy_choose_sort,
				null);
		lv_sort = (ListView) mMenuView.findViewById(R.id.lv_area_or_sort);
		listAdapter=new TextListAdapter(context);
		// The order of these labels sets the position sent to the handler: 0 smart sort, 1
		// nearest, 2 best rated, 3 best selling.
		list_sort = new ArrayList<String>();
		list_sort.add("智能排序");
		list_sort.add("离我最近");
		list_sort.add("好评优先");
		list_sort.add("销量最高");
		lv_sort.setAdapter(listAdapter);
		listAdapter.setData(list_sort);
		listAdapter.notifyDataSetChanged();
		lv_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (handler != null) {
					// 选中的排序方式
					Message msg = handler.obtainMessage(
							10052, position,0);
					msg.sendToTarget();
				}
				dismiss();
			}
		});
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 在pop_layout顶部以下抬起手指时关闭弹出窗体
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				// Consuming every touch on the root view keeps it from reaching whatever lies
				// behind the popup.
				return true;
			}
		});

	}



}
