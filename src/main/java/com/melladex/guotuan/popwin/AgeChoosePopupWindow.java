/*
 * Shows a full-screen, dimmed age-range picker with three selectable rows, a save button and a
 * close button. Each row click immediately posts message 10051 to the caller's Handler, carrying
 * the row's label in obj with arg1 4 and arg2 1, and recolours the row texts so the chosen row is
 * dark and the others grey. Save posts 9175 with no payload and dismisses, so the receiver must
 * remember the last 10051 label itself. Close, or a finger lifted above the pop_headimg_layout
 * view, dismisses without posting anything.
 */
package com.melladex.guotuan.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melladex.guotuan.R;

public class AgeChoosePopupWindow extends PopupWindow{
	
	private View mMenuView;
	private Button bt_age_close;
	private Button bt_age_save;
	protected String start;
	protected String end;
	private Context context;
	private Handler handler;
	private LinearLayout lay_shop_age_no_limite;
	private LinearLayout lay_age_one;
	private LinearLayout lay_age_two;
	private TextView tv_selected_age_no_limite_one;
	private TextView tv_selected_age_no_limite_two;
	private TextView tv_selected_age_no_limite_three;
	private TextView tv_selected_age_eighth;
	private TextView tv_selected_age_threety;
	private TextView tv_selected_age_six;
	private TextView tv_selected_age_sixty;
	/**
	 * The handler must be non-null: save and every row click call obtainMessage on it without a
	 * check.
	 */
	public AgeChoosePopupWindow(Context context,final Handler handler) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler = handler;
		mMenuView = inflater.inflate(R.layout.popwin_age, null);
		lay_shop_age_no_limite = (LinearLayout) mMenuView.findViewById(R.id.lay_shop_age_no_limite);
		lay_age_one = (LinearLayout) mMenuView.findViewById(R.id.lay_age_one);
		lay_age_two = (LinearLayout) mMenuView.findViewById(R.id.lay_age_two);
		
		bt_age_close = (Button) mMenuView.findViewById(R.id.bt_age_close);
		bt_age_save = (Button) mMenuView.findViewById(R.id.bt_age_save);
		tv_selected_age_no_limite_one = (TextView) mMenuView.findViewById(R.id.tv_selected_age_no_limite_one);
		
		tv_selected_age_no_limite_two = (TextView) mMenuView.findViewById(R.id.tv_selected_age_no_limite_two);
		tv_selected_age_no_limite_three = (TextView) mMenuView.findViewById(R.id.tv_selected_age_no_limite_three);
		
		tv_selected_age_eighth = (TextView) mMenuView.findViewById(R.id.tv_selected_age_eighth);
		tv_selected_age_threety = (TextView) mMenuView.findViewById(R.id.tv_selected_age_threety);
		tv_selected_age_six = (TextView) mMenuView.findViewById(R.id.tv_selected_age_six);
		tv_selected_age_sixty = (TextView) mMenuView.findViewById(R.id.tv_selected_age_sixty);
		bt_age_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		bt_age_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// sendToTarget only queues the message, so the handler runs it after this click
				// returns, by which time dismiss has already been called.
				Message msg = handler.obtainMessage(9175);
				msg.sendToTarget();
				dismiss();
			}
		});
		// All three row listeners follow one pattern: post the label, then paint the chosen row's
		// TextViews #333333 and every other row's TextViews #999999. Adding a row means extending
		// each listener's colour list, or the new row's text stays dark after another row is
		// picked.
		lay_shop_age_no_limite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage(10051);
				// arg1 and arg2 are the same for every row, so only obj tells the rows apart; it
				// holds the exact label string.
				msg.obj = "不限";
				msg.arg1 =4 ;
				msg.arg2 = 1;
				msg.sendToTarget();
				tv_selected_age_no_limite_one.setTextColor(Color.parseColor("#333333"));
				tv_selected_age_no_limite_two.setTextColor(Color.parseColor("#333333"));
				tv_selected_age_no_limite_three.setTextColor(Color.parseColor("#333333"));
				tv_selected_age_eighth.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_threety.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_six.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_sixty.setTextColor(Color.parseColor("#999999"));
			}
		});
		// Example: tapping this row after "不限" sends "18-30", turns tv_selected_age_eighth and
		// tv_selected_age_threety dark, and greys the three no-limit texts plus the 6-60 pair.
		lay_age_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage(10051);
				msg.obj = "18-30";
				msg.arg1 =4 ;
				msg.arg2 = 1;
				msg.sendToTarget();
				tv_selected_age_eighth.setTextColor(Color.parseColor("#333333"));
				tv_selected_age_threety.setTextColor(Color.parseColor("#333333"));
				tv_selected_age_no_limite_one.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_no_limite_two.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_no_limite_three.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_six.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_sixty.setTextColor(Color.parseColor("#999999"));
			}
		});
		lay_age_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage(10051);
				msg.obj = "6-60";
				msg.arg1 =4 ;
				msg.arg2 = 1;
				msg.sendToTarget();
				tv_selected_age_six.setTextColor(Color.parseColor("#333333"));
				tv_selected_age_sixty.setTextColor(Color.parseColor("#333333"));
				tv_selected_age_no_limite_one.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_no_limite_two.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_no_limite_three.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_eighth.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_threety.setTextColor(Color.parseColor("#999999"));
			}
		});
		//设置弹出窗体的View
		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// getTop is measured from the header's parent while getY is measured from
				// mMenuView, so the test matches the header's visible edge only when that parent
				// starts at the top of mMenuView.
				int height = mMenuView.findViewById(R.id.pop_headimg_layout).getTop();
				int y=(int) event.getY();
				// Only ACTION_UP is tested, so a drag that starts in the panel and ends above it
				// also dismisses. Example: with the header top at 600, lifting at y 400 dismisses,
				// lifting at 700 does not.
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				// Returning true claims the gesture whenever no child takes it, so the later UP
				// event still arrives here; returning false on ACTION_DOWN would mean the UP check
				// above never runs.
				return true;
			}
		});
		
	}

	
}
