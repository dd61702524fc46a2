/*
 * Shows the message centre as two swipeable pages, system messages (type 0) and platform messages
 * (type 1), each a MessageListFragment built once in onCreate. Two TopView tabs above the pager
 * mirror the current page. A tab tap moves the pager, and a swipe reaches setOnPageSelect through
 * the indicator's page-change listener, so both paths leave one tab checked.
 */
package com.melladex.guotuan.myinfo.activity.mess;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.util.LogUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener{
	private MyTitleView mMyTitleView;
	Context context;
	TopView ll_no,ll_yes;
	private int position;

	ViewPager viewpager;
	TabPageIndicator indicator;
	private ArrayList<Fragment> fragmentList;
	Fragment frag0,frag1;
	private int item_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_two_title);
		context = this;
		item_type = getIntent().getIntExtra("item_type",1);
		findViews();
		setListeners();
		fragmentList = new ArrayList<Fragment>();

		// List order fixes the page index: index 0 must be the type-0 fragment to match the ll_no
		// tab.
		frag0 = MessageListFragment.newInstance(0);
		frag1 = MessageListFragment.newInstance(1);
		fragmentList.add(frag0);
		fragmentList.add(frag1);

		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		// With a limit of 2 both pages stay alive once created, so switching tabs does not rebuild
		// a fragment.
		viewpager.setOffscreenPageLimit(2);
		indicator.setViewPager(viewpager);
		// The listener goes on the indicator rather than the pager because TabPageIndicator takes
		// the pager's page-change listener for itself and forwards events to this one.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				setOnPageSelect(arg0);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		
		// Starts on page 0 with the system tab checked.
		setOnPageSelect(0);
		viewpager.setCurrentItem(0);
	}

	/**
	 * Hands out fragments from the prebuilt list instead of creating them. getItem runs only when
	 * the FragmentManager has no fragment for that position yet.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Checks the tab for page 0 or 1 and unchecks the other; any other index changes nothing.
	 */
	public void setOnPageSelect(int item) {
		switch (item) {
		case 0:
			ll_no.setChecked(true);
			ll_yes.setChecked(false);
			break;
		case 1:
			ll_no.setChecked(false);
			ll_yes.setChecked(true);
			break;
		}
	};

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Tab taps update the tabs directly and then move the pager.
		case R.id.ll_no:
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.ll_yes:
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
			break;
		}
		
	}
	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("消息中心");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		
		ll_no = (TopView) findViewById(R.id.ll_no);
		ll_yes = (TopView) findViewById(R.id.ll_yes);
		ll_no.init(R.color.main,R.color.txt_666666,R.color.main,R.color.gray);
		ll_no.setText("系统消息");
		ll_yes.setText("平台消息");
		
		viewpager = (ViewPager) findViewById(R.id.viewPager);
		indicator = (TabPageIndicator) findViewById(R.id.tabIndicator);
	}

	@Override
	protected void setListeners() {
		ll_no.setOnClickListener(this);
		ll_yes.setOnClickListener(this);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

}
