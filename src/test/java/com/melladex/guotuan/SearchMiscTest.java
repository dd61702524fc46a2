/*
 * Robolectric tests for search, messages, favourites, sharing and push handling. They are driven
 * through the app's tabs and screens and checked against adapters, toasts and started intents.
 * Each call to tab stores district 101 and builds a fresh TabsActivity on the requested tab. List
 * contents are read by walking the decor view for AdapterViews with the xlistview id, unwrapping
 * any header adapter and keeping the items of a given bean class. Push is simulated by
 * broadcasting the push library's message intent and idling the main looper, so the receiver has
 * run before the test looks at what was started.
 */
package com.melladex.guotuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.melladex.guotuan.bean.CommonParameterBean;
import com.melladex.guotuan.db.CommonParamsDBUtils;
import com.melladex.guotuan.groupbuy.activity.GrouponGoodDetailActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponOrderDetailActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponSearchResultActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponShopDetailActivity;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBean;
import com.melladex.guotuan.groupbuy.bean.SearchHisGrouponShopBean;
import com.melladex.guotuan.host.AppTestBase;
import com.melladex.guotuan.myinfo.activity.collect.CollectActivity;
import com.melladex.guotuan.myinfo.activity.mess.MessageActivity;
import com.melladex.guotuan.myinfo.activity.search.SearchActivity;
import com.melladex.guotuan.myinfo.bean.MessageBean;
import com.melladex.guotuan.takeout.activity.TakeoutSearchShopResultActivity;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search, messages, favourites, share and push (jobs 34-38). */
public class SearchMiscTest extends AppTestBase {

	/** Job 34: a group-buy keyword lists the matching shops of the stored district and stays in the history; the takeout page searches takeout shops. */
	@Test
	public void searchWithHistory() {
		// Stores district 101 before the home tab is built; the group-buy search is scoped to the
		// stored district.
		chooseArea(101);
		Activity home = tab(0);
		home.findViewById(R.id.ll_search_one).performClick();
		SearchActivity search = next(SearchActivity.class);
		// The two search fields sit in the same screen and are told apart only by their hint text.
		EditText groupon = find(search, EditText.class, "请输入团购商家的名字");
		groupon.setText("影城");
		((View) groupon.getParent()).findViewById(R.id.btn_sousuo).performClick();
		GrouponSearchResultActivity result = next(GrouponSearchResultActivity.class);
		AdapterView<?> list = (AdapterView<?>) result.findViewById(R.id.xlistview);
		waitUntil(() -> !items(list, GrouponShopBean.class).isEmpty());
		assertEquals("万达影城(小寨店)", ((GrouponShopBean) items(list, GrouponShopBean.class).get(0)).getName());
		// Exactly one shop of that district matches the keyword.
		assertEquals(1, items(list, GrouponShopBean.class).size());
		// The history grid sits in the same parent as the group-buy field; the keyword just
		// searched must be its first entry.
		AdapterView<?> history = (AdapterView<?>) ((View) groupon.getParent()).findViewById(R.id.gv_search_history);
		assertEquals("影城", ((SearchHisGrouponShopBean) items(history, SearchHisGrouponShopBean.class).get(0)).getKey_word());

		EditText takeout = find(search, EditText.class, "请输入外卖商家的名字");
		takeout.setText("面");
		((View) takeout.getParent()).findViewById(R.id.btn_sousuo).performClick();
		// The takeout search hands the keyword to its result screen as the "name" extra.
		assertEquals("面", next(TakeoutSearchShopResultActivity.class).getIntent().getStringExtra("name"));
	}

	/** Job 35: the user's system and platform messages; a tapped message opens its shop. */
	@Test
	public void messagesOpenTheirTarget() {
		logIn(1201);
		tab(3).findViewById(R.id.rl_right).performClick();
		MessageActivity messages = next(MessageActivity.class);
		// Waits for the titles of both lists together, four in all, before checking their order.
		waitUntil(() -> names(messages).size() == 4);
		assertEquals(Arrays.asList("订单提醒", "系统通知", "新品推荐", "影院上新"), names(messages));
		// The second xlistview in view order is the platform page; clicking its second row's view
		// must open shop 4.
		AdapterView<?> platform = lists(messages).get(1);
		ListAdapter a = unwrap(platform);
		a.getView(1, null, platform).performClick();
		assertEquals(4, next(GrouponShopDetailActivity.class).getIntent().getIntExtra("id", 0));
	}

	/** Job 36: a shop collected on its page is listed among the user's favourite shops. */
	@Test
	public void favouritesListWhatWasCollected() {
		logIn(1202);
		GrouponShopDetailActivity shop = Robolectric.buildActivity(GrouponShopDetailActivity.class,
				new Intent().putExtra("id", 7)).setup().get();
		// Waits until the shop's name is shown, so the page has loaded before it is collected.
		waitUntil(() -> texts(shop.getWindow().getDecorView()).contains("金逸影城(钟楼店)"));
		// The collect action is the right-hand element of the page's title bar.
		shop.findViewById(R.id.top_title).findViewById(R.id.rl_right).performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		// tab builds a new TabsActivity, so the My tab's favourites list is loaded fresh after the
		// collect.
		tab(3).findViewById(R.id.ll_collect).performClick();
		CollectActivity collect = next(CollectActivity.class);
		waitUntil(() -> !items(lists(collect).get(0), GrouponShopBean.class).isEmpty());
		assertEquals("金逸影城(钟楼店)", ((GrouponShopBean) items(lists(collect).get(0), GrouponShopBean.class).get(0)).getName());
	}

	/** Job 37: sharing the app from the My tab reports the share's result. */
	@Test
	public void shareReportsItsResult() {
		// Seeds the local common parameters from the server's params row 1 before the share is
		// tried.
		new CommonParamsDBUtils(RuntimeEnvironment.getApplication()).commonParmeterCreateUpdate(true,
				new Gson().fromJson(server.state().find("params", 1), CommonParameterBean.class));
		Activity my = tab(3);
		my.findViewById(R.id.lay_share).performClick();
		// Taps the btn_wx option in the share popup; the toast then reports the share's outcome.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_wx).performClick();
		waitUntil(() -> "成功分享".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Job 38: a custom push for a good opens the good. */
	@Test
	public void pushForGoodOpensIt() {
		// Type 2 with id 3 is expected to open the detail screen of good 3.
		push("{\"type\":\"2\",\"id\":3}");
		GrouponGoodDetailActivity good = next(GrouponGoodDetailActivity.class);
		waitUntil(() -> texts(good.getWindow().getDecorView()).contains("欢唱3小时(小包)"));
	}

	/** A push about a group-buy order while its screen is open only tells that screen, which reloads; else it opens the order. */
	@Test
	public void pushForOpenOrderTellsTheScreen() {
		List<Message> got = new ArrayList<>();
		// Setting the screen's static handler makes the push treat the order screen as open. A
		// copy of each message is kept, because the original can be recycled once it has been
		// handled.
		GrouponOrderDetailActivity.handler_ = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(Message.obtain(msg));
			}
		};
		try {
			push("{\"type\":\"4\",\"id\":1}");
		} finally {
			// Cleared in finally, so a failed push still leaves no handler behind for later pushes
			// or tests.
			GrouponOrderDetailActivity.handler_ = null;
		}
		assertEquals(1, got.size());
		// The one message must carry arg1 211, and no screen may have been started.
		assertEquals(211, got.get(0).arg1);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// once the order's screen has closed, the push opens the order
		Robolectric.buildActivity(GrouponOrderDetailActivity.class, new Intent().putExtra("id", 1)).setup().destroy();
		push("{\"type\":\"4\",\"id\":1}");
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GrouponOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("id", 0));
	}

	private static void push(String extras) {
		// Clears earlier starts so the caller's next-started checks see only what this push
		// caused.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// Category and package point the broadcast at the app's own receiver; the JSON in the
		// extra chooses what the push opens.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.addCategory("com.melladex.guotuan").setPackage("com.melladex.guotuan")
				.putExtra(JPushInterface.EXTRA_MESSAGE, "新消息").putExtra(JPushInterface.EXTRA_EXTRA, extras));
		// Runs the queued receiver and anything it posts before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Activity tab(int index) {
		chooseArea(101);
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
		tabs.getTabHost().setCurrentTab(index);
		shadowOf(Looper.getMainLooper()).idle();
		// The local activity of the current tab, read after idling so the switch has taken effect.
		return tabs.getLocalActivityManager().getCurrentActivity();
	}

	/** The message titles of both pages, system then platform. */
	private static List<String> names(Activity a) {
		// Lists are visited in view order, so the system page's titles come before the platform
		// page's.
		List<String> out = new ArrayList<>();
		for (AdapterView<?> lv : lists(a))
			for (Object m : items(lv, MessageBean.class))
				out.add(((MessageBean) m).getName());
		return out;
	}

	private static List<AdapterView<?>> lists(Activity a) {
		List<AdapterView<?>> out = new ArrayList<>();
		collect(a.getWindow().getDecorView(), AdapterView.class, out);
		// Keeps only the message or result lists, dropping other adapter views such as the history
		// grid.
		out.removeIf(v -> v.getId() != R.id.xlistview);
		return out;
	}

	private static ListAdapter unwrap(AdapterView<?> lv) {
		ListAdapter a = (ListAdapter) lv.getAdapter();
		// List views with headers or footers wrap their adapter, so row positions are read from
		// the inner one.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static List<Object> items(AdapterView<?> lv, Class<?> type) {
		List<Object> out = new ArrayList<>();
		// A list without an adapter yields an empty list, which lets waitUntil poll before the
		// data arrives.
		ListAdapter a = lv.getAdapter() == null ? null : unwrap(lv);
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (type.isInstance(a.getItem(i)))
				out.add(a.getItem(i));
		return out;
	}

	/**
	 * Returns the first EditText, in depth-first view order, whose hint equals the given text; the
	 * type only limits which views are collected. No match fails the test.
	 */
	private static <T extends View> T find(Activity a, Class<T> type, String hint) {
		List<T> all = new ArrayList<>();
		collect(a.getWindow().getDecorView(), type, all);
		for (T v : all)
			if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint())))
				return v;
		throw new AssertionError("no field " + hint);
	}

	@SuppressWarnings("unchecked")
	private static <T> void collect(View v, Class<?> type, List<T> out) {
		if (type.isInstance(v))
			out.add((T) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), type, out);
	}
}
