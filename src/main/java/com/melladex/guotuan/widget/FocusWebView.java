/*
 * WebView whose isFocused() always returns true, whatever focus the view really holds; its three
 * constructors only forward to WebView's matching ones.
 */
package com.melladex.guotuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FocusWebView extends WebView {

	public FocusWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);  
    }  
	  
    public FocusWebView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
	  
    public FocusWebView(Context context) {  
        super(context);  
    }  
  
    @Override   
    public boolean isFocused() {  
        return true;  
    }  
}
