/*
 * Wraps a single EditText set up for numeric password input, limited to six characters and shown
 * centered on one line with spaced digits. getPassWord returns whatever is currently typed, which
 * may be fewer than six digits.
 */
package com.melladex.guotuan.widget.paypwd;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input for the 6-digit pay password: a numeric password field taking at most 6 digits.
 */
public class GridPasswordView extends LinearLayout {

	private static final int PASSWORD_LENGTH = 6;
	private EditText inputView;

	public GridPasswordView(Context context) {
		super(context);
		init(context);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		inputView = new EditText(context);
		inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// LengthFilter cuts off any input past six characters, whether typed or pasted.
		inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
		inputView.setGravity(Gravity.CENTER);
		// Adds one em of extra space between the digits.
		inputView.setLetterSpacing(1f);
		inputView.setSingleLine(true);
		addView(inputView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** The digits typed so far. */
	public String getPassWord() {
		return inputView.getText().toString();
	}
}
