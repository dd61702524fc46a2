/*
 * Adds a header row holding a "refreshing" hint and, on the first setAdapter, a footer holding the
 * load-more hint; both stay GONE until enabled or active. A refresh starts in onTouchEvent when
 * the list is at its top, a start point has been recorded, and the finger is released more than
 * eight touch slops below that point while the list is still at the top. mPullRefreshing and
 * mPullLoading block a second request of the same kind until stopRefresh or stopLoadMore clears
 * them.
 */
package com.melladex.guotuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.guotuan.R;

/**
 * ListView with refresh and load-more. A downward pull while the list is at its top asks the
 * listener for a refresh; the footer "加载更多", shown only while loading more is enabled, asks for
 * the next page when tapped. stopRefresh/stopLoadMore end a request so the next one can start.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListViewListener;

	private TextView mHeaderHint;
	private LinearLayout mFooterView;
	private TextView mFooterHint;
	private boolean mIsFooterReady = false;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	private float mDownY = -1;
	/**
	 * Eight times the scaled touch slop; a slop of 16 px needs a pull of more than 128 px.
	 */
	private final int mPullDistance;

	public XListView(Context context) {
		super(context);
		mPullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		int pad = UIUtilDp(context, 12);
		// The refresh hint row; it holds a text only while refreshing.
		LinearLayout header = new LinearLayout(context);
		mHeaderHint = new TextView(context);
		mHeaderHint.setGravity(Gravity.CENTER);
		mHeaderHint.setPadding(0, pad, 0, pad);
		mHeaderHint.setText(R.string.xlistview_header_hint_refreshing);
		mHeaderHint.setVisibility(View.GONE);
		header.addView(mHeaderHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Added as not selectable, so the header takes no item clicks; because the constructor
		// adds it, it comes before any header a caller adds.
		addHeaderView(header, null, false);

		mFooterView = new LinearLayout(context);
		mFooterHint = new TextView(context);
		mFooterHint.setGravity(Gravity.CENTER);
		mFooterHint.setPadding(0, pad, 0, pad);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		mFooterHint.setVisibility(View.GONE);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterView.addView(mFooterHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	private static int UIUtilDp(Context context, float dp) {
		// Converts dp to px with rounding: 12 dp at density 1.5 gives 18.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes last, after any header the caller added before setting the adapter.
		if (!mIsFooterReady) {
			// Guarded by the flag so later setAdapter calls keep the one footer already added.
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Disabling also drops a running load, so enabling again can start a new one; the hint
		// text goes back to normal either way.
		if (!enable) {
			mPullLoading = false;
		}
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		// The guard makes a call with no refresh running do nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHint.setVisibility(View.GONE);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void startRefresh() {
		// Ignored while refresh is disabled or a refresh is still running, so onRefresh is not
		// called twice for one request.
		if (!mEnablePullRefresh || mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		mHeaderHint.setVisibility(View.VISIBLE);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Ignored while load-more is disabled or a load is still running.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText(R.string.xlistview_footer_hint_loading);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private boolean atTop() {
		// The first row is visible and its top is not scrolled above the padding; an empty list
		// counts as being at the top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Records the start only when at the top; -1 means no pull is being tracked.
			mDownY = atTop() ? ev.getRawY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A gesture that began mid-list starts counting once the list reaches the top,
			// measured from that point.
			if (mDownY < 0 && atTop()) {
				mDownY = ev.getRawY();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Start at 300 and release at 450 is a pull of 150 px, which beats 128 and calls
			// startRefresh.
			if (mDownY >= 0 && atTop() && ev.getRawY() - mDownY > mPullDistance) {
				startRefresh();
			}
			mDownY = -1;
			break;
		default:
			// Cancel and any other action drop the tracked start.
			mDownY = -1;
			break;
		}
		// Every event still goes to ListView, so normal scrolling and item clicks work alongside
		// the pull.
		return super.onTouchEvent(ev);
	}
}
