/*
 * Shows the user's orders as two swipeable pages, group-buy orders first and takeout orders
 * second, with two title labels above acting as a two-way switch. Every page change, from a swipe
 * or from a tap on a title, goes through setOnPageSelect, which moves the pager and restyles the
 * titles so the two stay in step. The fragments are built once in onCreate, and the order of the
 * list handed to the adapter fixes the page numbers.
 */
package com.melladex.guotuan;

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

import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponOrderFragment;
import com.melladex.guotuan.takeout.activity.TakeoutOrderFragment;
import com.melladex.guotuan.util.LogUtil;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class TabOfOrderActivity extends BaseActivity {

    private TabPageIndicator indicator;
    private ViewPager viewpager;

    private Fragment frag0;
    private Fragment frag1;

    /**
     * Position in this list is the page index: 0 holds the group-buy fragment and 1 the takeout
     * fragment, matching the two cases in setOnPageSelect.
     */
    private ArrayList<Fragment> fragmentList;

    private TextView iv_left, tv_title_left, tv_title_right;
    private LinearLayout ll_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // findViews must run before setListeners and before the pager is used, because it assigns
        // every view field that those steps read.
        findViews();
        setListeners();
        fragmentList = new ArrayList<Fragment>();
        frag0 = GrouponOrderFragment.newInstance(0);
        frag1 = TakeoutOrderFragment.newInstance(1);
        fragmentList.add(frag0);
        fragmentList.add(frag1);
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // With only two pages, a limit of one also keeps the page that is off screen alive, so
        // neither order list is torn down when the user switches between them.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setCurrentItem(0);
        // Styles the titles for the starting page, since setCurrentItem on its own does not
        // recolor them.
        setOnPageSelect(0);
        indicator = new TabPageIndicator(this);
        indicator.setViewPager(viewpager);
        // Swipes reach setOnPageSelect through this listener, which is registered on the indicator
        // bound to the pager.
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

    }

    /**
     * Keeps the pager and the titles in sync. With 0, page 0 shows, the left title is white, the
     * right title is red and the left-selected background is used; 1 mirrors this, and any other
     * value changes nothing. For example, tapping the right title calls this with 1, so the
     * takeout page shows and the left title turns red.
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

    /**
     * Serves the prebuilt fragments from the shared list. FragmentPagerAdapter calls getItem only
     * when the manager has no fragment for a position yet, so the log marks the first creation of
     * each page.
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
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void findViews() {
        iv_left = (TextView) findViewById(R.id.iv_left);
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        viewpager = (ViewPager) findViewById(R.id.viewPager);

        // The left title is page 0 (group-buy orders) and the right title is page 1 (takeout
        // orders).
        tv_title_left.setText("团购订单");
        tv_title_right.setText("外卖订单");

        iv_left.setVisibility(View.GONE);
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

    @Override
    public void onBackPressed() {
        // Back goes to BaseActivity's exitBy2Click without calling super, so this screen is not
        // finished directly.
        exitBy2Click();
    }

}
