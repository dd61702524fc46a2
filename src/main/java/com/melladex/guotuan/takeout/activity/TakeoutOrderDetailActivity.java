/*
 * Shows one takeout order on two swipeable pages, an order-status fragment and an order-detail
 * fragment, both built once in onCreate for the order id taken from the launching intent. Two
 * TopView tabs and the ViewPager are kept in step through setOnPageSelect: tapping a tab moves the
 * pager, and swiping reports back through the TabPageIndicator listener. The public static
 * handler_ lets other code close this screen or make both fragments reload their data, and it
 * exists only between onCreate and onDestroy.
 */
package com.melladex.guotuan.takeout.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

public class TakeoutOrderDetailActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {

    /**
     * Static so other screens can reach it by class name; it is null before onCreate and after
     * onDestroy, so senders have to check it first.
     */
    public static Handler handler_;
    Context context;
    ViewPager viewpager;
    TakeoutOrderStatusFragment frag0;
    TakeoutOrderDetailFragment frag1;
    TabPageIndicator indicator;

    private MyTitleView mMyTitleView;
    private ArrayList<Fragment> fragmentList;

    private TopView ll_no, ll_yes;

    private int position;
    private int order_id;//订单id

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.common_activity_two_title);

        context = this;

        // Falls back to order id 1 when the intent carries no "order_id" extra.
        order_id = getIntent().getIntExtra("order_id", 1);

        findViews();
        setListeners();

        fragmentList = new ArrayList<Fragment>();
        frag0 = TakeoutOrderStatusFragment.newInstance(order_id);
        frag1 = TakeoutOrderDetailFragment.newInstance(order_id);
        fragmentList.add(frag0);
        fragmentList.add(frag1);

        // The adapter hands out the two prebuilt instances, so the pages are the same frag0 and
        // frag1 objects that handler_ later calls getData on.
        viewpager.setAdapter(new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentList));
        // With only two pages this keeps both fragments alive whichever page is shown, so neither
        // is torn down while the other is visible.
        viewpager.setOffscreenPageLimit(2);
        indicator.setViewPager(viewpager);

        // The listener goes on the indicator rather than the pager because setViewPager makes the
        // indicator the pager's page-change listener, and the indicator forwards the events to
        // this one.
        indicator
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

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

        // Marks the first tab by hand, because setting the current item to the page already shown
        // reports no page change, so onPageSelected would not run at start.
        setOnPageSelect(0);
        viewpager.setCurrentItem(0);

        handler_ = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    // Message 1112 is the only code acted on: arg1 210 closes the screen, arg1 211
                    // refetches the order on both pages, and any other arg1 does nothing.
                    case 1112:
                        if (msg.arg1 == 210) {
                            finish();
                        }
                        if (msg.arg1 == 211) {
                            frag0.getData();
                            frag1.getData();
                        }

                        break;
                    default:
                        break;
                }
            }
        };

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops later senders from reaching a finished activity
        // through it.
        handler_ = null;
    }

    /**
     * Serves the fixed list handed in; FragmentPagerAdapter calls getItem only when no fragment is
     * already attached for that position.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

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
        public Fragment getItem(int arg0) {
            LogUtil.showPrint("getItem:" + arg0);
            return list.get(arg0);
        }


    }

    /**
     * Only updates which tab looks checked, 0 for the status tab and 1 for the detail tab, and
     * never moves the pager, so callers that need a page change also call setCurrentItem; other
     * values are ignored.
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
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no:
                setOnPageSelect(0);
                viewpager.setCurrentItem(0);
                break;

            case R.id.ll_yes:
                setOnPageSelect(1);
                viewpager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }

    /**
     * Left empty because this screen's messages arrive through handler_ instead.
     */
    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("订单详情");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        // The left button reports to onLeftBtnClick, which finishes the activity.
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
        viewpager = (ViewPager) findViewById(R.id.viewPager);

        ll_no = (TopView) findViewById(R.id.ll_no);
        ll_yes = (TopView) findViewById(R.id.ll_yes);
        ll_no.init(R.color.main, R.color.txt_666666, R.color.main, R.color.gray);
        ll_no.setText("订单状态");
        ll_yes.setText("订单详情");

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
