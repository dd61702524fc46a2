/*
 * Shows a full-screen, dimmed single-wheel year picker spanning 1990 to 2100, initially scrolled
 * to the current calendar year. Confirm posts message 4012 to the caller's Handler with the chosen
 * year as an Integer in obj, then dismisses. Cancel, or a finger lifted above the
 * pop_headimg_layout view, dismisses without posting.
 */
package com.melladex.guotuan.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.melladex.guotuan.R;

import java.util.Calendar;

public class ChooseYearPopupWindow extends PopupWindow implements
		View.OnClickListener {
	private Context mContext;
	private View mMenuView;
	private View btnSubmit;
	private View btnCancel;
	private static final String TAG_SUBMIT = "submit";
	private static final String TAG_CANCEL = "cancel";
	WheelView timepickerview;
	private Handler handler;
	public static final int DEFULT_START_YEAR = 1990;
	public static final int DEFULT_END_YEAR = 2100;
	/**
	 * Nothing in this class reassigns startYear or endYear, so the wheel spans DEFULT_START_YEAR
	 * to DEFULT_END_YEAR.
	 */
	private int startYear = DEFULT_START_YEAR;
	private int endYear = DEFULT_END_YEAR;

	int year;


	public ChooseYearPopupWindow(Context context, Handler handler) {
		super(context);
		this.mContext = context;
		this.handler = handler;

		LayoutInflater inflater = LayoutInflater.from(mContext);
		mMenuView = inflater.inflate(R.layout.popwindow_one_wheel, null);

		btnSubmit = mMenuView.findViewById(R.id.tv_confirm);
		// onClick tells the buttons apart by these tag strings, not by view id.
		btnSubmit.setTag(TAG_SUBMIT);
		btnCancel = mMenuView.findViewById(R.id.tv_cancel);
		btnCancel.setTag(TAG_CANCEL);
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		timepickerview = (WheelView) mMenuView.findViewById(R.id.wheelview);
		//Calendar启用systemTime设置起始时间
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		year = calendar.get(Calendar.YEAR);
		timepickerview.setAdapter(new NumericWheelAdapter(startYear, endYear));// 设置"年"的显示数据
		timepickerview.setLabel(context.getString(R.string.pickerview_year));// 添加文字
		// The wheel works in indexes, so the year becomes an offset from startYear; onClick adds
		// startYear back, so index 10 maps to 1990 + 10.
		timepickerview.setCurrentItem(year - startYear);// 初始化时显示的数据


		// 设置视图
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽和高
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);

		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_headimg_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Like the other bottom popups, this dismisses when the finger lifts above
					// the header's top.
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}


	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		// Only btnSubmit and btnCancel use this listener and both carry a String tag; any tag
		// other than TAG_CANCEL is treated as submit.
		if (tag.equals(TAG_CANCEL)) {
			dismiss();
		} else {
			// The year is boxed into obj, so the receiver reads it by casting obj to Integer.
			Message msg = handler.obtainMessage(4012, Integer.valueOf(timepickerview.getCurrentItem() + startYear));
			msg.sendToTarget();
			dismiss();
		}

	}

}
