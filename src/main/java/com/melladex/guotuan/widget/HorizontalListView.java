/*
 * Keeps exactly one child per adapter item, and rebuilds them all whenever the adapter is set or
 * reports a change; off-screen views are not recycled. onMeasure gives each child its natural
 * width and sums the widths into mContentWidth. onLayout places the children side by side, shifted
 * left by mOffsetX. Drags change mOffsetX, and clampOffset keeps it between 0 and the content
 * width minus the view width. onInterceptTouchEvent takes the gesture away from the children only
 * after the horizontal movement passes the touch slop, so short taps still reach the children's
 * click listeners.
 */
package com.melladex.guotuan.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * AdapterView that lays all adapter items out in one row, left to right, and scrolls them
 * sideways by dragging. A tap on an item goes to the OnItemClickListener and makes it the
 * selected item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Stays INVALID_POSITION while nothing is selected; rebuild resets it to that when the adapter
	 * shrinks below it.
	 */
	private int mSelected = INVALID_POSITION;
	/**
	 * Pixels the row is scrolled to the left; 0 puts the first item at the left padding.
	 */
	private int mOffsetX;
	/**
	 * Sum of the child widths plus the horizontal padding, from the last measure; clampOffset
	 * reads it.
	 */
	private int mContentWidth;
	private float mLastX;
	private float mDownX;
	private boolean mDragging;
	private final int mTouchSlop;

	/**
	 * Any data change rebuilds every child but keeps mOffsetX, which the next layout clamps to the
	 * new width.
	 */
	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering means changes in the old adapter no longer rebuild this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// A new adapter starts scrolled to the left end.
		mOffsetX = 0;
		rebuild();
	}

	/** Makes one child per adapter item, reusing the old children as convert views. */
	private void rebuild() {
		int oldCount = getChildCount();
		View[] old = new View[oldCount];
		for (int i = 0; i < oldCount; i++) {
			old[i] = getChildAt(i);
		}
		// removeAllViewsInLayout and addViewInLayout(..., true) avoid a layout request for each
		// child; the single requestLayout at the end covers them all.
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			// The old child at the same index is offered as the convertView, so an adapter that
			// reuses it keeps the same view object.
			View child = mAdapter.getView(i, i < oldCount ? old[i] : null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			// An item the adapter already made clickable keeps its own click handling.
			if (!child.hasOnClickListeners()) {
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setSelection(position);
						performItemClick(v, position, mAdapter.getItemId(position));
					}
				});
			}
			addViewInLayout(child, -1, lp, true);
		}
		if (mSelected >= count) {
			mSelected = INVALID_POSITION;
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		if (mSelected == INVALID_POSITION) {
			return null;
		}
		return getChildAt(mSelected);
	}

	@Override
	public void setSelection(int position) {
		// Positions that are out of range or already selected are ignored, so the listener fires
		// only on a real change; a tap on the selected item still clicks but does not reselect.
		if (mAdapter == null || position < 0 || position >= mAdapter.getCount() || position == mSelected) {
			return;
		}
		mSelected = position;
		OnItemSelectedListener l = getOnItemSelectedListener();
		if (l != null) {
			l.onItemSelected(this, getChildAt(position), position, mAdapter.getItemId(position));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int vertical = getPaddingTop() + getPaddingBottom();
		int width = getPaddingLeft() + getPaddingRight();
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// A fixed child width is used exactly; otherwise the width is UNSPECIFIED, so the
			// child takes its natural width whatever this view's width is, and the row can grow
			// wider than the view.
			int childWidthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, vertical, lp.height);
			child.measure(childWidthSpec, childHeightSpec);
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		// Items 80, 120 and 100 px wide with no padding give 300; in a 200 px view mOffsetX can
		// then range from 0 to 100.
		mContentWidth = width;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height + vertical, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		clampOffset();
		int x = getPaddingLeft() - mOffsetX;
		int y = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	private void clampOffset() {
		int max = Math.max(0, mContentWidth - getWidth());
		if (mOffsetX > max) {
			mOffsetX = max;
		}
		if (mOffsetX < 0) {
			mOffsetX = 0;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal distance counts. Resetting mLastX here makes scrolling start from
			// this point, without a jump the size of the slop, and the parent is told not to take
			// the gesture.
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				mLastX = ev.getX();
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left lowers x and raises the offset, so the content follows the
			// finger; requestLayout lets onLayout clamp and reposition.
			mOffsetX += (int) (mLastX - ev.getX());
			mLastX = ev.getX();
			requestLayout();
			return true;
		default:
			// Up, cancel and any other action end the drag, so the next down starts with taps
			// going to the children.
			mDragging = false;
			return true;
		}
	}
}
