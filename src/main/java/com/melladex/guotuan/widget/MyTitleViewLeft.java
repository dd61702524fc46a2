/*
 * Inflates my_title_view_left and adds it as the single full-width child, keeping references to
 * its background row, back area, title text and bottom line. The click listener sits on ll_back
 * and forwards to the BackListener when one is set. setBgColor switches between two color schemes
 * by type, and setLeftText sets the title.
 */
package com.melladex.guotuan.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.guotuan.R;

/**
 * Title bar with a back button followed by the title text on the left; a tap on either calls
 * BackListener.onBackClick.
 */
public class MyTitleViewLeft extends LinearLayout {

	Context mContext;
	private LinearLayout ll_top_left;
	private LinearLayout ll_back;
	private TextView tv_left;
	private ImageView lines_left;

	public interface BackListener {
		void onBackClick();
	}

	BackListener backListener;

	public MyTitleViewLeft(Context context) {
		super(context);
		mContext = context;
		// Both constructors run init, so the inflated views exist before any setter can be called.
		init();
	}

	public MyTitleViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public void init() {
		// With no parent the root's XML layout params are dropped; addView below gives it
		// match-parent width and wrap-content height instead.
		View view = LayoutInflater.from(mContext).inflate(R.layout.my_title_view_left, null);
		ll_top_left = (LinearLayout) view.findViewById(R.id.ll_top_left);
		ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
		tv_left = (TextView) view.findViewById(R.id.tv_left);
		lines_left = (ImageView) view.findViewById(R.id.lines_left);

		ll_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap before setBackListener does nothing.
				if (backListener != null) {
					backListener.onBackClick();
				}
			}
		});
		addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 设置背景色: 1 theme color with white text, 2 white with dark text and a bottom line. Other
	 * values leave the colors as they were.
	 */
	public void setBgColor(int type) {
		Resources resource = mContext.getResources();
		switch (type) {
		case 1:// 主题色
			ll_top_left.setBackgroundResource(R.color.main);
			tv_left.setTextColor(resource.getColorStateList(R.color.white));
			lines_left.setVisibility(View.GONE);
			break;
		case 2:// 白色
			ll_top_left.setBackgroundResource(R.color.white);
			tv_left.setTextColor(resource.getColorStateList(R.color.title_black));
			lines_left.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	public void setLeftText(String text) {
		// A null text keeps the current title instead of clearing it.
		if (text != null) {
			tv_left.setText(text);
		}
	}

	public void setBackListener(BackListener backListener) {
		this.backListener = backListener;
	}
}
