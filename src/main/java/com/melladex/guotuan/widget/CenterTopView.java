/*
 * Inflates one pill-style label layout into this LinearLayout and switches its text colour and
 * background between two looks. Both constructors run init(), so view, tv_name and tv_bottom exist
 * before setText or setChecked is called. The four-int init only stores its values. setChecked
 * reads two of them purely as zero or nonzero switches that choose between white text on the
 * main-coloured shape and grey text on the grey shape.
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

public class CenterTopView extends LinearLayout  {
	View view;
	private TextView tv_name;
	private TextView tv_bottom;
	private Context mContext;
	private int checkedTextColorResource;
	private int normalTextColorResource;
	private int checkedColorResource;
	private int normalColorResource;
	public CenterTopView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	public CenterTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mContext.getTheme();
		init();
	}
	
	/**
	 * 初始化状态
	 * @param checkedTextColorResource
	 * @param normalTextColorResource
	 * @param checkedColorResource
	 * @param normalColorResource
	 */
	public void init(int checkedTextColorResource,int normalTextColorResource,int checkedColorResource,int normalColorResource){
		this.checkedTextColorResource = checkedTextColorResource;
		this.normalTextColorResource = normalTextColorResource;
		this.checkedColorResource =checkedColorResource ;
		this.normalColorResource = normalColorResource;
	}
	
	/**
	 * A null string is ignored, so the label keeps its current text.
	 */
	public void setText(String text){
		if(text!=null){
			tv_name.setText(text);
		}
	}
	

	public TextView getTv_name() {
		return tv_name;
	}
	public void setTv_name(TextView tv_name) {
		this.tv_name = tv_name;
	}

	public void init(){
		  
		// The layout is inflated without a parent, so its root layout params are dropped; the
		// addView call below gives it full width and wrap-content height.
		view = LayoutInflater.from(mContext).inflate(R.layout.common_top_view_center_selector, null);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_bottom= (TextView) view.findViewById(R.id.tv_bottom);
		addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 设置buttonText 选中状态
	 * @param flag
	 */
	public void setChecked(boolean flag){
		// Unchecked: a nonzero checkedTextColorResource gives white on the main shape, and zero
		// gives grey on the grey shape. The checked branch tests normalTextColorResource the other
		// way round. For example, with all four values left at 0, setChecked(false) shows grey and
		// setChecked(true) shows white.
		if(!flag){
			
			if(checkedTextColorResource!=0){
				ColorStateList cs2  = getResources().getColorStateList(R.color.white);
				tv_name.setTextColor(cs2);
				view.setBackgroundResource(R.drawable.shape_crile_txt_main);
				
			}else{
				ColorStateList cs2  = getResources().getColorStateList(R.color.txt_999999);
				tv_name.setTextColor(cs2);
				view.setBackgroundResource(R.drawable.shape_crile_txt_9);
			}
		
		}else{
			if(normalTextColorResource!=0){
				ColorStateList cs2  = getResources().getColorStateList(R.color.txt_999999);
				tv_name.setTextColor(cs2);
				view.setBackgroundResource(R.drawable.shape_crile_txt_9);
				
			}else{
				ColorStateList cs2  = getResources().getColorStateList(R.color.white);
				tv_name.setTextColor(cs2);
				view.setBackgroundResource(R.drawable.shape_crile_txt_main);
			}
		}
	

	}
	
	
	
}
