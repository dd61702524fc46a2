/*
 * Draws 27 labels in equal rows that fill the view's height, with the touched one bold and in the
 * main color. dispatchTouchEvent maps the y of each down or move to a row and stores it in choose,
 * calling the listener only when the row differs. Up and cancel clear choose and the shaded
 * background. The method always returns true, so the view takes the whole gesture before any child
 * or listener logic.
 */
package com.melladex.guotuan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melladex.guotuan.R;

/**
 * The alphabet index at the side of a city or community list: "#" and A to Z from top to bottom.
 * Touching or dragging over a letter reports it to the OnTouchingLetterChangedListener, once per
 * letter change.
 */
public class MyLetterListView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * -1 while no letter is touched; otherwise an index into LETTERS.
	 */
	private int choose = -1;
	/**
	 * The translucent background is drawn only while a finger is down.
	 */
	private boolean showBkg = false;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int textColor;
	private final int chooseColor;

	public MyLetterListView(Context context) {
		this(context, null);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textColor = context.getResources().getColor(R.color.title_black);
		chooseColor = context.getResources().getColor(R.color.main);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int w = (int) (24 * density);
		// 27 rows of 18 dp make the index 486 dp tall and 24 dp wide, unless the parent imposes a
		// size.
		int h = (int) (LETTERS.length * 18 * density);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showBkg) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		int height = getHeight();
		int width = getWidth();
		float singleHeight = height / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? chooseColor : textColor);
			paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			// Centers the text in its row: ascent is negative, so subtracting (descent + ascent) /
			// 2 moves the baseline below the row's middle.
			float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(LETTERS[i], width / 2f, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int height = getHeight();
		// In a 540 px view, a y of 100 gives (int)(100 / 540 * 27) = 5, that is "E". A y past the
		// bottom gives 27 or more, which the range check below ignores; a zero height gives -1.
		int c = height > 0 ? (int) (event.getY() / height * LETTERS.length) : -1;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			showBkg = true;
			if (c != choose && c >= 0 && c < LETTERS.length) {
				choose = c;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			showBkg = false;
			choose = -1;
			invalidate();
			break;
		default:
			break;
		}
		// Consuming every event keeps the move events coming while the finger slides along the
		// letters.
		return true;
	}
}
