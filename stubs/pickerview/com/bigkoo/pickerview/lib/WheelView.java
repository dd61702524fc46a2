// Stand-in for Android-PickerView's com.bigkoo.pickerview.lib.WheelView (not served): a working
// single wheel built on the platform NumberPicker. Each item is shown as its text followed by the label.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.WheelAdapter;

/**
 * Extends the platform NumberPicker rather than the library's own drawn View, so items appear as
 * NumberPicker's displayed values, with its scrolling and styling.
 */
public class WheelView extends NumberPicker {

	private WheelAdapter adapter;
	private String label;
	private boolean cyclic = true;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		refresh(0);
	}


	public void setLabel(String label) {
		this.label = label;
		refresh(getCurrentItem());
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		setWrapSelectorWheel(cyclic);
	}

	public void setCurrentItem(int currentItem) {
		if (adapter != null && currentItem >= 0 && currentItem < adapter.getItemsCount()) {
			setValue(currentItem);
		}
	}

	public int getCurrentItem() {
		return getValue();
	}

	private void refresh(int current) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(Math.max(0, count - 1));
		if (count > 0) {
			String[] texts = new String[count];
			for (int i = 0; i < count; i++) {
				Object item = adapter.getItem(i);
				texts[i] = (item == null ? "" : item.toString()) + (label == null ? "" : label);
			}
			setDisplayedValues(texts);
		}
		setWrapSelectorWheel(cyclic);
		if (current >= 0 && current < count) {
			setValue(current);
		}
	}
}
