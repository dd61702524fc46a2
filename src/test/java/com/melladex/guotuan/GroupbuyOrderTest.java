package com.melladex.guotuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melladex.guotuan.groupbuy.activity.GrouponGoodDetailActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponMakeOrderActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponOrderCodeActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponOrderDetailActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponToCommentActivity;
import com.melladex.guotuan.groupbuy.bean.GrouponGoodBean;
import com.melladex.guotuan.groupbuy.bean.GrouponOrderBean;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.host.AppTestBase;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.myinfo.activity.pay.PaymentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import server.State;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Group-buy ordering (jobs 13-16); users 701-704 and their orders come from groupbuyorder.json. */
public class GroupbuyOrderTest extends AppTestBase {

	private static JsonObject row(String table, int id) {
		return server.state().find(table, id);
	}

	private static <T extends Activity> T open(Class<T> cls, Intent extras) {
		return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	private static GrouponMakeOrderActivity makeOrder(int goodId) {
		GrouponGoodBean good = new Gson().fromJson(row("groupon_goods", goodId), GrouponGoodBean.class);
		GrouponMakeOrderActivity mo = open(GrouponMakeOrderActivity.class, new Intent().putExtra("goodBean", good));
		View points = mo.findViewById(R.id.ll_integral);
		waitUntil(() -> points.getVisibility() == View.VISIBLE); // the shop's reply: it takes points
		return mo;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Each adapter row's view, as the list builds it. */
	private static List<View> rows(ListView list) {
		List<View> out = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++)
			out.add(adapter.getView(i, null, list));
		return out;
	}

	private static void confirm() {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void orderTakesAtMost500PointsAndGoesToPayment() {
		logIn(701); // 800 points
		GrouponMakeOrderActivity mo = makeOrder(1); // 39 yuan
		mo.findViewById(R.id.rl_add).performClick();
		mo.findViewById(R.id.rl_integral).performClick();
		assertEquals("78.00", text(mo, R.id.tv_total_price));
		assertEquals("73.00", text(mo, R.id.tv_true_price));
		mo.findViewById(R.id.btn_ensure).performClick();
		waitUntil(mo::isFinishing);
		Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
		GrouponOrderBean order = (GrouponOrderBean) pay.getSerializableExtra("grouponOrderBean");
		assertEquals(73.0, order.getSum(), 0.001);
		JsonObject stored = row("groupon_orders", order.getId());
		assertEquals(order.getCode(), stored.get("code").getAsString());
		assertEquals(1, stored.get("status").getAsInt());
		assertEquals(2, stored.get("total_num").getAsInt());
		assertEquals(300, row("users", 701).get("integral").getAsInt());
	}

	@Test
	public void hotelAppointmentCountsNightsAndOpensTheOrder() {
		logIn(701);
		String in = day(1), out = day(3);
		PreferencesManager.getInstance().setHotelInday(in);
		PreferencesManager.getInstance().setHotelOutday(out);
		GrouponMakeOrderActivity mo = makeOrder(5); // 159 a night, needs the hotel's consent
		assertEquals("318.00", text(mo, R.id.tv_total_price));
		mo.findViewById(R.id.btn_ensure).performClick();
		waitUntil(mo::isFinishing);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GrouponOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		JsonObject stored = row("groupon_orders", detail.getIntExtra("id", 0));
		assertEquals(1, stored.get("is_appointment").getAsInt());
		assertEquals(in + " 00:00:00", stored.get("access_time").getAsString());
		assertEquals(318.0, stored.get("sum").getAsDouble(), 0.001);
	}

	private static String day(int fromToday) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd")
				.format(new java.util.Date(System.currentTimeMillis() + fromToday * 86400000L));
	}

	@Test
	public void ordersTabListsOrdersAndCancelsAnUnpaidOne() {
		UserBean user = logIn(702);
		new UserDBUtils(RuntimeEnvironment.getApplication()).userCreateUpdate(true, user, false); // logged out
		chooseArea(101);
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		assertEquals(LoginAndRegisterActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		logIn(702);
		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		waitUntil(() -> tabs.getLocalActivityManager().getActivity("order") != null);
		Activity orders = tabs.getLocalActivityManager().getActivity("order");
		ViewPager pager = (ViewPager) orders.findViewById(R.id.viewPager);
		Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
		waitUntil(() -> fragment.getView() != null
				&& ((ListView) fragment.getView().findViewById(R.id.xlistview)).getAdapter().getCount() > 3);
		View page = fragment.getView();
		ListView list = (ListView) page.findViewById(R.id.xlistview);
		List<View> rows = rows(list);
		assertEquals(3, rows.size());
		assertEquals("[欢唱3小时(小包), 退款成功]", texts(rows.get(0)).subList(0, 2).toString());
		assertTrue(texts(rows.get(0)).contains("￥68.00"));
		assertEquals("待评价", texts(rows.get(1)).get(1));
		assertEquals("未付款", texts(rows.get(2)).get(1));

		rows.get(2).findViewById(R.id.btn_cancel).performClick();
		confirm();
		waitUntil(() -> "已取消".equals(texts(rows(list).get(2)).get(1)));
		assertEquals(5, row("groupon_orders", 7021).get("status").getAsInt());

		rows(list).get(1).performClick();
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GrouponOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(7022, detail.getIntExtra("id", 0));
	}

	@Test
	public void detailShowsCodesAndRefundsAPaidOrder() {
		logIn(703);
		GrouponOrderDetailActivity od = open(GrouponOrderDetailActivity.class,
				new Intent().putExtra("id", 7031).putExtra("shop_id", 1).putExtra("expiry_date", "2026-12-31"));
		ListView codes = (ListView) od.findViewById(R.id.listViewCode);
		waitUntil(() -> codes.getAdapter() != null && codes.getAdapter().getCount() == 2); // one code a unit
		assertEquals("未验证", texts(rows(codes).get(0)).get(1));
		assertEquals(View.VISIBLE, od.findViewById(R.id.ll_use_no).getVisibility());

		// one code used, the other not yet given its picture
		List<JsonObject> stored = State.filter(server.state().table("groupon_codes"), "order_id", "7031");
		stored.get(0).addProperty("is_check", 1);
		stored.get(1).addProperty("image", "");
		od.findViewById(R.id.ll_code).performClick();
		GrouponOrderCodeActivity all = next(GrouponOrderCodeActivity.class);
		ListView allCodes = (ListView) all.findViewById(R.id.xlistview);
		waitUntil(() -> rows(allCodes).size() == 2);
		int top = allCodes.getHeaderViewsCount();
		View reused = allCodes.getAdapter().getView(top, null, allCodes);
		assertTrue(texts(reused).contains("已验证"));
		assertTrue(texts(allCodes.getAdapter().getView(top + 1, reused, allCodes)).contains("未验证"));

		od.findViewById(R.id.btn_apply_return).performClick();
		confirm();
		waitUntil(() -> od.findViewById(R.id.ll_tuikuan).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, od.findViewById(R.id.ll_code).getVisibility());
		assertEquals(1, row("groupon_orders", 7031).get("is_return").getAsInt());
		assertEquals(578.0, row("users", 703).get("balance").getAsDouble(), 0.001);
	}

	@Test
	public void commentOnAConsumedOrderWithAPhoto() {
		logIn(704);
		GrouponOrderBean order = new Gson().fromJson(row("groupon_orders", 7041), GrouponOrderBean.class);
		GrouponToCommentActivity tc = open(GrouponToCommentActivity.class, new Intent().putExtra("grouponOrderBean", order));
		tc.findViewById(R.id.iv_zhengmian).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.paizhao).performClick();
		Intent camera = shadowOf(tc).getNextStartedActivityForResult().intent;
		shadowOf(tc).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
		((RatingBar) tc.findViewById(R.id.rb_comment_item)).setRating(4);
		((EditText) tc.findViewById(R.id.et_repairs_replay_content)).setText("周末来唱歌，服务热情");
		tc.findViewById(R.id.btn_comment).performClick();
		waitUntil(tc::isFinishing);

		List<JsonObject> mine = server.state().table("groupon_comments").stream()
				.filter(c -> c.get("user_id").getAsInt() == 704).collect(java.util.stream.Collectors.toList());
		assertEquals(1, mine.size());
		assertEquals(3, mine.get(0).get("good_id").getAsInt());
		assertEquals(4.0, mine.get(0).get("star").getAsDouble(), 0.001);
		assertEquals("周末来唱歌，服务热情", mine.get(0).get("content").getAsString());
		assertTrue(mine.get(0).get("images").getAsString().contains("/guotuan/upload/"));
		assertEquals(4, row("groupon_orders", 7041).get("status").getAsInt());
		GrouponGoodDetailActivity good = open(GrouponGoodDetailActivity.class, new Intent().putExtra("id", 3).putExtra("shop_id", 2));
		waitUntil(() -> texts(good.getWindow().getDecorView()).contains("周末来唱歌，服务热情"));
	}

	@Test
	public void commentNeedsTextOrAPhoto() {
		logIn(704);
		GrouponOrderBean order = new Gson().fromJson(row("groupon_orders", 7041), GrouponOrderBean.class);
		GrouponToCommentActivity tc = open(GrouponToCommentActivity.class, new Intent().putExtra("grouponOrderBean", order));
		int before = server.state().table("groupon_comments").size();
		tc.findViewById(R.id.btn_comment).performClick();
		assertEquals("请填写评价内容或者上传评价图片", ShadowToast.getTextOfLatestToast());
		assertFalse(tc.isFinishing());
		assertEquals(before, server.state().table("groupon_comments").size());
	}
}
