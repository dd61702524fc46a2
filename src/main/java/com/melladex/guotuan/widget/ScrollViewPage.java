package com.melladex.guotuan.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.melladex.guotuan.R;
import com.melladex.guotuan.bean.ScrollAdBean;
import com.melladex.guotuan.groupbuy.activity.GrouponGoodDetailActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponShopDetailActivity;
import com.melladex.guotuan.takeout.activity.TakeoutShopDetailActivity;
import com.melladex.guotuan.util.LogUtil;
import com.melladex.guotuan.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Banner carousel over a ViewPager. After init(), it advances one page every duration ms while the
 * pager is not being touched. Use pause() and restart() to stop and resume it.
 */
public class ScrollViewPage {

	public  int displayWidth;
	public  int displayHeight;
	private ViewPager viewPager_;
	private Handler handler;
	private MyAdapter adapter;
	private final static long duration = 3000;
	private List<ScrollAdBean> data_;
	private boolean isOnTouch_ = false;
	private int currentItem = 0;
	private Runnable runnableTask_;
	private FinalBitmap fb;
	private LayoutInflater inflater;
	private int width;
	private int height;
	private Display currDisplay;
	private Context mContext;

	public ScrollViewPage(ViewPager viewPage, List<ScrollAdBean> data,
			Context context, int postion, int width, int height) {
		viewPager_ = viewPage;
		data_ = data;
		this.width = width;
		this.height = height;
		inflater = LayoutInflater.from(context);
		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		// Page changes are posted through this handler, so setCurrentItem runs on the thread that
		// built this object.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				viewPager_.setCurrentItem(currentItem);
				return false;
			}

		});
		mContext = context;
		adapter = new MyAdapter();

		// With null data at construction, runnableTask_ stays null, and a later setData_ does not
		// create it.
		if (data_ != null) {
			// Advances to the next page and reschedules itself while not being touched
			runnableTask_ = new Runnable() {

				@Override
				public void run() {
					if (isOnTouch_) {
						LogUtil.showPrint("isOnTouch_");
					} else {
						if (data_ != null) {

							int count = data_.size();
							if (count > 0 && !isOnTouch_) {
								LogUtil.showPrint("er"+"切换图片");
								// Wraps around the list: with 3 items the index goes 0, 1, 2, 0.
								currentItem = (currentItem + 1)
										% data_.size();
								handler.obtainMessage().sendToTarget();
							}
							// Rescheduled even when the list is empty, so the loop keeps running
							// until items appear. While touched it is not rescheduled, and
							// ACTION_UP or ACTION_CANCEL start it again.
							handler.postDelayed(runnableTask_, duration);
						}
					}

				}

			};
		}
	}

	public List<ScrollAdBean> getData_() {
		return data_;
	}

	public void setData_(List<ScrollAdBean> data_) {
		this.data_ = data_;
	}

	public void init() {
		fb = FinalBitmap.create(mContext);
		viewPager_.setAdapter(new MyAdapter());
		// Removing before posting keeps at most one pending task, so repeated init() or touch
		// events don't speed up the rotation.
		handler.removeCallbacks(runnableTask_);
		viewPager_.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isOnTouch_ = true;
					LogUtil.showPrint("ACTION_DOWN");
					break;
				case MotionEvent.ACTION_CANCEL:
					isOnTouch_ = false;
					handler.removeCallbacks(runnableTask_);
					handler.postDelayed(runnableTask_, duration);
					LogUtil.showPrint("ACTION_CANCEL");
					break;
				case MotionEvent.ACTION_UP:
					isOnTouch_ = false;
					handler.removeCallbacks(runnableTask_);
					handler.postDelayed(runnableTask_, duration);
					LogUtil.showPrint("ACTION_UP");
					break;
				case MotionEvent.ACTION_MOVE:
					LogUtil.showPrint("ACTION_DOWN");

					break;

				default:
					break;

				}

				// Returning false leaves the event to the ViewPager, so swiping still works.
				return false;
			}
		});
		handler.postDelayed(runnableTask_, duration);
	}

	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return data_ != null?data_.size():0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, final int position) {

			View convertView = inflater.inflate(
					R.layout.item_goods_img_view_pager, null);
			
			SimpleDraweeView imageView = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);  
		        LinearLayout.LayoutParams layP = (LinearLayout.LayoutParams) imageView.getLayoutParams();  
		        layP.width = width;  
		        layP.height = height;  
		        imageView.setLayoutParams(layP);  
		        
			// An empty image string falls back to a bundled drawable resource URI.
			String uriStr = !StringUtil.isNullOrEmpty(data_.get(position).getImage())?data_.get(position).getImage():"res://drawable-hdpi/" + R.drawable.default_lunbo_one;
			Uri uri = Uri.parse(uriStr);
			imageView.setImageURI(uri);
			((ViewPager) container).addView(convertView);
			convertView.setOnClickListener(new View.OnClickListener() {

				private Intent intent;

				@Override
				public void onClick(View v) {
					// Type picks the detail screen: 1 groupon shop, 2 takeout shop, 3 groupon
					// good. Other types, or an item_id of 0 or less, do nothing.
					switch (data_.get(position).getType()) {
					case 1:
						if (data_.get(position).getItem_id() > 0) {
							intent = new Intent(mContext, GrouponShopDetailActivity.class);
							intent.putExtra("id", data_.get(position).getItem_id());
							mContext.startActivity(intent);
						}
						break;
					case 2:
						if (data_.get(position).getItem_id() > 0) {
							intent = new Intent(mContext, TakeoutShopDetailActivity.class);
							intent.putExtra("id", data_.get(position).getItem_id());
							mContext.startActivity(intent);
						}
						break;
					case 3:
						if (data_.get(position).getItem_id() > 0) {
							intent = new Intent(mContext, GrouponGoodDetailActivity.class);
							intent.putExtra("id", data_.get(position).getItem_id());
							mContext.startActivity(intent);
						}
						break;

					default:
						break;
					}

				}
			});
			return convertView;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// No state is saved, so the pager is rebuilt from data_ on recreation.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

	}

	public void pause() {
		handler.removeCallbacks(runnableTask_);
	}

	public void restart() {
		if (data_ != null) {
			handler.removeCallbacks(runnableTask_);
			handler.postDelayed(runnableTask_, duration);
		}

	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Only moves the base index; the pager itself moves to currentItem + 1 on the next tick.
	 */
	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
	}

}
