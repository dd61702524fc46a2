/*
 * Popup with two choice buttons whose clicks go straight to the listener the caller passes in,
 * plus a close button that only dismisses. It spans the screen width, wraps its content height,
 * animates with the AnimBottom style over a dimmed background, and dismisses when a touch is
 * released above the pop_headimg_layout view.
 */
package com.melladex.guotuan.myinfo.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.melladex.guotuan.R;

/**
 * 上传头像等PopupWindow
 */
public class HeadImgPopupWindow extends PopupWindow {

	private View mMenuView;
	private Button paizhao, xiangce, close;

	public HeadImgPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_headimg, null);
		close = (Button) mMenuView.findViewById(R.id.close);
		paizhao = (Button) mMenuView.findViewById(R.id.paizhao);
		xiangce = (Button) mMenuView.findViewById(R.id.xiangce);
		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
				
			}
		});
		//设置按钮监听
		paizhao.setOnClickListener(itemsOnClick);
		// Both buttons share the caller's listener, which has to tell them apart by view id. The
		// popup stays open after these clicks unless that listener dismisses it.
		xiangce.setOnClickListener(itemsOnClick);
		//设置弹出窗体的View
		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// Unlike the other popups here, the height wraps the content, so the window and its dimmed
		// background cover only the inflated layout.
		this.setHeight(LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				
				int height = mMenuView.findViewById(R.id.pop_headimg_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					// Only a release above the top of pop_headimg_layout dismisses. Any other
					// touch that reaches the root is consumed and ignored.
					if(y<height){
						dismiss();
					}
				}				
				return true;
			}
		});

	}

}
