/*
 * Covers group-buy browsing: the Nearby tab with its category and sort filters, the category
 * sub-home, good and shop pages, comments and collections. nearbyTab builds the tabs, switches to
 * tab index 1 and returns the embedded "search" activity that holds the Nearby list. Lists are
 * read through their adapter items with shops and goods, so rows that are not beans drop out by
 * type. pick clicks the popup row that shows an exact text. Tests that change the stored area or a
 * server handler restore area 101 or the default handlers in finally. collected counts matching
 * rows in the server's collections table.
 */
package com.melladex.guotuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.db.AreaDBUtils;
import com.melladex.guotuan.groupbuy.activity.GrouponCommentActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponGoodDetailActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponShopDetailActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponShopGoodsActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponShopImagesActivity;
import com.melladex.guotuan.groupbuy.activity.SellHomeActivity;
import com.melladex.guotuan.groupbuy.activity.TWGrouponDetailActivity;
import com.melladex.guotuan.groupbuy.bean.GrouponGoodBean;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBean;
import com.melladex.guotuan.groupbuy.bean.GrouponShopCategoryBean;
import com.melladex.guotuan.image.ImagePagerActivity;
import com.melladex.guotuan.map.line.RoutePlanNewActivity;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.host.AppTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Fail;
import server.GroupbuyEndpoints;

/** Group-buy browsing (jobs 8-12): the Nearby tab, sub-home, good and shop pages, comments, collections. */
public class GroupbuyTest extends AppTestBase {

	/** Job 8: the Nearby tab lists the stored area's shops; a category and a sort narrow and order them; a row opens its shop. */
	@Test
	public void nearbyFiltersByCategoryAndSorts() throws Exception {
		chooseArea(101);
		Activity nearby = nearbyTab();
		ListView list = nearby.findViewById(R.id.xlistview);
		// Six shops of the stored area come first, and awaitRequests lets every outstanding
		// request finish before the filters are touched.
		waitUntil(() -> shops(list).size() == 6);
		awaitRequests();

		nearby.findViewById(R.id.rl_category).performClick();
		PopupWindow pop = popup();
		// The category popup has two lists: the left picks the main category and the right its
		// sub-category, where 全部 keeps all of them.
		pick(pop.getContentView().findViewById(R.id.listviewLeft), "美食");
		pick(pop.getContentView().findViewById(R.id.listviewRight), "全部");
		waitUntil(() -> shops(list).size() == 3);
		assertEquals("美食", ((TextView) nearby.findViewById(R.id.tv_category)).getText().toString());

		nearby.findViewById(R.id.rl_sort).performClick();
		pick(popup().getContentView().findViewById(R.id.listview), "人均最低");
		// Waits on the first shop's id because the count stays at 3 while the sort changes only
		// the order.
		waitUntil(() -> shops(list).get(0).getId() == 61);
		assertEquals(Arrays.asList("一品小笼(小寨店)", "老孙家泡馍(小寨店)", "蜀香火锅(小寨店)"), names(shops(list)));

		nearby.findViewById(R.id.rl_sort).performClick();
		// Each tap on the sort bar opens a new popup, which must be showing again.
		assertTrue(popup().isShowing());
		pick(popup().getContentView().findViewById(R.id.listview), "离我最近");
		waitUntil(() -> shops(list).get(0).getId() == 1);
		assertEquals(Arrays.asList("老孙家泡馍(小寨店)", "一品小笼(小寨店)", "蜀香火锅(小寨店)"), names(shops(list)));
		// Adapter position 1 is the first shop, id 1, as the click below shows. Its row carries
		// the distance text.
		View row = list.getAdapter().getView(1, null, list);
		assertTrue(texts(row).contains("4.1km"));
		row.performClick();
		assertEquals(1, next(GrouponShopDetailActivity.class).getIntent().getIntExtra("id", 0));

		nearby.findViewById(R.id.rl_category).performClick();
		pick(popup().getContentView().findViewById(R.id.listviewLeft), "丽人");
		pick(popup().getContentView().findViewById(R.id.listviewRight), "美发");
		// A sub-category with no shops shows the empty view with the 尚无商家 text instead of rows.
		waitUntil(() -> nearby.findViewById(R.id.list_no_data_lay).getVisibility() == View.VISIBLE);
		assertEquals("尚无商家", ((TextView) nearby.findViewById(R.id.list_no_data_tv)).getText().toString());
	}

	/** A failure reply (here: the stored area is no longer on the server) ends the list's progress and shows the empty view. */
	@Test
	public void nearbyFailureReplyStopsProgress() {
		RegionBean gone = new RegionBean();
		gone.setId(9999);
		gone.setName("已撤销区");
		// Stores an area id the server does not know, so the Nearby request gets a failure reply.
		new AreaDBUtils(RuntimeEnvironment.getApplication()).areaCreateUpdate(true, gone);
		try {
			Activity nearby = nearbyTab();
			waitUntil(() -> nearby.findViewById(R.id.list_no_data_lay).getVisibility() == View.VISIBLE);
			// Tapping the empty view reloads. The progress dialog it shows must close once the
			// failure reply comes back.
			nearby.findViewById(R.id.list_no_data_lay).performClick();
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress instanceof ProgressDialog && progress.isShowing());
			waitUntil(() -> !progress.isShowing());
			assertEquals("尚无商家", ((TextView) nearby.findViewById(R.id.list_no_data_tv)).getText().toString());
		} finally {
			// Restores area 101 even if an assertion failed, since later tests rely on it.
			chooseArea(101);
		}
	}

	/** A failed load-more keeps the shops already shown. */
	@Test
	public void nearbyFailedLaterPageKeepsTheList() throws Exception {
		chooseArea(101);
		TabOfNearbyMerchantActivity nearby = (TabOfNearbyMerchantActivity) nearbyTab();
		ListView list = (ListView) nearby.findViewById(R.id.xlistview);
		waitUntil(() -> shops(list).size() == 6);
		awaitRequests();
		AtomicBoolean asked = new AtomicBoolean();
		// Replaces the shop list handler with one that records the call and then fails, so only
		// the later page meets the failure.
		server.register("grouponShop_list.action", req -> {
			asked.set(true);
			throw new Fail("加载失败");
		});
		try {
			// onLoadMore is called directly in place of a scroll to the list's end.
			nearby.onLoadMore();
			waitUntil(asked::get);
			awaitRequests();
			// Idling the main looper runs the failure callback before the count is checked.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// Puts back the default group-buy handlers so later tests get normal replies.
			GroupbuyEndpoints.register(server);
		}
		assertEquals(6, shops(list).size());
	}

	/** Job 9: the category-4 sub-home shows its sub-categories and the area's deals; a tile opens the Nearby list of that category. */
	@Test
	public void sellHomeShowsSubCategoriesAndDeals() {
		chooseArea(101);
		Intent intent = new Intent().putExtra("fatherId", 4).putExtra("fatherName", "休闲娱乐");
		SellHomeActivity home = Robolectric.buildActivity(SellHomeActivity.class, intent).setup().get();
		View root = home.getWindow().getDecorView();
		ListView list = (ListView) home.findViewById(R.id.xlistview);
		// Waits for both the deal rows and the sub-category tiles, which load separately.
		waitUntil(() -> goods(list).size() == 2 && texts(root).contains("KTV"));
		assertEquals(Arrays.asList("单人泡馍", "夜场欢唱套餐"), goods(list));
		assertTrue(texts(root).containsAll(Arrays.asList("休闲娱乐", "足疗按摩", "单人泡馍")));
		// withText climbs to the clickable ancestor, since the tile's text view itself may carry
		// no listener.
		withText(root, "KTV").performClick();
		TabOfNearbyMerchantActivity nearby = next(TabOfNearbyMerchantActivity.class);
		// The KTV tile opens Nearby with category id 41 as the categoryBean extra.
		assertEquals(41, ((GrouponShopCategoryBean) nearby.getIntent().getSerializableExtra("categoryBean")).getId());
	}

	/** Job 10: a good with its shop and three of its comments; collect then uncollect it; its picture-text page. */
	@Test
	public void goodDetailCollectsAndUncollects() {
		logIn(601);
		Intent intent = new Intent().putExtra("id", 1).putExtra("shop_id", 1);
		GrouponGoodDetailActivity good = Robolectric.buildActivity(GrouponGoodDetailActivity.class, intent).setup().get();
		View root = good.getWindow().getDecorView();
		waitUntil(() -> texts(root).contains("双人泡馍套餐") && texts(root).contains("老孙家泡馍(小寨店)") && texts(root).contains("第二次来了，还是那个味"));
		// Only some comments are shown on the good page, so this seeded comment must not appear.
		assertFalse(texts(root).contains("泡馍地道，汤很浓"));

		// rl_right toggles the collection. The first tap adds one row of type "3" for good 1, and
		// the second removes it.
		good.findViewById(R.id.rl_right).performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, collected(601, "3", 1));
		good.findViewById(R.id.rl_right).performClick();
		waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, collected(601, "3", 1));

		good.findViewById(R.id.ll_template).performClick();
		TWGrouponDetailActivity tw = next(TWGrouponDetailActivity.class);
		// The picture-text page gets the whole good bean, not only its id.
		assertEquals(1, ((GrouponGoodBean) tw.getIntent().getSerializableExtra("goodBean")).getId());
	}

	/** Logged out, the picture-text page closes its progress dialog, and its collect button asks for a login. */
	@Test
	public void pictureTextPageLoggedOut() {
		AccountTest.logOut();
		GrouponGoodBean bean = new Gson().fromJson(server.state().find("groupon_goods", 1), GrouponGoodBean.class);
		TWGrouponDetailActivity tw = Robolectric.buildActivity(TWGrouponDetailActivity.class,
				new Intent().putExtra("goodBean", bean)).setup().get();
		// Logged out, the progress dialog is already closed once setup ends.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		tw.findViewById(R.id.rl_collect).performClick();
		// With no user, the collect button sends the user to the login screen.
		next(LoginAndRegisterActivity.class);
	}

	/** Job 11: a shop with its goods and comment count; collect it; its photos, all its goods and the route to it. */
	@Test
	public void shopDetailShowsGoodsPhotosAndRoute() {
		logIn(602);
		GrouponShopDetailActivity shop = Robolectric.buildActivity(GrouponShopDetailActivity.class,
				new Intent().putExtra("id", 1)).setup().get();
		View root = shop.getWindow().getDecorView();
		// 查看全部5条评论 and 团购(2) come from separate replies, so the wait needs both.
		waitUntil(() -> texts(root).contains("查看全部5条评论") && texts(root).contains("团购(2)"));
		assertTrue(texts(root).containsAll(Arrays.asList("老孙家泡馍(小寨店)", "羊肉泡馍2份+凉菜1份", "羊肉泡馍1份")));

		shop.findViewById(R.id.rl_right).performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// Shops are stored in the collections table with type "2".
		assertEquals(1, collected(602, "2", 1));

		shop.findViewById(R.id.btn_image_number).performClick();
		GrouponShopImagesActivity images = next(GrouponShopImagesActivity.class);
		GridView grid = (GridView) images.findViewById(R.id.gridview);
		// Grid position 1 is the second photo, so the pager shows 2/2.
		grid.getAdapter().getView(1, null, grid).performClick();
		ImagePagerActivity pager = next(ImagePagerActivity.class);
		assertEquals("2/2", ((TextView) pager.findViewById(R.id.tv_indicator)).getText().toString());

		shop.findViewById(R.id.ll_run_map).performClick();
		RoutePlanNewActivity route = next(RoutePlanNewActivity.class);
		// The route screen gets the shop's latitude as end_latitude.
		assertEquals(34.2235, route.getIntent().getDoubleExtra("end_latitude", 0), 1e-9);

		shop.findViewById(R.id.ll_group_good).performClick();
		GrouponShopGoodsActivity goods = next(GrouponShopGoodsActivity.class);
		ListView all = (ListView) goods.findViewById(R.id.xlistview);
		// The full goods list must include 单人泡馍.
		waitUntil(() -> goods(all).contains("单人泡馍"));
	}

	/** Job 12: a shop's comments, all of them on the first page and only those with photos on the second. */
	@Test
	public void commentsByImageType() {
		GrouponCommentActivity comments = Robolectric.buildActivity(GrouponCommentActivity.class,
				new Intent().putExtra("type", 1).putExtra("shop_id", 1)).setup().get();
		ViewPager pager = (ViewPager) comments.findViewById(R.id.viewPager);
		// Page 0 holds all 5 comments and page 1 only the 2 with photos. rows returns -1 until a
		// page is ready, so the wait keeps polling.
		waitUntil(() -> rows(pager, 0) == 5 && rows(pager, 1) == 2);
	}

	/**
	 * Returns -1 while the fragment has no view or its list has no adapter. Otherwise it gives the
	 * adapter count minus header and footer views.
	 */
	private static int rows(ViewPager pager, int page) {
		FragmentPagerAdapter a = (FragmentPagerAdapter) pager.getAdapter();
		View v = a.getItem(page).getView();
		if (v == null)
			return -1;
		ListView lv = v.findViewById(R.id.xlistview);
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/**
	 * type is compared as a string, so callers pass "2" or "3" and not a number.
	 */
	private static int collected(int userId, String type, int itemId) {
		int n = 0;
		for (JsonObject row : server.state().table("collections"))
			if (row.get("user_id").getAsInt() == userId && row.get("type").getAsString().equals(type) && row.get("item_id").getAsInt() == itemId)
				n++;
		return n;
	}

	/** The innermost view showing exactly this text, or its clickable ancestor. */
	private static View withText(View view, String text) {
		// Depth-first in child order with exact text equality. From a match it climbs until a view
		// has click listeners or its parent is no longer a View. If no such view exists it returns
		// the topmost view above the text. It returns null when no view has the text.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			View v = view;
			while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View)
				v = (View) v.getParent();
			return v;
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static Activity nearbyTab() {
		// Tab index 1 is the Nearby tab, which the local activity manager holds under the "search"
		// tag.
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
		tabs.getTabHost().setCurrentTab(1);
		return tabs.getLocalActivityManager().getActivity("search");
	}

	private static PopupWindow popup() {
		// The popup shown most recently in the application, so callers read it right after the
		// click that opens it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Clicks the row of a popup list whose bean's text is name. */
	private static void pick(ListView lv, String name) {
		ListAdapter a = lv.getAdapter();
		// Builds each row view to read its texts and clicks the first row with one text equal to
		// name. It throws an AssertionError if none matches.
		for (int i = 0; i < a.getCount(); i++)
			if (texts(a.getView(i, null, lv)).contains(name)) {
				lv.performItemClick(a.getView(i, null, lv), i, i);
				return;
			}
		throw new AssertionError(name + " not in the popup");
	}

	private static List<GrouponShopBean> shops(ListView lv) {
		List<GrouponShopBean> out = new ArrayList<>();
		ListAdapter a = lv.getAdapter();
		// A null adapter gives an empty list, so waits can poll before the first load ends.
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (a.getItem(i) instanceof GrouponShopBean)
				out.add((GrouponShopBean) a.getItem(i));
		return out;
	}

	private static List<String> goods(ListView lv) {
		List<String> out = new ArrayList<>();
		// Keeps only GrouponGoodBean items and returns their titles in list order.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i) instanceof GrouponGoodBean)
				out.add(((GrouponGoodBean) lv.getAdapter().getItem(i)).getTitle());
		return out;
	}

	private static List<String> names(List<GrouponShopBean> shops) {
		// Shop names in the given order, so asserting on the list checks the sort as well.
		List<String> out = new ArrayList<>();
		for (GrouponShopBean s : shops)
			out.add(s.getName());
		return out;
	}
}
