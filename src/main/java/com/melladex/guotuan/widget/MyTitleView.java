/*
 * Builds a title bar from the my_title_view layout. The bar has a left region, a right region, a
 * right-left icon region, a centred title, a count label and a divider line. Both constructors run
 * init(), which looks up the children and forwards clicks on each of the three regions to its
 * matching listener interface. The other methods restyle, relabel, or show and hide those children
 * after init(), and setBgColor picks one of three fixed colour schemes.
 */
package com.melladex.guotuan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.R;

public class MyTitleView extends LinearLayout  {
	private static final int LEFT_BUTTON=0;
	private static final int RIGHT_BUTTON=1;

	TextView iv_left;
	public TextView iv_right;
	TextView count_tv;

	public TextView tv_title;
	Context mContext;
	private LinearLayout ll_top;

	RelativeLayout top_title;
	private ImageView iv_right_left;
	
	
	private RelativeLayout rl_left;
	public RelativeLayout rl_right;
	private RelativeLayout rl_right_left;
	private ImageView lines;
	
	public MyTitleView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	public MyTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mContext.getTheme();
		init();
	}
	
	
	
	public interface LeftBtnListener{
		void onLeftBtnClick();
	}
	public interface RightBtnListener{
		void onRightBtnClick();
	}
	public interface RightLeftBtnListener{
		void onRightLeftBtnClick();
	}
	/**
	 * The click handlers call these listeners with no null check, so each listener must be set
	 * before its region can be clicked.
	 */
	LeftBtnListener leftBtnListener;
	RightBtnListener rightBtnListener;
	RightLeftBtnListener rightLeftBtnListener;

	public void init(){
		// The layout is inflated without a parent; the params passed to addView at the end make it
		// full width and wrap-content height.
		View view = LayoutInflater.from(mContext).inflate(R.layout.my_title_view, null);
		ll_top = (LinearLayout) view.findViewById(R.id.ll_top);

		iv_left = (TextView) view.findViewById(R.id.iv_left);
		iv_right = (TextView) view.findViewById(R.id.iv_right);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		count_tv = (TextView) view.findViewById(R.id.count_tv);

		top_title = (RelativeLayout) view.findViewById(R.id.top_title);
		rl_right = (RelativeLayout) view.findViewById(R.id.rl_right);
		rl_left = (RelativeLayout) view.findViewById(R.id.rl_left);
		rl_right_left = (RelativeLayout) view.findViewById(R.id.rl_right_left);
		iv_right_left = (ImageView) view.findViewById(R.id.iv_right_left);
		lines = (ImageView) view.findViewById(R.id.lines);
		
		rl_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				leftBtnListener.onLeftBtnClick();
			}
		});
			
		rl_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rightBtnListener.onRightBtnClick();
			}
		});
		
		rl_right_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rightLeftBtnListener.onRightLeftBtnClick();
			}
		});
		addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 设置背景色
	 * 
	 * @param type
	 */
	public void setBgColor(int type) {
		// Types 1 to 3 each choose a scheme, and any other value changes nothing. Type 1 uses a
		// main background with white text and hides the divider. Type 2 uses a white background
		// with title_black text and shows the divider. Type 3 is like 2 but colours the side
		// labels main.
		Resources resource = mContext.getResources();
		ColorStateList white = resource.getColorStateList(R.color.white);
		ColorStateList title_black = resource
				.getColorStateList(R.color.title_black);
		
		
		ColorStateList main = resource
				.getColorStateList(R.color.main);
		switch (type) {
		case 1:// 主题色
			ll_top.setBackgroundResource(R.color.main);
			// Makes the newly set background drawable fully opaque.
			ll_top.getBackground().setAlpha(255);// 0~255透明度值 
			
			tv_title.setTextColor(white);
			iv_left.setTextColor(white);
			iv_right.setTextColor(white);
			
			
			lines.setVisibility(View.GONE);
			break;

		case 2:// 白色
			ll_top.setBackgroundResource(R.color.white);
			ll_top.getBackground().setAlpha(255);// 0~255透明度值
			
			tv_title.setTextColor(title_black);
			iv_left.setTextColor(title_black);
			iv_right.setTextColor(title_black);
			
			lines.setVisibility(View.VISIBLE);
			break;

		case 3:
			ll_top.setBackgroundResource(R.color.white);
			ll_top.getBackground().setAlpha(255);// 0~255透明度值
			
			tv_title.setTextColor(title_black);
			iv_left.setTextColor(main);
			iv_right.setTextColor(main);
			
			lines.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
	}
	
	public void setTitle(String text){
		if(text!=null){
			tv_title.setText(text);
		}
	}
	public void setCount(String text){
		if(text!=null){
			count_tv.setText(text);
		}
	}
	/**
	 * Takes a colour value, not a colour resource id.
	 */
	public void setTitleTextColor(int color){
		tv_title.setTextColor(color);
	}
	/**
	 * The int is treated as a string resource id; zero and negative values are ignored.
	 */
	public void setTitle(int text){
		if(text>0){
			tv_title.setText(text);
		}
	}
	
	public void setLeftBackGround(int res){
		if(iv_left!=null){
			iv_left.setBackgroundResource(res);
		}
	}
	
	public void setMiddleBackGround(int res){
		if(tv_title!=null){
			tv_title.setBackgroundResource(res);
		}
	}
	public void setRightBackGround(int res){
		if(iv_right!=null){
			iv_right.setBackgroundResource(res);
		}
	}
	public void setRightLeftBackGround(int res){
		if(iv_right_left!=null){
			iv_right_left.setBackgroundResource(res);
		}
	}
	
	/**
	 * Unlike setTitle, a null string is passed straight to the TextView.
	 */
	public void setRightText(String str){
		if(iv_right!=null){
			iv_right.setText(str);
		}
	}
	
	public void setTopTitleGround(int res){
		if(top_title!=null){
			top_title.setBackgroundResource(res);
		}
			
	}
	
	
	
	
	/**
	 * GONE is turned into INVISIBLE, so the hidden region still takes up its space in the bar.
	 */
	public void setLeftButtonVisibility(int visibility){
		if (visibility==View.GONE) {
			visibility=View.INVISIBLE;
		}
		rl_left.setVisibility(visibility);
	}
	/**
	 * Uses the same GONE-to-INVISIBLE mapping as the button visibility setters.
	 */
	public void setCountVisibility(int visibility){
		if (visibility==View.GONE) {
			visibility=View.INVISIBLE;
		}
		count_tv.setVisibility(visibility);
	}
	public void setRightButtonVisibility(int visibility){
		if (visibility==View.GONE) {
			visibility=View.INVISIBLE;
		}
		rl_right.setVisibility(visibility);
	}
	public void setRightLeftButtonVisibility(int visibility){
		if (visibility==View.GONE) {
			visibility=View.INVISIBLE;
		}
		rl_right_left.setVisibility(visibility);
	}
	public LeftBtnListener getLeftBtnListener() {
		return leftBtnListener;
	}
	public void setLeftBtnListener(LeftBtnListener leftBtnListener) {
		this.leftBtnListener = leftBtnListener;
	}
	
	
	public RightBtnListener getRightBtnListener() {
		return rightBtnListener;
	}
	public void setRightBtnListener(RightBtnListener rightBtnListener) {
		this.rightBtnListener = rightBtnListener;
	}
	
	public void setRightLeftBtnListener(RightLeftBtnListener rightLeftBtnListener) {
		this.rightLeftBtnListener = rightLeftBtnListener;
	}
	
	

}
