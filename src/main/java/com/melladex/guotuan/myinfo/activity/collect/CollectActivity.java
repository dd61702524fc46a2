/*
 * Shows the user's collections as a three-page ViewPager, with one CollectionFragment per page
 * supplied by the inner FragmentPagerAdapter and linked to a TabPageIndicator. A row of TopView
 * tabs sits above the pages, and only the first three tabs are visible. A swipe reaches
 * setOnPageSelect through the indicator's page listener. A tab click calls setOnPageSelect and
 * then moves the pager, so the checked tab follows the current page either way. findViews must run
 * before setListeners and before the adapter setup, because both use the views it looks up.
 */
package com.melladex.guotuan.myinfo.activity.collect;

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
 * Acts as its own title-bar back listener and as the click listener for all five tab views.
 */
public class CollectActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {
    Context context;
    private MyTitleView mMyTitleView;

    /**
     * Assigned in findViews and used by onCreate and onClick.
     */
    ViewPager viewpager;
    TabPageIndicator indicator;

    /**
     * In list order these hold the types 2, 3 and 1, which CollectionFragment maps to groupon
     * shops, groupon goods and takeout shops.
     */
    Fragment frag0,frag1,frag2;

    private ArrayList<Fragment> fragmentList;
    private TopView ll_one, ll_two, ll_three,ll_four,ll_five;
    private int position;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myinfo_activity_collect);

        context = this;

        findViews();

        setListeners();

        fragmentList = new ArrayList<Fragment>();
        // tabs: groupon shops, groupon goods, takeout shops
        frag0 = CollectionFragment.newInstance(2);
        // Page index is the order of insertion into fragmentList, not the type value, so page 1
        // shows type 3 and page 2 shows type 1.
        frag1 = CollectionFragment.newInstance(3);
        frag2 = CollectionFragment.newInstance(1);
        fragmentList.add(frag0);
        fragmentList.add(frag1);
        fragmentList.add(frag2);

        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // There are three pages, so a limit of 5 keeps every page attached once it has been
        // created, and swiping never tears down a page's view.
        viewpager.setOffscreenPageLimit(5);
        // The page listener is set on the indicator rather than on the pager, because after
        // setViewPager the indicator receives the pager's callbacks and passes them on.
        indicator.setViewPager(viewpager);

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int page) {
                setOnPageSelect(page);
            }
        });
        // Marks the first tab at start-up, since selecting the page that is already current does
        // not fire onPageSelected.
        setOnPageSelect(0);
        viewpager.setCurrentItem(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("我的收藏");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);

        ll_one = (TopView) findViewById(R.id.ll_one);
        ll_two = (TopView) findViewById(R.id.ll_two);
        ll_three = (TopView) findViewById(R.id.ll_three);
        ll_four = (TopView) findViewById(R.id.ll_four);
        ll_five = (TopView) findViewById(R.id.ll_five);
        // The four colour resources are passed in the same order to every tab, so all tabs share
        // one look.
        ll_one.init(R.color.main, R.color.txt_666666, R.color.main, R.color.gray);
        ll_two.init(R.color.main, R.color.txt_666666, R.color.main, R.color.gray);
        ll_three.init(R.color.main, R.color.txt_666666, R.color.main, R.color.gray);
        ll_four.init(R.color.main, R.color.txt_666666, R.color.main, R.color.gray);
        ll_five.init(R.color.main, R.color.txt_666666, R.color.main, R.color.gray);
        ll_one.setText("团购商家");
        ll_two.setText("团购商品");
        ll_three.setText("外卖商家");
        ll_four.setText("发布闲置");
        ll_five.setText("发布赚钱");
        // The fourth and fifth tabs have no page behind them, so they are hidden, and onClick
        // ignores their ids.
        ll_four.setVisibility(View.GONE);
        ll_five.setVisibility(View.GONE);

        viewpager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (TabPageIndicator) findViewById(R.id.tabIndicator);
    }

    @Override
    protected void setListeners() {
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        ll_three.setOnClickListener(this);
        ll_four.setOnClickListener(this);
        ll_five.setOnClickListener(this);
    }

    /**
     * Returns fragments built ahead of time from the shared list; FragmentPagerAdapter calls
     * getItem only when its FragmentManager has no fragment stored for that position.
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
        public Fragment getItem(int index) {
            // Logs each position whose fragment the adapter is asked to create.
            LogUtil.showPrint("getItem:" + index);
            return list.get(index);
        }

    }

    /**
     * Checks exactly one of the first three tabs and unchecks the other four; for example, 1
     * checks ll_two only, and any other value leaves every tab unchanged.
     */
    public void setOnPageSelect(int item) {
        switch (item) {
            case 0:
                ll_one.setChecked(true);
                ll_two.setChecked(false);
                ll_three.setChecked(false);
                ll_four.setChecked(false);
                ll_five.setChecked(false);
                break;
            case 1:
                ll_one.setChecked(false);
                ll_two.setChecked(true);
                ll_three.setChecked(false);
                ll_four.setChecked(false);
                ll_five.setChecked(false);
                break;
            case 2:
                ll_one.setChecked(false);
                ll_two.setChecked(false);
                ll_three.setChecked(true);
                ll_four.setChecked(false);
                ll_five.setChecked(false);
                break;
            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one:
                setOnPageSelect(0);
                viewpager.setCurrentItem(0);
                break;
            case R.id.ll_two:
                setOnPageSelect(1);
                viewpager.setCurrentItem(1);
                break;
            case R.id.ll_three:
                setOnPageSelect(2);
                viewpager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * The title bar's left button closes the screen.
     */
    @Override
    public void onLeftBtnClick() {
        finish();
    }
}
