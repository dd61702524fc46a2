/*
 * Drives the Home tab in Robolectric against the test server, whose tables each test edits, and
 * checks what Home renders and which activities its taps start. Rows a test adds are removed again
 * in a finally block, so later tests see only the seed data even when a wait fails. The helpers
 * unwrap the deal list's adapter, build a ViewPager page on demand and take the next started
 * intent from the application. The last test registers an echo endpoint to check the messages
 * UserApi.postMethod posts back to its Handler.
 */
package com.melladex.guotuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.CommunityDBUtils;
import com.melladex.guotuan.groupbuy.activity.GrouponGoodDetailActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponShopDetailActivity;
import com.melladex.guotuan.groupbuy.bean.GrouponShopCategoryBean;
import com.melladex.guotuan.host.AppTestBase;
import com.melladex.guotuan.takeout.activity.TakeoutHomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Job 2: the Home tab's categories, banners and deals from the server, its paging and taps; the protocol. */
public class HomeTest extends AppTestBase {

	/** Seed area 101: its first community is stored, 3 banners, 4 recommended deals on shelf; 11 top categories make two pages. */
	@Test
	public void homeShowsCategoriesBannersAndDealsAndOpensThem() throws Exception {
		chooseArea(101);
		// An instance is built before the static dao is touched. Stored communities are then
		// deleted, so the community check further down passes only if Home stores one itself.
		new CommunityDBUtils(RuntimeEnvironment.getApplication());
		CommunityDBUtils.dao.deleteBuilder().delete();
		// Four extra top-level categories (father_id 0) with ids 9101 to 9104. With a page size of
		// 10, the 11 top categories fill page one and put one category on page two.
		List<JsonObject> extra = new ArrayList<>();
		for (int i = 1; i <= 4; i++)
			extra.add(row("{id:" + (9100 + i) + ",name:'分类" + i + "',image:'',father_id:0}"));
		// The rows go into the live server state, so the requests Home sends at setup already see
		// them.
		State st = server.state();
		st.table("groupon_categories").addAll(extra);
		TabOfHomeActivity home;
		try {
			// Home runs inside TabsActivity, which hosts it under the id "home" in its
			// LocalActivityManager.
			TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
			home = (TabOfHomeActivity) tabs.getLocalActivityManager().getActivity("home");
			ViewPager categories = (ViewPager) home.findViewById(R.id.viewPager_classity);
			ViewPager banners = (ViewPager) home.findViewById(R.id.viewPager);
			// Deals, banners and categories load separately, so the test waits for all three: 4
			// deals and both pager adapters set.
			waitUntil(() -> deals(home).getCount() == 4 && banners.getAdapter() != null && categories.getAdapter() != null);
		} finally {
			st.table("groupon_categories").removeAll(extra);
		}
		assertEquals("雁塔区", texts(home.findViewById(R.id.tv_left_one)).get(0));
		// The community is stored after its reply arrives, so the test waits for it before reading
		// the name.
		waitUntil(() -> new CommunityDBUtils(home).getDbCommunityData() != null);
		assertEquals("曲江花园", new CommunityDBUtils(home).getDbCommunityData().getName());
		ViewPager categories = (ViewPager) home.findViewById(R.id.viewPager_classity);
		assertEquals(2, categories.getAdapter().getCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.flowIndicator_classity).getVisibility());
		GridView firstPage = (GridView) page(categories, 0).findViewById(R.id.gv_fenlei);
		assertEquals(10, firstPage.getAdapter().getCount());
		// Position 4 of the first grid page is the "美食" category, which is tapped below.
		assertTrue(texts(firstPage.getAdapter().getView(4, null, firstPage)).contains("美食"));

		// Each started() call takes the next started intent from the queue, so every tap is
		// followed by exactly one read.
		firstPage.getAdapter().getView(0, null, firstPage).performClick();
		assertEquals(TakeoutHomeActivity.class.getName(), started().getComponent().getClassName());
		firstPage.getAdapter().getView(4, null, firstPage).performClick();
		Intent nearby = started();
		assertEquals(TabOfNearbyMerchantActivity.class.getName(), nearby.getComponent().getClassName());
		// The intent carries the tapped category as a serialized bean; here its id is 5.
		assertEquals(5, ((GrouponShopCategoryBean) nearby.getSerializableExtra("categoryBean")).getId());

		ViewPager banners = (ViewPager) home.findViewById(R.id.viewPager);
		assertEquals(3, banners.getAdapter().getCount());
		// The first banner links to shop 1.
		page(banners, 0).performClick();
		Intent shop = started();
		assertEquals(GrouponShopDetailActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(1, shop.getIntExtra("id", 0));

		// A null parent is enough here, since only the row's texts and its click listener are
		// checked.
		View deal = deals(home).getView(0, null, null);
		assertTrue(texts(deal).contains("双人泡馍套餐"));
		deal.performClick();
		Intent good = started();
		assertEquals(GrouponGoodDetailActivity.class.getName(), good.getComponent().getClassName());
		assertEquals(1, good.getIntExtra("id", 0));
		// The deal intent also carries its shop id, so the detail screen gets both ids.
		assertEquals(1, good.getIntExtra("shop_id", 0));
	}

	/** Page 1 holds 100 deals; the load-more footer appends page 2; pulling down starts again from page 1. */
	@Test
	public void dealsPageByLoadMoreAndRefresh() {
		chooseArea(101);
		List<JsonObject> extra = new ArrayList<>();
		// 100 extra recommended, on-shelf deals for shop 1, with ids 9201 to 9300. With the 4 seed
		// deals that makes 104, so page one holds 100 and page two holds 4.
		for (int i = 1; i <= 100; i++)
			extra.add(row("{id:" + (9200 + i) + ",shop_id:1,title:'套餐" + i
					+ "',now_price:1,old_price:2,sell_num:0,type:5,is_recommend:'1',status:'2',on_shelf:'1'}"));
		State st = server.state();
		st.table("groupon_goods").addAll(extra);
		try {
			// Touch mode is switched on for the drag gesture below and switched off again in
			// finally, so other tests don't inherit it.
			new Instrumentation().setInTouchMode(true);
			TabOfHomeActivity home = Robolectric.buildActivity(TabOfHomeActivity.class).setup().get();
			waitUntil(() -> deals(home).getCount() == 100);
			ListView list = (ListView) home.findViewById(R.id.xlistview);
			// The ListView wraps its adapter because of the footer, so the last item of the
			// wrapping adapter is the footer, and its first child is the load-more view.
			View loadMore = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
			assertEquals(View.VISIBLE, loadMore.getVisibility());
			loadMore.performClick();
			waitUntil(() -> deals(home).getCount() == 104);
			// With all 104 deals loaded, the footer hides its load-more view.
			assertEquals(View.GONE, loadMore.getVisibility());
			// A press at y 10 released at y 600 is a 590-pixel downward pull. It reloads from page
			// one, so the count drops from 104 back to 100.
			list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 600, 0));
			waitUntil(() -> deals(home).getCount() == 100);
		} finally {
			new Instrumentation().setInTouchMode(false);
			st.table("groupon_goods").removeAll(extra);
		}
	}

	/** An area without communities: GET_COMMUNITY answers a failure, whose text Home shows. */
	@Test
	public void failureReplyIsShown() {
		// Area 104 has no communities, so the reply to the community request is a failure, and its
		// text is expected as a toast.
		chooseArea(104);
		Robolectric.buildActivity(TabOfHomeActivity.class).setup();
		waitUntil(() -> "该区域暂无开通的小区".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A server version above the app's 1.0 prompts; confirming opens the download link. */
	@Test
	public void newerServerVersionPromptsUpdate() {
		chooseArea(101);
		// Params row 1 gets version 1.5 before Home starts, so the check at startup sees it. It is
		// reset to 1.0 in finally so other tests get no prompt.
		JsonObject params = server.state().find("params", 1);
		params.addProperty("app_version_number", "1.5");
		TabOfHomeActivity home;
		try {
			home = Robolectric.buildActivity(TabOfHomeActivity.class).setup().get();
			waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		} finally {
			params.addProperty("app_version_number", "1.0");
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's message is the app_explain text from the same params row.
		assertEquals(State.str(params, "app_explain"), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the button posted before the started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Confirming starts an ACTION_VIEW intent whose data is the app_download value.
		assertEquals(State.str(params, "app_download"), view.getDataString());
	}

	/** The sign UserApi makes is read by the replacement; its encoded reply is decoded by the app. */
	@Test
	public void protocolRoundTrip() {
		// The echo endpoint replies with the request it received, turned into JSON, so the test
		// sees exactly what the server read.
		server.register("p3_echo.action", req -> new Gson().toJson(req));
		StringBuilder longText = new StringBuilder();
		// 60 repetitions of a two-character word give a 120-character value, to check that a long
		// non-ASCII field survives encoding and decoding.
		for (int i = 0; i < 60; i++)
			longText.append("团购");
		List<Message> replies = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A copy is stored because the Message passed in is recycled after handleMessage
				// returns.
				replies.add(Message.obtain(msg));
			}
		};
		Map<String, Object> map = new HashMap<>();
		map.put("name", longText.toString());
		map.put("pageNo", 2);
		String base = "http://" + URLS.HOST + "/guotuan/phone/";
		UserApi.postMethod(handler, RuntimeEnvironment.getApplication(), 7, map, null, base + "p3_echo.action");
		// This request goes to an endpoint the server does not register, to test the failure
		// reply.
		UserApi.postMethod(handler, RuntimeEnvironment.getApplication(), 8, map, null, base + "nothing.action");
		waitUntil(() -> replies.size() == 2);
		// The two replies can arrive in either order, so each is picked by arg1, which carries the
		// request code (7 or 8).
		Message echo = replies.get(0).arg1 == 7 ? replies.get(0) : replies.get(1);
		Message unknown = replies.get(0).arg1 == 8 ? replies.get(0) : replies.get(1);
		assertEquals(10001, echo.what);
		JsonObject read = JsonParser.parseString(echo.obj.toString()).getAsJsonObject();
		assertEquals(longText.toString(), read.get("name").getAsString());
		// The integer 2 sent as pageNo comes back as the string "2".
		assertEquals("2", read.get("pageNo").getAsString());
		// Every request also carries a T field of 14 digits, which the server reads back out.
		assertTrue(read.get("T").getAsString().matches("\\d{14}"));
		assertEquals(90002, unknown.what);
		// For the unknown endpoint the reply's obj is the failure text naming that endpoint.
		assertEquals("接口不存在：nothing.action", unknown.obj);
	}

	/**
	 * Gson's JsonParser.parseString parses leniently, so the unquoted keys and single-quoted
	 * strings in the seed rows above are accepted.
	 */
	private static JsonObject row(String json) {
		return JsonParser.parseString(json).getAsJsonObject();
	}

	/**
	 * Unwraps the HeaderViewListAdapter that the footer causes, so counts cover deals only: 104
	 * deals give 104, not 105.
	 */
	private static ListAdapter deals(TabOfHomeActivity home) {
		ListAdapter a = ((ListView) home.findViewById(R.id.xlistview)).getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/**
	 * Builds the view for one ViewPager position straight from the adapter, without scrolling the
	 * pager.
	 */
	private static View page(ViewPager pager, int position) {
		return (View) pager.getAdapter().instantiateItem(pager, position);
	}

	/**
	 * Takes the next intent from the Robolectric application's started-activity queue, removing
	 * it, so reads must follow the order of the taps.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
