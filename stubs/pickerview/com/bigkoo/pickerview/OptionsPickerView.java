// Stand-in for Android-PickerView's com.bigkoo.pickerview.OptionsPickerView (not served): a working
// one-wheel option picker in a dialog. 确定 reports the picked index to the listener and closes.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;

public class OptionsPickerView<T> {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final Context context;
	private final Dialog dialog;
	private final WheelView wheel;
	private final TextView tvTitle;
	private OnOptionsSelectListener optionsSelectListener;

	public OptionsPickerView(Context context) {
		this.context = context;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView btnCancel = button("取消");
		tvTitle = new TextView(context);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTextColor(Color.BLACK);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		TextView btnSubmit = button("确定");
		bar.addView(btnCancel);
		bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(btnSubmit);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		wheel = new WheelView(context);
		root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (optionsSelectListener != null) {
					// Only one wheel exists here, so the second and third indices handed to the
					// listener are always 0, unlike the library's picker, which reports the
					// positions of its second and third wheels when setPicker is given linked
					// lists for them.
					optionsSelectListener.onOptionsSelect(wheel.getCurrentItem(), 0, 0);
				}
				dismiss();
			}
		});
	}

	private TextView button(String text) {
		TextView b = new TextView(context);
		b.setText(text);
		b.setTextColor(Color.rgb(0x05, 0x7d, 0xff));
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				context.getResources().getDisplayMetrics());
		b.setPadding(pad, pad, pad, pad);
		return b;
	}

	/**
	 * Takes a single list only; the library's two- and three-level setPicker forms have no
	 * counterpart in this stub.
	 */
	public void setPicker(ArrayList<T> optionsItems) {
		wheel.setAdapter(new ArrayWheelAdapter<T>(optionsItems));
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setCyclic(boolean cyclic) {
		wheel.setCyclic(cyclic);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}

	public void show() {
		dialog.show();
	}


	public void dismiss() {
		dialog.dismiss();
	}
}
