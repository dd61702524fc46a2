/*
 * A quantity stepper: an editable count between minus and plus image buttons. num is the value;
 * the buttons change it and call refreshNum, which rewrites the text and notifies the listener.
 * Typing is parsed in afterTextChanged and adopted only when it differs from num. This check stops
 * programmatic text changes from notifying twice.
 */
package com.melladex.guotuan.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melladex.guotuan.R;
import com.melladex.guotuan.util.LogUtil;
import com.melladex.guotuan.util.StringUtil;

public class WrapNumberView extends RelativeLayout{

	/**
	 * The minus button never takes this below 0.
	 */
	private int num = 0;
	private EditText tv_num;
	private ImageView iv_del,iv_add;
	private OnNumberChangeListener onNumberChagneListener = null;
	private Context context;
	
	public WrapNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_wrap_numberview, this,
				true);
		tv_num = (EditText) findViewById(R.id.tv_num);
		iv_del = (ImageView) findViewById(R.id.iv_del);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		
		iv_add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				num++;
				refreshNum();
			}
		});
		iv_del.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(num > 0){
					num--;
					refreshNum();
				}
			}
		});
		
		tv_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				
				// Text of 11 or more characters is skipped, and so is empty text, which leaves num
				// unchanged. A 10-digit value above the int range, such as "9999999999", fails
				// parsing and is also ignored.
				if(s.length() < 11 && !StringUtil.isNullOrEmpty(s.toString())) {
					
					int temNum;
					try {
						temNum = Integer.parseInt(s.toString().trim());
					} catch (NumberFormatException e) {
						// text that does not fit an int is ignored
						return;
					}
					
					// Typing "12" while num is 1 sets num to 12. setNum then rewrites "12", which
					// fires this watcher again with an equal value and stops, so the cursor ends
					// at the end and the listener hears 12 once.
					if(temNum != num) {
						num = temNum;
						setNum(num);
						tv_num.setSelection(tv_num.getText().length());
						if (onNumberChagneListener != null) {
							onNumberChagneListener.onChange(num);
						}
					}
					
				}
			}
		});

		
		
	}

	/**
	 * A null listener is ignored and the previous one kept.
	 */
	public void setOnNumberChangeListener(OnNumberChangeListener templistener){
		if(templistener!=null){
			onNumberChagneListener = templistener;
		}
	}
	
	
	/**
	 * num is set before the text, so the watcher sees an equal value and no listener call results.
	 */
	public void setNum(int num) {
		this.num = num;
		tv_num.setText(num+"");
		if(num > 0){
			iv_del.setClickable(true);
		}else{
			iv_del.setClickable(false);
		}
	}
	public int getNum() {
		return num;
	}

	/**
	 * Called from the buttons; its setText also fires the watcher, which finds the value unchanged
	 * and does nothing.
	 */
	private void refreshNum() {
		LogUtil.showPrint("refreshNum" + num);
		tv_num.setText(num+"");
		if(num > 0){
			iv_del.setClickable(true);
		}else{
			iv_del.setClickable(false);
		}
		if(onNumberChagneListener != null){
			onNumberChagneListener.onChange(num);
		}
	}
	
	/**
	 * Applies to both buttons, but a later setNum or refreshNum sets the minus button's
	 * clickability again from num.
	 */
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		iv_add.setClickable(clickable);
		iv_del.setClickable(clickable);
	}
	
	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
		iv_del.setFocusable(focusable);
		iv_add.setFocusable(focusable);
	}
	
	
	/**
	 * Receives the new count after a button press or a differing typed value.
	 */
	public interface OnNumberChangeListener {
		public void onChange(int num);
	}

}
