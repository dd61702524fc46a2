/*
 * Shows a full-screen, dimmed chooser with two buttons whose labels come from the caller. Tapping
 * the first button posts message 10051 with arg1 1, tapping the second posts it with arg1 2, and
 * either then dismisses. A finger lifted above pop_headimg_layout dismisses without posting.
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
import android.widget.Button;
import android.widget.PopupWindow;

import com.melladex.guotuan.R;

public class TwoChoosePopupWindow extends PopupWindow{
	
	private View mMenuView;
	private Button btn_men;
	private Button btn_women;
	protected String start;
	protected String end;
	private Context context;
	private Handler handler;
	private String textone;
	private String texttwo;
	/**
	 * The handler may be null; both buttons then do nothing, not even dismiss, so only the outside
	 * touch closes the window.
	 */
	public TwoChoosePopupWindow(Context context,final Handler handler,String textone,String texttwo) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler = handler;
		this.textone = textone;
		this.texttwo=texttwo;
		mMenuView = inflater.inflate(R.layout.popwin_two_choose, null);
		btn_men = (Button) mMenuView.findViewById(R.id.btn_men);
		btn_women = (Button) mMenuView.findViewById(R.id.btn_women);
		// These texts are only labels: the message carries the button position in arg1, so the
		// receiver maps 1 and 2 back to textone and texttwo.
		btn_men.setText(textone);
		btn_women.setText(texttwo);
		//设置按钮监听
		btn_men.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(handler!=null){
					Message msg = handler.obtainMessage(10051);
					msg.arg1 = 1;
					msg.sendToTarget();
					dismiss();
				}
			}
		});
		btn_women.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (handler != null) {
					Message msg = handler.obtainMessage(10051);
					msg.arg1 = 2;
					msg.sendToTarget();
					dismiss();
				}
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
				
				// The same header test as the other pickers: lifting at a y above the header's top
				// dismisses, and returning true keeps the UP event coming here.
				int height = mMenuView.findViewById(R.id.pop_headimg_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				return true;
			}
		});
		
	}

	
}
