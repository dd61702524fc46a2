/*
 * ListView meant to sit inside a parent ListView. It caps its measured height at maxHeight, and
 * when scrollBle_ is on it asks the parent list not to intercept its touch drags.
 * setParentListView must be called before scrolling is enabled, because setParentScrollAble
 * dereferences that reference.
 */
package com.melladex.guotuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 嵌套在父 ListView 中的 ListView，测量高度不超过 maxHeight
 */
public class InnerListOfListView extends ListView {
	ListView parentListView;

	
	private int maxHeight;

	
	// 自由模式 默认为禁止
	private boolean scrollBle_=false;
	
	public InnerListOfListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	
	public ListView getParentListView() {
		return parentListView;
	}

	public void setParentListView(ListView parentListView) {
		this.parentListView = parentListView;
	}

	
	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// 自定义最大高度
		int expandSpec = heightMeasureSpec;
		
	
		
		// Any value from 0 upward becomes an AT_MOST bound; for example, 400 lets the list be at
		// most 400 px tall. Only a negative maxHeight keeps the parent's spec, and the field
		// starts at 0.
		if (maxHeight > -1) {
			expandSpec = MeasureSpec.makeMeasureSpec(maxHeight,
					MeasureSpec.AT_MOST);
		}


		super.onMeasure(widthMeasureSpec, expandSpec);

	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		if(scrollBle_) {
			 switch (ev.getAction()) {
			 case MotionEvent.ACTION_DOWN: 
				setParentScrollAble(false);
				setParentScrollAble(false);
				break;

			case MotionEvent.ACTION_MOVE: 
				setParentScrollAble(false);
				break;
			default:
				break;
			}
		}
		// The parent is only told to back off; this list's own interception still follows
		// ListView's default.
		return super.onInterceptTouchEvent(ev);
	}
	/**
	 * 是否把滚动事件交给父ListView
	 * 
	 * @param flag
	 */
	private void setParentScrollAble(boolean flag) {
		if(scrollBle_){
			// A flag of false becomes requestDisallowInterceptTouchEvent(true), so the parent
			// stops taking the gesture.
			parentListView.requestDisallowInterceptTouchEvent(!flag);
		}
	}


	public boolean isScrollBle_() {
		return scrollBle_;
	}


	public void setScrollBle_(boolean scrollBle_) {
		this.scrollBle_ = scrollBle_;
	}
	
	
}
