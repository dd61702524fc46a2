/*
 * Draws a horizontally centered row of equal circles, one per count, with the circle at the
 * selected index in the main color and the rest in gray. setCount changes the size, so it requests
 * a layout as well as a redraw; setSeletion only redraws. onMeasure and onDraw use the same width
 * formula, so the measured width always fits the dots.
 */
package com.melladex.guotuan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melladex.guotuan.R;

/**
 * A row of page dots under a pager: setCount gives the number of dots, setSeletion the one drawn
 * in the theme color.
 */
public class FlowIndicator extends View {

	private int count;
	private int selected;
	private final float radius;
	private final float space;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int selectedColor;
	private final int normalColor;

	public FlowIndicator(Context context) {
		this(context, null);
	}

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		radius = 3 * density;
		space = 6 * density;
		selectedColor = context.getResources().getColor(R.color.main);
		normalColor = context.getResources().getColor(R.color.gray);
	}

	public void setCount(int count) {
		this.count = count;
		// An index past the new count goes back to the first dot: selected 4 with setCount(3)
		// becomes 0.
		if (selected >= count) {
			selected = 0;
		}
		requestLayout();
		invalidate();
	}

	public void setSeletion(int index) {
		// The index is not range-checked; one outside 0..count-1 leaves every dot gray.
		this.selected = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// At density 2 the radius is 6 and the space 12, so 3 dots need 3*12 + 2*12 = 60 px plus
		// padding; the +1 covers the truncation to int.
		int w = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * space + 1);
		int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float total = count * 2 * radius + Math.max(0, count - 1) * space;
		// Starts at the left edge of the centered row plus one radius, because drawCircle takes
		// the center.
		float x = (getWidth() - total) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == selected ? selectedColor : normalColor);
			canvas.drawCircle(x, y, radius, paint);
			x += 2 * radius + space;
		}
	}
}
