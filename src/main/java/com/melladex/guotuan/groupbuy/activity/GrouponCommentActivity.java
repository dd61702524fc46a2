/*
 * Shows the comments for one shop or one product as two swipeable pages under a two-button title
 * bar. onCreate reads the target from the intent, builds one GrouponCommentFragment per page and
 * gives both to a ViewPager through MyFragmentPagerAdapter. Taps on the title buttons and swipes
 * on the pager both go through setOnPageSelect, which moves the pager and restyles the title bar
 * so the highlighted button matches the visible page.
 */
package com.melladex.guotuan.groupbuy.activity;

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

public class GrouponCommentActivity extends BaseActivity {

	private TextView iv_left;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private LinearLayout ll_title;
	private ViewPager viewpager;
	private GrouponCommentFragment frag0;
	private GrouponCommentFragment frag1;
	private ArrayList<Fragment> fragmentList;
	private TabPageIndicator indicator;
	/**
	 * Read from the "type" extra: 1 means shop_id names the target, 2 means goodId does.
	 */
	private int status;
	private int shop_id;
	private int goodId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		findViews();
		setListeners();
		
		status = getIntent().getIntExtra("type", 0);
		shop_id = getIntent().getIntExtra("shop_id", 0);
		goodId = getIntent().getIntExtra("goodId", 0);
		fragmentList = new ArrayList<Fragment>();
		
		
		// Both fragments get the same target and differ only in the second argument, 0 for the
		// left page and 1 for the right. For a type other than 1 or 2 neither branch runs, and
		// both fields stay null.
		if(status == 1){
			frag0 = GrouponCommentFragment.newInstance(status,0,shop_id);
			frag1 = GrouponCommentFragment.newInstance(status,1,shop_id);
		}else if(status == 2){
			frag0 = GrouponCommentFragment.newInstance(status,0,goodId);
			frag1 = GrouponCommentFragment.newInstance(status,1,goodId);
		}
		fragmentList.add(frag0);
		fragmentList.add(frag1);
		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		
		// With only two pages, a limit of one keeps both fragments alive, so switching tabs does
		// not rebuild the other page.
		viewpager.setOffscreenPageLimit(1);
		viewpager.setCurrentItem(0);
		// Called directly because the page listener below is not registered yet, and the title bar
		// needs its starting colors.
		setOnPageSelect(0);
		// The indicator is not added to any view here. It passes the pager's page changes on to
		// the listener below, so swipes update the title bar.
		indicator = new TabPageIndicator(this);
		indicator.setViewPager(viewpager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setOnPageSelect(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		
	}
	
	/**
	 * Page 0 highlights the left button and page 1 the right one: the selected side gets white
	 * text with the matching background drawable, and the other side gets red text. Any other
	 * position changes nothing.
	 */
	public void setOnPageSelect(int item){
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
		
		tv_title_left.setText("评论");
		tv_title_right.setText("晒图");
	}

	@Override
	protected void setListeners() {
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

	
	/**
	 * Returns the prebuilt fragments in list order, so position 0 is the left page and position 1
	 * is the right.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int position) {
			LogUtil.showPrint("getItem:" + position);
			return list.get(position);
		}
	}
}
