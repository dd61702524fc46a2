package com.melladex.guotuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.guotuan.db.TakeoutAddFoodDBUtils;
import com.melladex.guotuan.db.TakeoutAddrDBUtils;
import com.melladex.guotuan.host.AppTestBase;
import com.melladex.guotuan.map.baidu.BdAndFusionActivity;
import com.melladex.guotuan.takeout.activity.TakeoutFoodDetailActivity;
import com.melladex.guotuan.takeout.activity.TakeoutHomeActivity;
import com.melladex.guotuan.takeout.activity.TakeoutListActivity;
import com.melladex.guotuan.takeout.activity.TakeoutSearchShopResultActivity;
import com.melladex.guotuan.takeout.activity.TakeoutShopDetailActivity;
import com.melladex.guotuan.takeout.activity.addr.ChooseAddrActivity;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBean;
import com.melladex.guotuan.takeout.bean.TakeoutShopBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import server.Fail;
import server.State;
import server.TakeoutEndpoints;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Takeout browsing (jobs 21-25): home, delivery location, shop list and search, shop menu, cart. */
public class TakeoutTest extends AppTestBase {

	/** Stores a delivery location as the location screens do. */
	private static void deliverTo(String name, double lat, double lng) {
		TakeoutAddressBean addr = new TakeoutAddressBean();
		addr.setAddress(name);
		addr.setLatitude(lat);
		addr.setLongitude(lng);
		new TakeoutAddrDBUtils(RuntimeEnvironment.getApplication()).takeoutAddrCreateUpdate(true, addr);
	}

	/** The takeout home for district 101, delivering to 小寨公寓. */
	private static TakeoutHomeActivity home() {
		chooseArea(101);
		deliverTo("小寨公寓", 34.223, 108.948);
		TakeoutHomeActivity home = Robolectric.buildActivity(TakeoutHomeActivity.class).setup().get();
		waitUntil(() -> !shops(home).isEmpty());
		return home;
	}

	/** Names of the shops a list shows (headers left out). */
	private static List<String> shops(Activity activity) {
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.xlistview)).getAdapter();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof TakeoutShopBean)
				out.add(((TakeoutShopBean) adapter.getItem(i)).getName());
		return out;
	}

	/** The row (bound by the list's adapter) showing this text. */
	private static View row(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text))
				return row;
		}
		throw new AssertionError("no row " + text);
	}

	/** A text of the menu's bottom bar (the rows hold views with the same ids). */
	private static String bar(Activity shop, int id) {
		ViewGroup page = (ViewGroup) shop.findViewById(R.id.ll_bottom).getParent();
		for (int i = 0; i < page.getChildCount(); i++)
			if (page.getChildAt(i).getId() == id)
				return ((TextView) page.getChildAt(i)).getText().toString();
		throw new AssertionError("no view " + id);
	}

	/** A list of the popup shown last. */
	private static ListView popupList(int id) {
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void homeListsShopsDeliveringToTheChosenLocation() {
		TakeoutHomeActivity home = home();
		// Nearest first; shops farther than their delivery range (曲江, 电子城) and in another district are left out.
		assertEquals(Arrays.asList("小寨米线", "小寨快餐", "蜀香川菜馆", "鲜果茶饮(大雁塔店)"), shops(home));
		assertEquals("配送至：小寨公寓", text(home, R.id.tv_takeout_addr_one));
	}

	/** With no delivery location the home opens the location screen once, not again on each return. */
	@Test
	public void homeWithoutALocationAsksForItOnce() {
		chooseArea(101);
		new TakeoutAddrDBUtils(RuntimeEnvironment.getApplication()).takeoutAddrCreateUpdate(true, new TakeoutAddressBean());
		ActivityController<TakeoutHomeActivity> controller = Robolectric.buildActivity(TakeoutHomeActivity.class).setup();
		next(ChooseAddrActivity.class);
		controller.pause().resume();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void mapChoosesANearbyCommunityAndHomeReloadsForIt() {
		chooseArea(102);
		deliverTo("小寨公寓", 34.223, 108.948);
		ActivityController<TakeoutHomeActivity> controller = Robolectric.buildActivity(TakeoutHomeActivity.class).setup();
		controller.get().findViewById(R.id.tv_takeout_addr_one).performClick();
		ChooseAddrActivity choose = next(ChooseAddrActivity.class);
		choose.findViewById(R.id.rl_addr_map).performClick();
		BdAndFusionActivity map = next(BdAndFusionActivity.class);
		ListView communities = (ListView) map.findViewById(R.id.lv_name);
		// The device fix (34.26, 108.94) is nearest to 南门小区.
		waitUntil(() -> communities.getAdapter().getCount() > 0);
		row(communities, "南门小区").performClick();
		waitUntil(() -> map.isFinishing() && choose.isFinishing());
		assertEquals("南门小区", new TakeoutAddrDBUtils(map).getDbTakeoutAddrData().getAddress());
		controller.pause().resume();
		waitUntil(() -> shops(controller.get()).equals(Collections.singletonList("南门肉夹馍")));
		assertEquals("配送至：南门小区", text(controller.get(), R.id.tv_takeout_addr_one));
	}

	@Test
	public void categoryListFiltersBySubcategoryAndSorts() throws Exception {
		TakeoutHomeActivity home = home();
		// The grid pager sits in a list header; lay it out to bind its first page.
		View pager = home.findViewById(R.id.viewPager_classity);
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 480);
		row((AdapterView<?>) pager.findViewById(R.id.gv_fenlei), "美食").performClick();
		TakeoutListActivity list = next(TakeoutListActivity.class);
		waitUntil(() -> shops(list).size() == 3);
		assertEquals(Arrays.asList("小寨米线", "小寨快餐", "蜀香川菜馆"), shops(list));
		awaitRequests();
		// 品类 popup: the sub-category 快餐简餐 of 美食.
		list.findViewById(R.id.rl_category).performClick();
		ListView sons = popupList(R.id.listviewRight);
		sons.performItemClick(null, 1, 0);
		waitUntil(() -> shops(list).size() == 1);
		assertEquals(Collections.singletonList("小寨快餐"), shops(list));
		// Back to all of 美食, best rated first.
		list.findViewById(R.id.rl_category).performClick();
		popupList(R.id.listviewRight).performItemClick(null, 0, 0);
		waitUntil(() -> shops(list).size() == 3);
		list.findViewById(R.id.rl_sort).performClick();
		popupList(R.id.listview).performItemClick(null, 3, 3);
		waitUntil(() -> shops(list).equals(Arrays.asList("小寨米线", "蜀香川菜馆", "小寨快餐")));
		assertEquals("评价最高", text(list, R.id.tv_sort));
	}

	@Test
	public void searchFindsShopsByName() {
		chooseArea(101);
		deliverTo("小寨公寓", 34.223, 108.948);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeoutSearchShopResultActivity.class).putExtra("name", "小寨");
		TakeoutSearchShopResultActivity result = Robolectric.buildActivity(TakeoutSearchShopResultActivity.class, intent).setup().get();
		waitUntil(() -> !shops(result).isEmpty());
		assertEquals(Arrays.asList("小寨米线", "小寨快餐"), shops(result));
	}

	@Test
	public void shopPageShowsMenuAndReviews() {
		logIn(902);
		TakeoutHomeActivity home = home();
		row((ListView) home.findViewById(R.id.xlistview), "蜀香川菜馆").performClick();
		TakeoutShopDetailActivity shop = next(TakeoutShopDetailActivity.class);
		ListView left = (ListView) shop.findViewById(R.id.left_listview);
		waitUntil(() -> left.getAdapter() != null);
		assertEquals("蜀香川菜馆", text(shop, R.id.tv_title));
		assertEquals(Arrays.asList("招牌菜", "主食"), texts(left));
		assertTrue(texts(row((ListView) shop.findViewById(R.id.pinnedListView), "宫保鸡丁")).contains("28.00"));
		// the reviews page lists the shop's review; the collect button stores the shop for the user
		shop.findViewById(R.id.top_two).performClick();
		Fragment reviews = ((FragmentPagerAdapter) ((ViewPager) shop.findViewById(R.id.viewPager)).getAdapter()).getItem(1);
		waitUntil(() -> reviews.getView() != null
				&& texts(reviews.getView().findViewById(R.id.xlistview)).contains("宫保鸡丁很下饭"));
		shop.findViewById(R.id.rl_right_left).performClick();
		waitUntil(() -> !State.filter(State.filter(server.state().table("collections"), "user_id", "902"), "item_id", "2").isEmpty());
	}

	@Test
	public void cartAddsFoodsByStandardAndShowsTheTotal() {
		TakeoutShopDetailActivity shop = shopOneWithSoyMilk();
		ListView menu = (ListView) shop.findViewById(R.id.pinnedListView);
		assertEquals("￥3.00", bar(shop, R.id.tv_total_price));
		assertEquals("还差12.00起送", bar(shop, R.id.tv_hint));
		// 过桥米线 小份 (15) and 大份 (18) are two cart rows.
		addStandard(menu, "过桥米线", 0);
		addStandard(menu, "过桥米线", 1);
		assertEquals("3", bar(shop, R.id.tv_number));
		assertEquals("￥36.00", bar(shop, R.id.tv_total_price));
		assertEquals(View.VISIBLE, shop.findViewById(R.id.tv_make_order).getVisibility());
		// The cart popup lists the three rows; the food page shows the same cart.
		shop.findViewById(R.id.iv_cart_yes).performClick();
		assertEquals(3, popupList(R.id.listview).getAdapter().getCount());
		row(menu, "过桥米线").performClick();
		TakeoutFoodDetailActivity food = next(TakeoutFoodDetailActivity.class);
		assertEquals("过桥米线", text(food, R.id.tv_name));
		assertEquals("￥36.00", text(food, R.id.tv_total_price));
	}

	@Test
	public void foodPageFollowsTheCartPopupOfAPlainFood() {
		TakeoutShopDetailActivity shop = shopOneWithSoyMilk();
		ListView menu = (ListView) shop.findViewById(R.id.pinnedListView);
		row(menu, "豆浆").performClick();
		TakeoutFoodDetailActivity food = next(TakeoutFoodDetailActivity.class);
		assertEquals("1", text(food, R.id.tv_signal_number));
		// "+" in the cart popup raises the count shown on the food page
		food.findViewById(R.id.iv_cart_yes).performClick();
		ListView cart = popupList(R.id.listview);
		cart.getAdapter().getView(0, null, cart).findViewById(R.id.iv_add).performClick();
		settle();
		assertEquals("2", text(food, R.id.tv_signal_number));
		// clearing the cart empties the food page too
		food.findViewById(R.id.iv_cart_yes).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_del).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("0", text(food, R.id.tv_signal_number));
		assertEquals(View.VISIBLE, food.findViewById(R.id.btn_add).getVisibility());
	}

	@Test
	public void menuBeforeTheShopDoesNotCrash() throws Exception {
		server.register("foodShop_get.action", req -> { throw new Fail("店铺不存在"); });
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeoutShopDetailActivity.class).putExtra("id", 1);
			TakeoutShopDetailActivity shop = Robolectric.buildActivity(TakeoutShopDetailActivity.class, intent).setup().get();
			awaitRequests();
			shadowOf(Looper.getMainLooper()).idle();
			// the window is resized (split screen) before the shop arrives: the menu lays out again
			View root = shop.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(root.getHeight() / 2, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, root.getWidth(), root.getHeight() / 2);
			assertNull(((ListView) shop.findViewById(R.id.pinnedListView)).getAdapter());
		} finally {
			TakeoutEndpoints.register(server);
		}
	}

	/** Shop 1's menu with an empty cart, then one 豆浆 (3 yuan, no standards) added. */
	private static TakeoutShopDetailActivity shopOneWithSoyMilk() {
		new TakeoutAddFoodDBUtils(RuntimeEnvironment.getApplication()).deleteByShopId(1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeoutShopDetailActivity.class).putExtra("id", 1);
		TakeoutShopDetailActivity shop = Robolectric.buildActivity(TakeoutShopDetailActivity.class, intent).setup().get();
		ListView menu = (ListView) shop.findViewById(R.id.pinnedListView);
		waitUntil(() -> menu.getAdapter() != null);
		row(menu, "豆浆").findViewById(R.id.iv_add).performClick();
		settle();
		return shop;
	}

	/** Taps "+" on a food with standards, picks the standard in the chooser and adds it. */
	private static void addStandard(ListView menu, String food, int standard) {
		row(menu, food).findViewById(R.id.iv_add).performClick();
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		chooser.getListView().performItemClick(null, standard, standard);
		chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Lets the add-to-cart animation run out. */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
