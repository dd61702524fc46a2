/*
 * Full-screen dimmed popup that reports a sex choice to a Handler as message 10051. Each choice
 * button sends its label text as obj, arg1 1 and a code in arg2, then dismisses: 1 for btn_men, 2
 * for btn_women, 3 for btn_secret. Cancel, or a touch released above the top of
 * pop_headimg_layout, only dismisses and sends no message. The receiver can branch on arg2 instead
 * of comparing the label text.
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
import android.widget.Button;
import android.widget.PopupWindow;

import com.melladex.guotuan.R;

public class SexChoosePopupWindow extends PopupWindow {
	
	private View mMenuView;
	private Button btn_men,btn_women,btn_secret,btn_cancel;
	protected String start;
	protected String end;
	private Handler handler;
	public SexChoosePopupWindow(Context context, Handler handler) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler=handler;
		this.context=context;
		mMenuView = inflater.inflate(R.layout.popwin_sex, null);
		btn_men = (Button) mMenuView.findViewById(R.id.btn_men);
		btn_women = (Button) mMenuView.findViewById(R.id.btn_women);
		btn_secret = (Button) mMenuView.findViewById(R.id.btn_secret);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		
		btn_men.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// dismiss sits inside the null check, so with a null handler the choice buttons
				// neither report nor close. Only cancel or a tap above the layout closes the popup
				// in that case.
				if (handler != null) {
					Message msg=handler.obtainMessage(10051);
					msg.obj="男";
					msg.arg1=1;
					msg.arg2=1;
					msg.sendToTarget();
					dismiss();
				}
				
			}
		});
		
		btn_women.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (handler != null) {
					Message msg=handler.obtainMessage(10051);
					msg.obj="女";
					msg.arg1=1;
					msg.arg2=2;
					msg.sendToTarget();
					dismiss();
				}
				
			}
		});
		
		btn_secret.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (handler != null) {
					Message msg=handler.obtainMessage(10051);
					msg.obj="保密";
					msg.arg1=1;
					msg.arg2=3;
					msg.sendToTarget();
					dismiss();
				}				
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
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
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Looks up the pop_headimg_layout id inside popwin_sex. getTop is measured from
				// that view's parent, while y is measured from mMenuView.
				int height = mMenuView.findViewById(R.id.pop_headimg_layout)
						.getTop();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consumes every touch that reaches the root. Only ACTION_UP above the layout's
				// top dismisses.
				return true;
			}
		});

	}
	private Context context;
}
