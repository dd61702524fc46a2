/*
 * Shows three lists of shop images, passed in as the intent extras "listOne", "listTwo" and
 * "listAll", as three swipeable fragment pages. Three text tabs above the pager are recoloured to
 * mark the current page. Swipes reach setOnPageSelect through the listener set on the indicator,
 * and tab taps go through onClick, which recolours the tabs and moves the pager. The colour lists
 * and views must exist before the first setOnPageSelect call, so onCreate loads them first.
 */
package com.melladex.guotuan.groupbuy.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.util.LogUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GrouponShopImagesActivity extends BaseActivity implements MyTitleView.LeftBtnListener,View.OnClickListener{

	Context context;
	private ArrayList<Fragment> fragmentList;
	/**
	 * Page order is listOne, listTwo, then listAll, and it matches tab indices 0, 1 and 2 in
	 * setOnPageSelect and onClick.
	 */
	Fragment frag0, frag1,frag2;

	private MyTitleView mMyTitleView;
	ViewPager viewPagerInner;
	TabPageIndicator indicator;
	private int position;
	/**
	 * main colours the selected tab and normal colours the other two.
	 */
	private ColorStateList normal,main;
	private TextView tv_one,tv_two,tv_three;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupon_shop_images_activity);
		context = this;
		main = getResources().getColorStateList(
				R.color.main);
		normal = getResources().getColorStateList(
				R.color.txt_666666);
		findViews();
		setListeners();
		// A missing extra yields null; the fragment's setData skips a null list, so that page
		// simply stays empty.
		List<String> listOne = getIntent().getStringArrayListExtra("listOne");
		List<String> listTwo = getIntent().getStringArrayListExtra("listTwo");
		List<String> listAll = getIntent().getStringArrayListExtra("listAll");
		fragmentList = new ArrayList<Fragment>();
        frag0 = GrouponShopImagesFragment.newInstance(listOne);
        frag1 = GrouponShopImagesFragment.newInstance(listTwo);
        frag2 = GrouponShopImagesFragment.newInstance(listAll);
		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);
		viewPagerInner.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		// With only three pages, a limit of 3 keeps every page alive instead of destroying it when
		// swiped away.
		viewPagerInner.setOffscreenPageLimit(3);
		indicator.setViewPager(viewPagerInner);
		// The listener is registered on the indicator after setViewPager, so page changes from
		// swipes recolour the tabs.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				GrouponShopImagesActivity.this.setOnPageSelect(page);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
		// The screen opens on the first page with the first tab highlighted.
		setOnPageSelect(0);
		viewPagerInner.setCurrentItem(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Any index outside 0 to 2 leaves all tab colours unchanged.
	 */
	public void setOnPageSelect(int item) {
		switch (item) {
		case 0:
			tv_one.setTextColor(main);
			tv_two.setTextColor(normal);
			tv_three.setTextColor(normal);
			break;
		case 1:
			tv_one.setTextColor(normal);
			tv_two.setTextColor(main);
			tv_three.setTextColor(normal);
			break;
		case 2:
			tv_one.setTextColor(normal);
			tv_two.setTextColor(normal);
			tv_three.setTextColor(main);
			break;
		default:
			break;
		}
	}

	/** 收到handler消息的处理 */
	@Override
	protected void handleMsg(Message msg) {

	}

	/** 找view */
	@Override
	protected void findViews() {

		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("商家详情相册");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);

		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_two = (TextView) findViewById(R.id.tv_two);
		tv_three = (TextView) findViewById(R.id.tv_three);

		viewPagerInner = (ViewPager) findViewById(R.id.viewPagerInner);
		indicator = (TabPageIndicator) findViewById(R.id.tabIndicatorInner);
	}

	/** 设监听器 */
	@Override
	protected void setListeners() {
		tv_one.setOnClickListener(this);
		tv_two.setOnClickListener(this);
		tv_three.setOnClickListener(this);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The adapter shares the activity's fragmentList, so getCount is 3 here.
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
			LogUtil.showPrint("getItem:" + position);
			return list.get(position);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_one:
			setOnPageSelect(0);
			viewPagerInner.setCurrentItem(0);
			break;
		case R.id.tv_two:
			setOnPageSelect(1);
			viewPagerInner.setCurrentItem(1);
			break;
		case R.id.tv_three:
			setOnPageSelect(2);
			viewPagerInner.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
}
