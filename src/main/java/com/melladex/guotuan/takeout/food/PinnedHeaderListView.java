package com.melladex.guotuan.takeout.food;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for a SectionedBaseAdapter that keeps the header of the section at the top drawn over
 * the list; the next section's header pushes it up as it arrives. A scroll listener set by the
 * caller still gets every scroll event.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	private OnScrollListener mOnScrollListener;
	private SectionedBaseAdapter mAdapter;
	private View mCurrentHeader;
	private int mCurrentSection = -1;
	private float mHeaderOffset;

	public PinnedHeaderListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
		mCurrentHeader = null;
		mCurrentSection = -1;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (mAdapter == null || mAdapter.getCount() == 0 || visibleItemCount == 0) {
			mCurrentHeader = null;
			mHeaderOffset = 0;
			return;
		}
		int section = mAdapter.getSectionForPosition(firstVisibleItem);
		if (section != mCurrentSection || mCurrentHeader == null || mCurrentHeader.getWidth() != getWidth() - getPaddingLeft() - getPaddingRight()) {
			mCurrentHeader = mAdapter.getSectionHeaderView(section, mCurrentHeader, this);
			mCurrentSection = section;
			measureHeader(mCurrentHeader);
		}
		mHeaderOffset = 0;
		// The header of the next section pushes the pinned one up.
		for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount; i++) {
			if (mAdapter.isSectionHeader(i)) {
				View next = getChildAt(i - firstVisibleItem);
				if (next != null) {
					float top = next.getTop();
					float height = mCurrentHeader.getMeasuredHeight();
					if (top < height && top > 0) {
						mHeaderOffset = top - height;
					}
				}
				break;
			}
		}
		invalidate();
	}

	private void measureHeader(View header) {
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
				MeasureSpec.EXACTLY);
		int heightSpec;
		if (header.getLayoutParams() != null && header.getLayoutParams().height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(header.getLayoutParams().height, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		header.measure(widthSpec, heightSpec);
		header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mAdapter == null || mCurrentHeader == null || getChildCount() == 0) {
			return;
		}
		// While the section's own header row sits at the top, the list already shows it.
		if (mAdapter.isSectionHeader(getFirstVisiblePosition()) && getChildAt(0).getTop() >= 0) {
			return;
		}
		int saveCount = canvas.save();
		canvas.translate(getPaddingLeft(), mHeaderOffset);
		canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
		mCurrentHeader.draw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
