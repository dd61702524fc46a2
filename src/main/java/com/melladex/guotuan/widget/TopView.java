/*
 * A tab-style header item holding a name label above a bottom bar, inflated from a layout and
 * added to this LinearLayout. setChecked colors the label and bar for the checked or unchecked
 * state. init with four ints stores color resource ids to use, where 0 means a built-in default.
 */
package com.melladex.guotuan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.guotuan.R;

public class TopView extends LinearLayout {

	private TextView tv_name;
	private TextView tv_bottom;
	private Context mContext;

	/**
	 * Resource ids used by setChecked; 0 selects the default color.
	 */
	private int checkedTextColorResource;
	private int normalTextColorResource;
	private int checkedColorResource;
	private int normalColorResource;
	
	public TopView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		context.getTheme();
		
		init();
	}

	/**
	 * Only stores the ids, so it must run before setChecked for them to take effect.
	 */
	public void init(int checkedTextColorResource, int normalTextColorResource,
			int checkedColorResource, int normalColorResource) {
		this.checkedTextColorResource = checkedTextColorResource;
		this.normalTextColorResource = normalTextColorResource;
		this.checkedColorResource = checkedColorResource;
		this.normalColorResource = normalColorResource;
	}

	/**
	 * A null text leaves the label unchanged.
	 */
	public void setText(String text) {
		if(text!=null) {
			tv_name.setText(text);
		}
	}

	public TextView getTv_name() {
		return tv_name;
	}

	public void setTv_name(TextView tv_name) {
		this.tv_name = tv_name;
	}

	public void init() {

	    // Inflated without a root, then added with MATCH_PARENT width and WRAP_CONTENT height.
	    View view = LayoutInflater.from(mContext).inflate(R.layout.common_top_view_selector, null);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_bottom = (TextView) view.findViewById(R.id.tv_bottom);
		this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				 LayoutParams.WRAP_CONTENT));
		
		
	}

	public void setChecked(boolean flag) {

		if (flag) {
			
			// Checked: the label uses checkedTextColorResource or R.color.main, and the bar uses
			// checkedColorResource or R.color.main.
			if(checkedTextColorResource != 0) {
				ColorStateList cs2=getResources().getColorStateList(checkedTextColorResource);
				tv_name.setTextColor(cs2);	
			} else {
				ColorStateList cs2=getResources().getColorStateList(R.color.main);
				tv_name.setTextColor(cs2);
			}
			
			if(checkedColorResource != 0) {
				tv_bottom.setBackgroundResource(checkedColorResource);
			} else {
				tv_bottom.setBackgroundResource(R.color.main);
			}
			
			// Resets the bar's background to fully opaque.
			tv_bottom.getBackground().setAlpha(255);
		} else {
			
			// Unchecked: the label uses normalTextColorResource or txt_666666; the bar is set to
			// white in both branches.
			if(normalTextColorResource != 0) {
				ColorStateList cs2=getResources().getColorStateList(normalTextColorResource);
				tv_name.setTextColor(cs2);
			} else {
				ColorStateList cs2=getResources().getColorStateList(R.color.txt_666666);
				tv_name.setTextColor(cs2);	
			}
			
			if(normalColorResource != 0) {
				tv_bottom.setBackgroundResource(R.color.white);
			} else {
				tv_bottom.setBackgroundResource(R.color.white);
			}
			tv_bottom.getBackground().setAlpha(255);
		}
	}

	/**
	 * Has no effect if the label has not been inflated; TextView.setTextSize(float) reads the
	 * value in sp.
	 */
	public void setTop_viewTextSize(float res) {
		if(tv_name!=null) {
			tv_name.setTextSize(res);
		}
	}
}
