package com.melladex.guotuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melladex.guotuan.db.TakeoutAddFoodDBUtils;
import com.melladex.guotuan.db.TakeoutAddrDBUtils;
import com.melladex.guotuan.host.AppTestBase;
import com.melladex.guotuan.map.BdActivity;
import com.melladex.guotuan.map.baidu.MapDetailsBean;
import com.melladex.guotuan.myinfo.activity.pay.PaymentActivity;
import com.melladex.guotuan.takeout.activity.TakeoutMakeOrderActivity;
import com.melladex.guotuan.takeout.activity.TakeoutMakeOrderEditActivity;
import com.melladex.guotuan.takeout.activity.TakeoutOrderDetailActivity;
import com.melladex.guotuan.takeout.activity.TakeoutShopDetailActivity;
import com.melladex.guotuan.takeout.activity.TakeoutToCommentActivity;
import com.melladex.guotuan.takeout.activity.addr.AddNewTakeoutArddessActivity;
import com.melladex.guotuan.takeout.activity.addr.TakeoutAddressListActivity;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBean;
import com.melladex.guotuan.takeout.bean.TakeoutFoodBean;
import com.melladex.guotuan.takeout.bean.TakeoutOrderBean;
import com.melladex.guotuan.takeout.bean.TakeoutShopBean;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Takeout ordering: place an order, addresses, the orders list and its actions, status, reorder, review. */
public class TakeoutOrderTest extends AppTestBase {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final Gson gson = new Gson();

	@Test
	public void orderFromTheCartToTheDefaultAddressWithTimeBoxAndRemark() throws Exception {
		logIn(1010);
		new TakeoutAddrDBUtils(ctx).takeoutAddrCreateUpdate(true, new TakeoutAddressBean());
		TakeoutAddFoodDBUtils cart = new TakeoutAddFoodDBUtils(ctx);
		cart.deleteByShopId(901);
		cart.updateById(food(9011, "", 12, 2));
		cart.updateById(food(9012, "大份", 10, 2));
		TakeoutShopBean shop = gson.fromJson(server.state().find("takeout_shops", 901), TakeoutShopBean.class);
		TakeoutMakeOrderActivity page = Robolectric.buildActivity(TakeoutMakeOrderActivity.class,
				new Intent(ctx, TakeoutMakeOrderActivity.class).putExtra("shopBean", shop)).setup().get();
		// goods (12+1)*2 + (10+0.5)*2 = 47, tier cut 5 (from 40), delivery fee 4 to the default address
		waitUntil(() -> "46.00".equals(text(page, R.id.tv_money)));
		assertEquals("王先生", text(page, R.id.tv_name));
		assertEquals("宝鸡市渭滨区经二路20号3单元501", text(page, R.id.tv_address));

		page.findViewById(R.id.rl_want_time).performClick();
		PopupWindow pop = field(page, "popTime");
		ListView hours = (ListView) pop.getContentView().findViewById(R.id.lv_hour);
		int last = hours.getAdapter().getCount() - 1;
		String slot = texts(hours.getAdapter().getView(last, null, hours)).get(0);
		hours.performItemClick(null, last, last);
		pop.getContentView().findViewById(R.id.tv_confirm).performClick();
		waitUntil(() -> slot.equals(text(page, R.id.tv_want_time)));

		page.findViewById(R.id.ll_box).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		assertEquals("清姜路智能外卖柜B", text(page, R.id.tv_send_name));

		page.findViewById(R.id.rl_ps).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
		TakeoutMakeOrderEditActivity editPage = Robolectric.buildActivity(TakeoutMakeOrderEditActivity.class, edit.intent).setup().get();
		((EditText) editPage.findViewById(R.id.et_feedback)).setText("不要香菜");
		editPage.findViewById(R.id.btn_xiayibu).performClick();
		shadowOf(page).receiveResult(edit.intent, shadowOf(editPage).getResultCode(), shadowOf(editPage).getResultIntent());
		assertEquals("不要香菜", text(page, R.id.tv_ps));

		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// drops the remark screen's start
		}
		page.findViewById(R.id.tv_make_order).performClick();
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
		TakeoutOrderBean bean = (TakeoutOrderBean) pay.getSerializableExtra("takeoutOrderBean");
		assertEquals(46.0, bean.getSum(), 0.001);
		JsonObject row = server.state().find("takeout_orders", bean.getId());
		assertEquals(bean.getCode(), State.str(row, "code"));
		assertEquals("1", State.str(row, "status"));
		assertEquals("清姜路智能外卖柜B", State.str(row, "send_box_name"));
		assertEquals(slot, State.str(row, "want_send_time"));
		assertEquals("不要香菜", State.str(row, "descr"));
		assertTrue(cart.getShopList(901).isEmpty());
		assertTrue(page.isFinishing());
	}

	@Test
	public void addAddressPickedOnTheMapThenEditAndDeleteIt() throws Exception {
		logIn(1011);
		ActivityController<TakeoutAddressListActivity> list = Robolectric.buildActivity(TakeoutAddressListActivity.class,
				new Intent(ctx, TakeoutAddressListActivity.class).putExtra("type", 0)).setup();
		waitUntil(() -> rows(list.get(), R.id.xlistview).getCount() == 1);
		list.get().findViewById(R.id.top_title).findViewById(R.id.rl_right).performClick();
		AddNewTakeoutArddessActivity add = next(AddNewTakeoutArddessActivity.class);
		((EditText) add.findViewById(R.id.et_my_name)).setText("赵六");
		((EditText) add.findViewById(R.id.et_phone)).setText("13800002222");
		((EditText) add.findViewById(R.id.et_house_number)).setText("5号楼302");
		add.findViewById(R.id.rl_floor).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick(); // 确定 on the first floor
		assertEquals("1号楼", text(add, R.id.tv_floor));

		add.findViewById(R.id.lay_arddess_choose).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(1111, pick.requestCode);
		BdActivity map = Robolectric.buildActivity(BdActivity.class, pick.intent).setup().get();
		ListView places = (ListView) map.findViewById(R.id.lv_name);
		waitUntil(() -> places.getAdapter().getCount() > 0);
		places.getAdapter().getView(0, null, places).performClick();
		assertEquals(2222, shadowOf(map).getResultCode());
		MapDetailsBean place = (MapDetailsBean) shadowOf(map).getResultIntent().getSerializableExtra("mapDetailsBean");
		shadowOf(add).receiveResult(pick.intent, 2222, shadowOf(map).getResultIntent());
		add.findViewById(R.id.top_title).findViewById(R.id.rl_right).performClick();
		waitUntil(add::isFinishing);
		JsonObject saved = only(State.filter(server.state().table("takeout_addresses"), "name", "赵六"));
		assertEquals(place.getAddress(), State.str(saved, "address"));
		assertEquals(Double.parseDouble(place.getLat()), State.num(saved, "latitude"), 1e-9);
		assertEquals("1号楼", State.str(saved, "floor_name"));

		list.pause().resume();
		waitUntil(() -> rows(list.get(), R.id.xlistview).getCount() == 2);
		rowView(list.get(), R.id.xlistview, rowOf(list.get(), "赵六")).performClick();
		AddNewTakeoutArddessActivity edit = next(AddNewTakeoutArddessActivity.class);
		assertEquals(place.getAddress(), text(edit, R.id.tv_arddess));
		((EditText) edit.findViewById(R.id.et_my_name)).setText("赵六六");
		edit.findViewById(R.id.top_title).findViewById(R.id.rl_right).performClick();
		waitUntil(edit::isFinishing);
		assertEquals("赵六六", State.str(server.state().find("takeout_addresses", saved.get("id")), "name"));
		assertEquals("1号楼", State.str(server.state().find("takeout_addresses", saved.get("id")), "floor_name"));

		list.pause().resume();
		waitUntil(() -> rowOf(list.get(), "赵六六") >= 0);
		rowView(list.get(), R.id.xlistview, rowOf(list.get(), "赵六六")).performClick();
		AddNewTakeoutArddessActivity del = next(AddNewTakeoutArddessActivity.class);
		del.findViewById(R.id.btn_del).performClick();
		waitUntil(del::isFinishing);
		assertEquals("删除收货地址成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(State.filter(server.state().table("takeout_addresses"), "name", "赵六六").isEmpty());
	}

	@Test
	public void cancelAnUnpaidOrderInTheOrdersTab() {
		logIn(1011);
		Fragment orders = takeoutOrders();
		int row = orderRow(orders, 9101);
		assertTrue(texts(rowView(orders, row)).contains("待付款"));
		rowView(orders, row).findViewById(R.id.btn_cancel).performClick();
		confirmDialog();
		waitUntil(() -> State.num(server.state().find("takeout_orders", 9101), "status") == 10);
		waitUntil(() -> texts(rowView(orders, orderRow(orders, 9101))).contains("用户取消订单"));
	}

	@Test
	public void orderStatusTimelineRemindsTheCourierAndConfirmsReceipt() {
		logIn(1011);
		TakeoutOrderDetailActivity detail = Robolectric.buildActivity(TakeoutOrderDetailActivity.class,
				new Intent(ctx, TakeoutOrderDetailActivity.class).putExtra("order_id", 9102)).setup().get();
		Fragment status = field(detail, "frag0");
		waitUntil(() -> texts(status.getView()).contains("订单编号WM202601060002"));
		ListView timeline = (ListView) status.getView().findViewById(R.id.listview_right);
		waitUntil(() -> timeline.getAdapter() != null && timeline.getAdapter().getCount() >= 4);
		assertEquals("订单已提交", texts(timeline.getAdapter().getView(0, null, timeline)).get(0));

		status.getView().findViewById(R.id.btn_remind).performClick();
		AlertDialog remind = (AlertDialog) ShadowDialog.getLatestDialog();
		String message = shadowOf(remind).getMessage().toString();
		assertTrue(message, message.startsWith("您确定要拨打快递员张师傅的电话进行催单吗？"));
		assertTrue(message, message.endsWith("13900009102"));
		remind.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		status.getView().findViewById(R.id.btn_confrim).performClick();
		confirmDialog();
		waitUntil(() -> State.num(server.state().find("takeout_orders", 9102), "status") == 5);
		assertTrue(State.str(server.state().find("takeout_orders", 9102), "receiving_time") != null);
	}

	@Test
	public void reorderFillsTheCartWithTheOrderGoods() {
		logIn(1011);
		TakeoutAddFoodDBUtils cart = new TakeoutAddFoodDBUtils(ctx);
		cart.deleteByShopId(901);
		Fragment orders = takeoutOrders();
		rowView(orders, orderRow(orders, 9102)).findViewById(R.id.btn_buy_again).performClick();
		TakeoutShopDetailActivity shop = next(TakeoutShopDetailActivity.class);
		waitUntil(() -> cart.getShopList(901).size() == 2);
		// the shop page shows the menu the goods come from
		ListView menu = (ListView) shop.findViewById(R.id.pinnedListView);
		waitUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0);
		for (TakeoutFoodBean f : cart.getShopList(901)) {
			assertEquals(f.getId() == 9011 ? "" : "大份", f.getStandard());
			assertEquals(f.getId() == 9011 ? 1 : 2, f.getPay_number());
		}
	}

	@Test
	public void reviewAReceivedOrderWithAPhoto() throws Exception {
		logIn(1011);
		Fragment orders = takeoutOrders();
		rowView(orders, orderRow(orders, 9103)).findViewById(R.id.btn_to_comment).performClick();
		TakeoutToCommentActivity page = next(TakeoutToCommentActivity.class);
		((RatingBar) page.findViewById(R.id.rb_comment_good)).setRating(4);
		((EditText) page.findViewById(R.id.et_repairs_replay_content)).setText("凉皮很筋道");
		File photo = new File(ctx.getCacheDir(), "review.jpg");
		page.saveFile(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), photo.getPath());
		page.findViewById(R.id.btn_comment).performClick();
		waitUntil(page::isFinishing);
		JsonObject review = only(State.filter(server.state().table("takeout_comments"), "order_id", "9103"));
		assertEquals("凉皮很筋道", State.str(review, "content"));
		assertEquals(4.0, State.num(review, "quality_star"), 0.001);
		assertEquals("901", State.str(review, "shop_id"));
		assertTrue(State.str(review, "images").contains("/guotuan/upload/"));
		assertEquals(6, (int) State.num(server.state().find("takeout_orders", 9103), "status"));
	}

	// --- helpers ---

	private TakeoutFoodBean food(int id, String standard, double price, int n) {
		TakeoutFoodBean f = gson.fromJson(server.state().find("takeout_foods", id), TakeoutFoodBean.class);
		f.setStandard(standard);
		f.setPrice(price);
		f.setPay_number(n);
		return f;
	}

	/** The Orders tab (login needed) on its 外卖订单 page. */
	private Fragment takeoutOrders() {
		chooseArea(101);
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		Activity order = tabs.getLocalActivityManager().getActivity("order");
		order.findViewById(R.id.tv_title_right).performClick();
		Fragment f = field(order, "frag1");
		waitUntil(() -> f.getView() != null && rows(f.getView(), R.id.xlistview).getCount() > 0);
		return f;
	}

	private void confirmDialog() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private int orderRow(Fragment orders, int id) {
		Adapter a = rows(orders.getView(), R.id.xlistview);
		for (int i = 0; i < a.getCount(); i++)
			if (((TakeoutOrderBean) a.getItem(i)).getId() == id)
				return i;
		throw new AssertionError("no order " + id);
	}

	private int rowOf(Activity list, String name) {
		Adapter a = rows(list, R.id.xlistview);
		for (int i = 0; i < a.getCount(); i++)
			if (name.equals(((TakeoutAddressBean) a.getItem(i)).getName()))
				return i;
		return -1;
	}

	private static Adapter rows(Activity a, int id) {
		return rows(a.getWindow().getDecorView(), id);
	}

	private static Adapter rows(View root, int id) {
		Adapter a = ((ListView) root.findViewById(id)).getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static View rowView(Activity a, int id, int pos) {
		return rows(a, id).getView(pos, null, (ListView) a.findViewById(id));
	}

	private static View rowView(Fragment f, int pos) {
		return rows(f.getView(), R.id.xlistview).getView(pos, null, (ListView) f.getView().findViewById(R.id.xlistview));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static JsonObject only(List<JsonObject> rows) {
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
