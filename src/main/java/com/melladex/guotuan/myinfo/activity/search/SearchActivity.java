/*
 * Hosts a two-page search screen. onCreate builds one SearchFragment of type 0 and one of type 1,
 * hands them to the ViewPager through MyFragmentPagerAdapter, and picks the start page from the
 * "position" extra. setOnPageSelect is the single place that moves the pager and restyles the two
 * title labels. It is reached from the labels' clicks, from the indicator's page-change listener
 * and from onCreate. findViews must run before setListeners and setOnPageSelect, because both use
 * the views it looks up.
 */
package com.melladex.guotuan.myinfo.activity.search;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.util.LogUtil;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 搜索   0是团购，1是外卖 
 * 
 */

public class SearchActivity extends BaseActivity {
	private TextView iv_left;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private LinearLayout ll_title;
	private ViewPager viewpager;
	private TabPageIndicator indicator;
	private ArrayList<Fragment> fragmentList;

	private Fragment frag0;// 团购
	private Fragment frag1;// 外卖
	private int postion;// 标志是从哪里进来的，0是首页1是外卖

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		
		// Any value other than 1 opens page 0, including a missing extra that falls back to 0; the
		// branch at the end of onCreate makes that choice.
		postion = getIntent().getIntExtra("position", 0);// 判断是从哪里进来的
		
		findViews();
		setListeners();
		fragmentList = new ArrayList<Fragment>();
		frag0 = SearchFragment.newInstance(0,null);
		frag1 = SearchFragment.newInstance(1,null);
		fragmentList.add(frag0);//添加到碎片的集合里
		fragmentList.add(frag1);
		// 两个参数
		// 第一个参数：FragmentManager
		// 第二个：fragment集合
		viewpager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		viewpager.setOffscreenPageLimit(1);

		indicator = new TabPageIndicator(this);

		indicator.setViewPager(viewpager);

		// Swipes reach setOnPageSelect through this listener, so the title labels follow the pager
		// as well as their own clicks.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				setOnPageSelect(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		if(postion == 1){//判断是从哪里进来的，外卖 1那边
			setOnPageSelect(1);
		}else{
			setOnPageSelect(0);
		}
	}

	// 重写FragmentPagerAdapter得到子碎片，从而进行切换
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		/**
		 * This is the same list onCreate built, so getCount is 2 and each position maps to the
		 * fragment already created for it.
		 */
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter asks for an item only when its manager holds no fragment for
			// that position, so this returns the pre-built instance instead of making a new one.
			LogUtil.showPrint("getItem:" + position);
			return list.get(position);
		}
	}

	/**
	 * Only 0 and 1 are handled; any other value falls to default and changes nothing. Each case
	 * sets the pager page, gives the chosen label #ffffff text and the other #d9002f, and switches
	 * ll_title to the left or right search background.
	 */
	public void setOnPageSelect(int item) {
		switch (item) {
		case 0:
			viewpager.setCurrentItem(0);
			tv_title_left.setTextColor(Color.parseColor("#ffffff"));
			tv_title_right.setTextColor(Color.parseColor("#d9002f"));
			ll_title.setBackgroundResource(R.drawable.search_left);
			break;
		case 1:
			viewpager.setCurrentItem(1);
			tv_title_left.setTextColor(Color.parseColor("#d9002f"));
			tv_title_right.setTextColor(Color.parseColor("#ffffff"));
			ll_title.setBackgroundResource(R.drawable.search_right);
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		iv_left = (TextView) findViewById(R.id.iv_left); 
		tv_title_left = (TextView) findViewById(R.id.tv_title_left); 
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		viewpager = (ViewPager) findViewById(R.id.viewPager);
	}

	@Override
	protected void setListeners() {

		// iv_left is looked up as a TextView; clicking it closes the screen.
		iv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setOnPageSelect(0);
			}
		});
		tv_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setOnPageSelect(1);
			}
		});

	}

}
