/*
 * Drives the payment, recharge, pay-password and balance screens against the test server's user
 * and order rows. Each test checks toasts, started activities, the order's status on the server
 * and the user stored on the device. Before each test the static handler_ fields of both order
 * detail activities are cleared. payGroupon and the takeout test build PaymentActivity from a
 * server order row, with type 1 for groupon and 2 for takeout. payByBalance picks balance,
 * confirms and enters the password in the dialog. click idles the main looper after each tap so
 * that work it posted runs before the next step.
 */
package com.melladex.guotuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melladex.guotuan.alipay.wx.WeiXinPayActivity;
import com.melladex.guotuan.alipay.zhifubao.PaySuccOrFailActivity;
import com.melladex.guotuan.bean.WeiXinPayBean;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.groupbuy.activity.GrouponOrderDetailActivity;
import com.melladex.guotuan.groupbuy.bean.GrouponOrderBean;
import com.melladex.guotuan.host.AppTestBase;
import com.melladex.guotuan.myinfo.activity.balance.BalanceOrIntegralHistoryActivity;
import com.melladex.guotuan.myinfo.activity.balance.BalanceOrIntegralMainActiviy;
import com.melladex.guotuan.myinfo.activity.pay.PaymentActivity;
import com.melladex.guotuan.myinfo.activity.setpaypwd.SetPayPwdAlreadyActivity;
import com.melladex.guotuan.myinfo.activity.setpaypwd.SetPayPwdFinishHintActivity;
import com.melladex.guotuan.myinfo.activity.setpaypwd.SetPayPwdFristActivity;
import com.melladex.guotuan.myinfo.activity.setpaypwd.SetPayPwdQuestionActivity;
import com.melladex.guotuan.takeout.activity.TakeoutOrderDetailActivity;
import com.melladex.guotuan.takeout.bean.TakeoutOrderBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 17-20: pay an order, recharge, the pay password, points and balance with history (users/orders 801-806 of pay.json). */
public class PaymentTest extends AppTestBase {

	/**
	 * Both handler_ fields are static and so outlive a test; nulling them starts each test as if
	 * no order detail screen were open.
	 */
	@Before
	public void noOrderScreenOpen() {
		GrouponOrderDetailActivity.handler_ = null;
		TakeoutOrderDetailActivity.handler_ = null;
	}

	/**
	 * User 801 has no pay password, so choosing balance leads through the prompt dialog into the
	 * three-step set-password flow.
	 */
	@Test
	public void setPayPasswordWhenPayingWithoutOne() {
		logIn(801);
		PaymentActivity pay = payGroupon(801);
		click(pay, R.id.lay_card);
		click(pay, R.id.confirm_pay);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		SetPayPwdFristActivity first = next(SetPayPwdFristActivity.class);
		type(first, R.id.et_pay_pwd, "246810");
		type(first, R.id.et_pay_pwd_again, "246810");
		click(first, R.id.btn_xiayibu);
		SetPayPwdQuestionActivity question = next(SetPayPwdQuestionActivity.class);
		click(question, R.id.rl_question);
		// The question dialog's "确定" button is found by its text among the touchable views of the
		// dialog window.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		type(question, R.id.et_answer, "李四");
		click(question, R.id.btn_xiayibu);
		next(SetPayPwdFinishHintActivity.class);
		// The stored user is updated after the server replies, so the test waits for the new
		// password rather than reading it at once.
		waitUntil(() -> "246810".equals(new UserDBUtils(RuntimeEnvironment.getApplication()).getDbUserData().getPay_password()));
		// The server row keeps the chosen question and the answer typed above.
		assertEquals("您父亲的名字是？", server.state().find("users", 801).get("security_question").getAsString());
		assertEquals("李四", server.state().find("users", 801).get("answer").getAsString());
	}

	/**
	 * User 806 already has a password, so the old one typed here (111111) is refused. The
	 * forgot-password path with answer 张三 then sets 333333 on the server.
	 */
	@Test
	public void changePayPasswordRefusesWrongOldOneThenResetsByAnswer() {
		logIn(806);
		SetPayPwdAlreadyActivity already = Robolectric.buildActivity(SetPayPwdAlreadyActivity.class).setup().get();
		click(already, R.id.rl_update_pay_pwd);
		type(already, R.id.et_old_pwd, "111111");
		type(already, R.id.et_new_pwd, "222222");
		type(already, R.id.et_new_pwd_again, "222222");
		click(already, R.id.btn_update);
		waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		click(already, R.id.rl_forget_pay_pwd);
		type(already, R.id.et_answer, "张三");
		type(already, R.id.et_forget_pwd, "333333");
		type(already, R.id.et_forget_pwd_again, "333333");
		click(already, R.id.btn_forget);
		next(SetPayPwdFinishHintActivity.class);
		assertEquals("333333", server.state().find("users", 806).get("pay_password").getAsString());
	}

	@Test
	public void payByBalanceWrongThenRightPassword() {
		logIn(802);
		// an order page opened and closed before
		Robolectric.buildActivity(GrouponOrderDetailActivity.class, new Intent().putExtra("id", 802)).setup().destroy();
		PaymentActivity pay = payGroupon(802);
		// A wrong password is refused and leaves the order at status 1.
		payByBalance(pay, "000000");
		waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, status("groupon_orders", 802));
		payByBalance(pay, "135790");
		// The right password pays the order, which moves it to status 2 and starts the detail
		// screen for order 802.
		waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GrouponOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(802, detail.getIntExtra("id", 0));
		assertEquals(2, status("groupon_orders", 802));
		// The device's stored balance is refreshed after payment, so the test waits for 70.0.
		waitUntil(() -> new UserDBUtils(RuntimeEnvironment.getApplication()).getDbUserData().getBalance() == 70.0);
	}

	@Test
	public void tooLowBalanceIsRefused() {
		logIn(803); // the stored user still shows 100; meanwhile the balance went down to 20
		// Only the server row is lowered, so the server refuses the payment with 余额不足 and leaves
		// both the order status and the balance unchanged.
		server.state().find("users", 803).addProperty("balance", 20.0);
		payByBalance(payGroupon(803), "135790");
		waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, status("groupon_orders", 803));
		assertEquals(20.0, server.state().find("users", 803).get("balance").getAsDouble(), 0);
	}

	@Test
	public void alipayAndWeChatStandInsLeaveTheOrderUnpaid() {
		logIn(804);
		PaymentActivity pay = payGroupon(804); // ¥2.10
		// With Alipay chosen, the flow ends in a cancel toast and the order stays unpaid.
		click(pay, R.id.confirm_pay); // Alipay is the default
		waitUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
		click(pay, R.id.lay_weiixn);
		click(pay, R.id.confirm_pay);
		WeiXinPayActivity wx = next(WeiXinPayActivity.class);
		// The WeChat bean carries the price in fen: ¥2.10 × 100 = "210".
		assertEquals("210", ((WeiXinPayBean) wx.getIntent().getSerializableExtra("pay")).getPrice());
		PaySuccOrFailActivity result = next(PaySuccOrFailActivity.class); // started after the waiting screen
		assertTrue(texts(result.getWindow().getDecorView()).contains("支付失败"));
		assertEquals(1, status("groupon_orders", 804));
	}

	@Test
	public void rechargeListsTheOptionsAndTakesAPick() {
		logIn(804);
		// Type 2 opens the balance view of the shared balance/points screen.
		BalanceOrIntegralMainActiviy balance = open(BalanceOrIntegralMainActiviy.class, 2);
		click(balance, R.id.ll_chongzhi);
		PaymentActivity pay = next(PaymentActivity.class);
		TextView price = (TextView) pay.findViewById(R.id.tv_price);
		// The price text is set once the recharge options load, so the test waits for it. The
		// first option gives 49.50.
		waitUntil(() -> "售价：49.50元".equals(price.getText().toString()));
		ListView options = (ListView) pay.findViewById(R.id.lv_recharge_type);
		assertEquals(1, options.getAdapter().getCount()); // three to a row
		// Tapping the row's tv_recharge_1 cell switches the price to 98.00.
		options.getAdapter().getView(0, null, options).findViewById(R.id.tv_recharge_1).performClick();
		waitUntil(() -> "售价：98.00元".equals(price.getText().toString()));
	}

	@Test
	public void balanceAndItsHistoryShowATakeoutPayment() {
		logIn(805);
		// The takeout order row is turned into the bean PaymentActivity expects under type 2.
		TakeoutOrderBean order = new Gson().fromJson(server.state().find("takeout_orders", 805), TakeoutOrderBean.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("type", 2)
				.putExtra("takeoutOrderBean", order);
		payByBalance(Robolectric.buildActivity(PaymentActivity.class, intent).setup().get(), "135790");
		waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(TakeoutOrderDetailActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, status("takeout_orders", 805));
		// The stored balance is refreshed to 40.00, the value the balance screen then shows.
		waitUntil(() -> new UserDBUtils(RuntimeEnvironment.getApplication()).getDbUserData().getBalance() == 40.0);

		BalanceOrIntegralMainActiviy balance = open(BalanceOrIntegralMainActiviy.class, 2);
		assertTrue(texts(balance.findViewById(R.id.tv_total)).contains("40.00"));
		// The payment appears on the balance screen as a row naming the takeout order P8T805, and
		// in the history as -20.00.
		waitUntil(() -> rows((ListView) balance.findViewById(R.id.listview)).contains("外卖订单支付 P8T805"));
		click(balance, R.id.ll_history);
		BalanceOrIntegralHistoryActivity history = next(BalanceOrIntegralHistoryActivity.class);
		waitUntil(() -> rows((ListView) history.findViewById(R.id.xlistview)).contains("-20.00"));
	}

	private static PaymentActivity payGroupon(int id) {
		// The server's order row is read into a GrouponOrderBean by Gson and passed under type 1.
		GrouponOrderBean order = new Gson().fromJson(server.state().find("groupon_orders", id), GrouponOrderBean.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("type", 1)
				.putExtra("grouponOrderBean", order);
		return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
	}

	private static <T extends Activity> T open(Class<T> cls, int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("type", type);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Balance, 确认支付, the password in the dialog, 确定. */
	private static void payByBalance(PaymentActivity pay, String pwd) {
		// Toasts are reset so a wait on a toast text sees only this attempt's toast, not an
		// identical one from an earlier payment.
		ShadowToast.reset();
		click(pay, R.id.lay_card);
		click(pay, R.id.confirm_pay);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The password goes into the first child of the grid password view, which is cast to
		// EditText.
		View grid = dialog.findViewById(R.id.gridPasswordView1);
		((EditText) ((android.view.ViewGroup) grid).getChildAt(0)).setText(pwd);
		dialog.findViewById(R.id.btn_confirm).performClick();
	}

	private static int status(String table, int id) {
		// Reads the status straight from the server row, not from any screen.
		return server.state().find(table, id).get("status").getAsInt();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Without idling the main looper, dialogs and started activities posted by the click would
		// not exist yet when the next step looks for them.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static View find(View root, String text) {
		// Only touchable views are searched. contentEquals compares the CharSequence text without
		// turning it into a String first.
		for (View v : root.getTouchables())
			if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
				return v;
		// Fails the test when no touchable view has the text.
		throw new AssertionError("no " + text);
	}

	/** Every text of every row the list's adapter makes. */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		// With no adapter set yet the list is empty rather than an error, so a caller waiting for
		// a row keeps waiting.
		if (list.getAdapter() != null)
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				out.addAll(texts(list.getAdapter().getView(i, null, list)));
		return out;
	}
}
