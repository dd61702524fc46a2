/*
 * ImageButton whose isFocused() always returns true, whatever focus the view really holds; its
 * three constructors only forward to ImageButton's matching ones.
 */
package com.melladex.guotuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FocusImageButton extends ImageButton {
	public FocusImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);  
    }  
	  
    public FocusImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);  
    }  
	  
    public FocusImageButton(Context context) {
        super(context);  

    }  
  
    @Override   
    public boolean isFocused() {  
        return true;  
    }  
}
