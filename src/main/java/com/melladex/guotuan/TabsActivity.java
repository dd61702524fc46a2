/*
 * Hosts four main screens, home, nearby merchants, orders and personal info, as tabs of one
 * TabHost, each tab running its own activity. The current and previous tab index are kept in
 * static fields, and a static Handler lets other code switch tabs or close this host. A static
 * index_ lets callers ask for a tab before this activity is created or resumed; the request is
 * applied once and then cleared. Opening the orders tab by tap requires a logged-in user.
 */
package com.melladex.guotuan;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.melladex.guotuan.util.LogUtil;
import com.melladex.guotuan.util.UserUtil;

public class TabsActivity extends TabActivity implements TabHost.OnTabChangeListener {

	private TabHost tabHost_ = null;
	private TabWidget tabWidget_ = null;
	public static final int AUTO_LOGIN = 123456;
	public static final int CHANGE_TAB = 213;
	/**
	 * Pending tab request. Any value above 0 is applied in onCreate or onResume and then reset to
	 * 0, so each request takes effect only once; 0 means no request.
	 */
	public static int index_ = 0;
	static final String TAG = "TabsActivity";
	public static int lastTabIndex_ = 0;
	public static int currentTabIndex_ = 0;
	/**
	 * Shared handle to the live instance's Handler. onDestroy clears it only while it still points
	 * at that instance's own handler.
	 */
	public static Handler handler_ = null;
	private Handler ownHandler_ = null;
	private Intent intent;
	private String  type="0";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.translate_to_left,
				R.anim.translate_to_left_hide);
		setContentView(R.layout.common_activity_tabs);
		tabHost_ = getTabHost();
		tabWidget_ = tabHost_.getTabWidget();

		LayoutInflater _inflater = LayoutInflater.from(TabsActivity.this);
		type =PreferencesManager.getInstance().getString("tab", "0");

		// 首页
		View _view = _inflater.inflate(R.layout.tab_home, null);
		// Tabs are added in order, giving indices 0 home, 1 search, 2 order and 3 my. The login
		// check on child tab 2 depends on this order.
		tabHost_.addTab(tabHost_.newTabSpec("home").setIndicator(_view)
				.setContent(new Intent(TabsActivity.this, TabOfHomeActivity.class)));
		// 搜索页显示附近商家
		_view = _inflater.inflate(R.layout.tab_search, null);
		tabHost_
				.addTab(tabHost_
						.newTabSpec("search")
						.setIndicator(_view)
						.setContent(
								new Intent(TabsActivity.this,
										TabOfNearbyMerchantActivity.class)));

		// 订单
		_view = _inflater.inflate(R.layout.tab_order, null);
		tabHost_
				.addTab(tabHost_
						.newTabSpec("order")
						.setIndicator(_view)
				.setContent(
						new Intent(TabsActivity.this,
								TabOfOrderActivity.class)));

		// 我的
		_view = _inflater.inflate(R.layout.tab_my, null);
		tabHost_.addTab(tabHost_
				.newTabSpec("my")
				.setIndicator(_view)
				.setContent(
						new Intent(TabsActivity.this,
								TabOfMyInformationActivity.class)));

		tabHost_.setPadding(tabHost_.getPaddingLeft(),
				tabHost_.getPaddingTop(), tabHost_.getPaddingRight(),
				tabHost_.getPaddingBottom() - 5);

		tabHost_.setOnTabChangedListener(this);

		handler_ = ownHandler_ = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Example: a message with what set to CHANGE_TAB and arg1 set to 3 selects the my
				// tab. Returning false lets the Handler's own handleMessage run after this
				// callback.
				switch (msg.what) {
				case CHANGE_TAB:
					tabHost_.setCurrentTab(msg.arg1);

					break;
				case AUTO_LOGIN:
					finish();
					break;
				default:
					break;
				}
				return false;
			}
		});

		// 订单页需要登录
		tabWidget_.getChildTabViewAt(2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This listener replaces the tab view's default click handling, so the
						// order tab opens only when UserUtil.isLogin is true. Otherwise the login
						// screen is opened and the current tab stays as it was.
						if (UserUtil.isLogin(TabsActivity.this)) {
							lastTabIndex_ = currentTabIndex_;
							currentTabIndex_ = 2;
							tabHost_.setCurrentTab(2);
						} else {
							UserUtil.jumpToLogin(TabsActivity.this);
						}

					}
				});

		// Only values above 0 count as a request, because tab 0 is the default either way.
		if (index_ > 0) {
			tabHost_.setCurrentTab(index_);
			index_ = 0;
		} else {
			tabHost_.setCurrentTab(0);
		}

		initService();
	}

	@Override
	public void onTabChanged(String tabId) {
		lastTabIndex_ = currentTabIndex_;
		currentTabIndex_ = tabHost_.getCurrentTab();
		LogUtil.showLog(TAG, tabId);
		LogUtil.showLog(TAG, "currentTab index:" + currentTabIndex_);
	}

	@Override
	protected void onDestroy() {
		LogUtil.showPrint(" tables Ondestroy");
		if (ownHandler_ != null) {
			// Drops every pending message and callback, so none of them reaches this destroyed
			// activity.
			ownHandler_.removeCallbacksAndMessages(null);
			if (handler_ == ownHandler_) {
				handler_ = null;
			}
			ownHandler_ = null;
		}
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A tab requested while this activity was in the background is applied when it comes back.
		if (tabHost_ != null && index_ > 0) {
			tabHost_.setCurrentTab(index_);
			index_ = 0;
		}
	}

	private void initService() {
		LogUtil.showPrint(" initService ");
	}
}
