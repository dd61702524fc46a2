package com.melladex.guotuan.widget;

import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melladex.guotuan.R;
import com.melladex.guotuan.bean.good.GoodsImgBean;
import com.melladex.guotuan.util.LogUtil;
import com.melladex.guotuan.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Auto-advancing image pager: every 3000 ms it moves to the next page, pausing while the user
 * touches it. The context must be an Activity.
 */
public class GoodImgViewPage  {
	private ViewPager viewPager_; // android-support-v4中的滑动组件
    private List<GoodsImgBean> data_;
    private boolean isOnTouch_ = false;
    private static final long duration = 3000;
    private int currentItem  = 0;
    private List<ImageView> imageViews  = new ArrayList<ImageView>();
   
	private FinalBitmap fb;
	Runnable runnableTask_;
	private Context mContext;
	private int displayWidth;
	private LayoutInflater inflater;
	private Display currDisplay;
	private MyAdapter adapter;
	public GoodImgViewPage(ViewPager viewPage, List<GoodsImgBean> data,Context context) {
		this.viewPager_ = viewPage;
		this.data_ = data;
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		// Screen width is used later as both width and height, so every image shows as a square.
		currDisplay = ((Activity)mContext).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		
		// Created on the constructing thread's Looper, so the constructor has to run on a thread
		// that has one, such as the main thread.
		handler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				viewPager_.setCurrentItem(currentItem);
				return false;
			}
		});
		
		adapter = new MyAdapter();
		if(data_!=null){
			
			for(int i=0;i<data_.size();i++){
				ImageView imageView = new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageViews.add(imageView);
				final int index = i; 
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("onclick :"+index);
					}
				});
			}
			
			runnableTask_ = new Runnable() {
				public void run() {
					if (!isOnTouch_) {
						if (data_ != null) {
							int count = data_.size();
							if (count > 0 && !isOnTouch_) {
								// Wraps by the current data_ size; with 3 images, 2 becomes 0.
								currentItem = (currentItem + 1)
										% count;
								
								handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
							}
						
							// Reschedules itself only while not touched; a touch ends the loop
							// until ACTION_UP or ACTION_CANCEL starts it again.
							handler.postDelayed(runnableTask_, duration); // Handler自带方法实现定时器
							
						}
					}
				}
			};
		}
	}

	public void init(){
		fb = FinalBitmap.create(mContext);
		
		viewPager_.setAdapter(new MyAdapter());
		viewPager_.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: 
					isOnTouch_ = true;
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: 
					isOnTouch_ = false;
					// Dropping any pending run first keeps only one loop alive.
					handler.removeCallbacks(runnableTask_);
					handler.postDelayed(runnableTask_, duration);
					break;

				default:
					break;
				}

				// Returning false leaves swipe handling to the ViewPager.
				return false;
			}
		});
		viewPager_.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

			@Override
			public void onViewAttachedToWindow(View v) {
				handler.removeCallbacks(runnableTask_);
				handler.postDelayed(runnableTask_, duration);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				handler.removeCallbacks(runnableTask_);
			}
		});
		handler.postDelayed(runnableTask_, duration);
	}
	
	
	public List<GoodsImgBean> getData_() {
		return data_;
	}


	public void setData_(List<GoodsImgBean> data_) {
		this.data_ = data_;
	}


	
	 
    public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
	}

	private Handler handler;
    
    private class MyAdapter extends PagerAdapter{

		// 获得当前界面数
        @Override
        public int getCount() {
            return data_!=null?data_.size():0;
        }
        // 初始化联动效果
        @Override
        public Object instantiateItem(View container, int position) {
        	
        	View convertView = inflater.inflate(R.layout.item_goods_img_view_pager, null);
        	
        	SimpleDraweeView imageView = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
        	LinearLayout.LayoutParams layP =(LinearLayout.LayoutParams) imageView.getLayoutParams();
    		layP.width = displayWidth;
    		layP.height = displayWidth;
    		imageView.setLayoutParams(layP);
    		String uriStr="";
			if(!StringUtil.isNullOrEmpty(data_.get(position).getImg())&&(data_.get(position).getImg().contains("http://")||data_.get(position).getImg().contains("https://"))){
				uriStr = data_.get(position).getImg();
			}else{
				// 无网络图片时使用默认图
				uriStr = "res://drawable-hdpi/" + R.drawable.default_four_three_big;
			}
    		
    		Uri uri = Uri.parse(uriStr);  
    		imageView.setImageURI(uri);
    		  
    		//添加到container(指viewpager)
    		((ViewPager) container).addView(convertView);
    		
    		return convertView;
        }
        
        
        
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
        	// Pager state is neither saved nor restored.
        	return null;
        }

        @Override
        public void startUpdate(View container) {
        	
        }

        @Override
        public void finishUpdate(View container) {
        	
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key.
            return view == object;
        }
        // 移除界面
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
        
    }
    
}
