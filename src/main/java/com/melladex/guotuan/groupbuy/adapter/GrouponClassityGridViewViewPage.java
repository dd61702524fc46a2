/*
 * Wraps a ViewPager so that each page shows one group of shop categories in a GridView. The outer
 * list holds the pages, and each inner list fills one grid through HomeClassityAdapter, which
 * receives the shared handler. Any message on that handler moves the pager to currentItem, so
 * calling setCurrentItem and then sending a message switches pages. The constructor needs an
 * Activity, and init must be called before the pager has an adapter.
 */
package com.melladex.guotuan.groupbuy.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.melladex.guotuan.groupbuy.bean.GrouponShopCategoryBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GrouponClassityGridViewViewPage {

    /**
     * 轮播播放的时间
     */
    private static final long duration=3000;
    /**
     * 轮播控制器
     */
    private ViewPager viewPager_;
    
    /**
     * 轮播展示的布局
     */
    private List<List<GrouponShopCategoryBean>> data_;
    /**
     * 轮播控制标志
     */
    private boolean isOnTouch_ = false;
    /**
     * 获得FinalBitmap实例
     */
    private FinalBitmap fb;
    /**
     * 轮播当前的item
     */
    private int currentItem = 0;
    /**
     * 填充轮播布局的填充器
     */
    private LayoutInflater inflater;
    private Display currDisplay;
    private int displayWidth;
	private Handler handler; 
	private Context mContext;
	/**
	 * 轮播适配器
	 */
	private MyAdapter adapter;

	public List<List<GrouponShopCategoryBean>> getData_() {
		return data_;
	}

	public void setData_(List<List<GrouponShopCategoryBean>> data_) {
		this.data_ = data_;
	}

	/**
	 * The context is cast to Activity to read the display width, so any other Context throws
	 * ClassCastException.
	 */
	public GrouponClassityGridViewViewPage(ViewPager viewPage,
			List<List<GrouponShopCategoryBean>> data, Context context){
		this.viewPager_ = viewPage;
		this.data_ = data;
		this.inflater = LayoutInflater.from(context);
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();

		//收到消息时切换到当前item
		handler = new Handler(new Handler.Callback() {

			public boolean handleMessage(Message msg) {
				viewPager_.setCurrentItem(currentItem);
				return false;
			}});
		
		this.mContext = context;
		adapter = new MyAdapter();
		if(data_==null){
		}
	}
	
	/**
	 * 初始化轮播控件
	 */
	public void init(){
		fb = FinalBitmap.create(mContext);
		// Attaches a newly built MyAdapter to the pager. The FinalBitmap instance is created here
		// rather than in the constructor.
		viewPager_.setAdapter(new MyAdapter());
	};

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Only stores the index. The pager moves when the handler next receives a message.
	 */
	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
	}
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A null list gives zero pages instead of an exception.
			return data_ != null ? data_.size() : 0;
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// matches keys to views.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null saves no pager state, and restoreState ignores whatever it receives.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		/**
		 * 生成轮播的item布局
		 * 
		 */
		@Override
		public Object instantiateItem(View container, final int position) {
			
			// Each page is inflated fresh with its own grid adapter over data_.get(position). The
			// transparent selector hides the grid's press highlight.
			View convertView = inflater.inflate(R.layout.item_classtify, null);
			GridView gv_fenlei=(GridView) convertView.findViewById(R.id.gv_fenlei);
			gv_fenlei.setSelector(new ColorDrawable(Color.TRANSPARENT));
			HomeClassityAdapter adapter = new HomeClassityAdapter(mContext, handler, data_.get(position));
			gv_fenlei.setAdapter(adapter);
			((ViewPager) container).addView(convertView);
			return convertView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		@Override
		public void finishUpdate(View container) {
		}
	}
	

}
