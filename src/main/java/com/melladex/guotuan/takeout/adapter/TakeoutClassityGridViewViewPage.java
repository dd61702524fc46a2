/*
 * Builds a paged category menu: each page of a ViewPager holds a GridView listing one inner list
 * of data_, filled through TakeoutHomeClassityAdapter. The constructor captures the pager, the
 * data and a Handler, and init must then run to attach the pager adapter, because the pager has no
 * pages until it does. Every page's grid adapter receives the handler. Any message sent to it
 * moves the pager to currentItem, so setCurrentItem on its own only records the index, and the
 * page changes on the next message.
 */
package com.melladex.guotuan.takeout.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.takeout.bean.TakeoutShopCategoryBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class TakeoutClassityGridViewViewPage {

	private List<List<TakeoutShopCategoryBean>> data_;
	private FinalBitmap fb;
	private ViewPager viewPager_;
	private boolean isOnTouch_ = false;
	private LayoutInflater inflater;
	private Display currDisplay;// 获取屏幕当前分辨率
	private int displayWidth;// 屏幕的宽
	private Handler handler;
	private Context mContext;
	private int currentItem = 0; // 当前页的索引号
	private static final long duration = 3000;

	public List<List<TakeoutShopCategoryBean>> getData_() {
		return data_;
	}

	public void setData_(List<List<TakeoutShopCategoryBean>> data_) {
		this.data_ = data_;
	}

	public TakeoutClassityGridViewViewPage(ViewPager viewPage,
			List<List<TakeoutShopCategoryBean>> data, Context context) {
		viewPager_ = viewPage;
		data_ = data;
		inflater = LayoutInflater.from(context);
		// The context is cast to Activity, so passing any other Context throws ClassCastException
		// here.
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		handler = new Handler(new Handler.Callback() {

			// 任意消息都将页面切换到 currentItem
			@Override
			public boolean handleMessage(Message msg) {
				viewPager_.setCurrentItem(currentItem);
				// Returning false lets the Handler's own handleMessage run after this callback.
				return false;
			}
		});
		mContext = context;
		adapter = new MyAdapter();
		if (data_ == null) {
		}

	}

	public void init() {
		fb = FinalBitmap.create(mContext);
		viewPager_.setAdapter(new MyAdapter());
	}

	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A null outer list gives zero pages instead of an error; otherwise there is one page
			// per inner list, so three lists give three pages.
			return data_ != null ? data_.size() : 0;
		}

		/*
		 * 这个方法用来实例化页卡
		 */
		@Override
		public Object instantiateItem(View container, final int position) {
			View convertView = inflater.inflate(R.layout.item_classtify, null);
			GridView gv_fenlei = (GridView) convertView
					.findViewById(R.id.gv_fenlei);
			// A ColorDrawable of 0 is fully transparent, so tapping a cell shows no selection
			// highlight.
			gv_fenlei.setSelector(new ColorDrawable(0));
			TakeoutHomeClassityAdapter adapter = new TakeoutHomeClassityAdapter(
					mContext, handler, data_.get(position));
			gv_fenlei.setAdapter(adapter);
			((ViewPager) container).addView(convertView);
			return convertView;
		}

		/**
		 * 销毁position位置的界面
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is identified by its inflated view, which is the object instantiateItem
			// returns and destroyItem removes.
			return view == object;
		}

		public void finishUpdate(View container) {
		}

		public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
		}

		/**
		 * 不保存状态，返回null。
		 */
		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View container) {
		}

	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
	}

	private MyAdapter adapter;

}
