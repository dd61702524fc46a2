package com.melladex.guotuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melladex.guotuan.db.CommonParamsDBUtils;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.host.AppTestBase;
import com.melladex.guotuan.myinfo.activity.AboutActivity;
import com.melladex.guotuan.myinfo.activity.FeedbackActivity;
import com.melladex.guotuan.myinfo.activity.HtmlContentActivity;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginFindPwdActivity;
import com.melladex.guotuan.myinfo.activity.set.SetMainActivity;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.UserUtil;

import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountEndpoints;
import server.Fail;
import server.State;

/** Jobs 3-5: log in, register, reset the password, the My tab, settings. */
public class AccountTest extends AppTestBase {

	@Test
	public void logInWithWrongThenRightPassword() {
		logOut();
		Activity my = myTab();
		assertEquals(View.VISIBLE, my.findViewById(R.id.ll_btn).getVisibility());
		// the Orders tab needs a login
		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		LoginAndRegisterActivity login = next(LoginAndRegisterActivity.class);
		assertEquals("my", tabs.getTabHost().getCurrentTabTag());
		type(login, R.id.et_login_phone, "13900000401");
		type(login, R.id.et_login_pwd, "000000");
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserUtil.isLogin(login));
		type(login, R.id.et_login_pwd, "111111");
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(login::isFinishing);
		UserBean user = new UserDBUtils(login).getDbUserData();
		assertTrue(UserUtil.isLogin(login));
		assertEquals(401, user.getId());
		assertEquals("登录者", user.getNick_name());
		assertEquals("111111", PreferencesManager.getInstance().getString("pwd", ""));
	}

	@Test
	public void registerWithAgreementAndSmsCode() throws Exception {
		logOut();
		Activity my = myTab();
		my.findViewById(R.id.btn_register).performClick();
		LoginAndRegisterActivity reg = next(LoginAndRegisterActivity.class);
		assertEquals(View.VISIBLE, reg.findViewById(R.id.layout_register).getVisibility());
		reg.findViewById(R.id.ll_xieyi).performClick();
		HtmlContentActivity agreement = next(HtmlContentActivity.class);
		assertTrue(agreement.getIntent().getStringExtra("html").contains("用户注册协议"));
		// a taken phone gets no code
		type(reg, R.id.et_register_phone, "13900000401");
		reg.findViewById(R.id.tv_send_msg).performClick();
		waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		type(reg, R.id.et_register_phone, "13900000490");
		reg.findViewById(R.id.tv_send_msg).performClick();
		waitUntil(() -> smsCode(reg) != null);
		type(reg, R.id.et_send_msg, smsCode(reg));
		type(reg, R.id.et_register_pwd, "490490");
		type(reg, R.id.et_register_pwd_again, "490490");
		// the number changed after the code was sent: the server refuses the code
		type(reg, R.id.et_register_phone, "13900000491");
		reg.findViewById(R.id.btn_register).performClick();
		waitUntil(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
		type(reg, R.id.et_register_phone, "13900000490");
		reg.findViewById(R.id.btn_register).performClick();
		waitUntil(reg::isFinishing);
		UserBean user = new UserDBUtils(reg).getDbUserData();
		assertTrue(UserUtil.isLogin(reg));
		assertEquals("13900000490", user.getPhone());
		assertEquals("490490", State.str(server.state().find("users", user.getId()), "password"));
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		logOut();
		LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
		login.findViewById(R.id.tv_zhaohuimima).performClick();
		LoginFindPwdActivity find = next(LoginFindPwdActivity.class);
		type(find, R.id.et_register_phone, "13900000402");
		find.findViewById(R.id.tv_send_msg).performClick();
		waitUntil(() -> smsCode(find) != null);
		type(find, R.id.et_send_msg, smsCode(find));
		type(find, R.id.et_pwd, "246810");
		// a failed reset leaves the form usable, and a second try goes through
		server.register("user_findpassword.action", req -> { throw new Fail("服务器繁忙"); });
		find.findViewById(R.id.btn_register).performClick();
		waitUntil(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		AccountEndpoints.register(server);
		find.findViewById(R.id.btn_register).performClick();
		waitUntil(find::isFinishing);
		assertEquals("找回密码成功！请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("246810", State.str(server.state().find("users", 402), "password"));
	}

	@Test
	public void myTabShowsRefreshedAccountAndServiceRows() {
		logIn(401);
		JsonObject changed = new JsonObject();
		changed.addProperty("balance", 88.8);
		changed.addProperty("integral", 66);
		server.state().update("users", 401, changed);
		Activity my = myTab();
		waitUntil(() -> "88.80".equals(text(my, R.id.tv_balance)));
		assertEquals("66", text(my, R.id.tv_credits));
		assertEquals("登录者", text(my, R.id.tv_account_name));
		assertEquals(88.8, new UserDBUtils(my).getDbUserData().getBalance(), 0.001);
		// coming back to the tab refreshes it
		changed.addProperty("balance", 12.5);
		server.state().update("users", 401, changed);
		tabs.getTabWidget().getChildTabViewAt(0).performClick();
		tabs.getTabWidget().getChildTabViewAt(3).performClick();
		waitUntil(() -> "12.50".equals(text(my, R.id.tv_balance)));
		// customer service: confirm, then the dialer opens with the number
		my.findViewById(R.id.lay_kefu_number).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-800-1234", dial.getDataString());
		my.findViewById(R.id.lay_help).performClick();
		assertTrue(next(HtmlContentActivity.class).getIntent().getStringExtra("html").contains("帮助中心"));
		// the merchant app link opens in the browser after confirming
		my.findViewById(R.id.lay_seller_down).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().endsWith("guotuan_shop.apk"));
	}

	@Test
	public void settingsSwitchCacheFeedbackAndLogOut() throws Exception {
		logIn(401);
		Activity my = myTab();
		my.findViewById(R.id.rl_left).performClick();
		SetMainActivity set = next(SetMainActivity.class);
		boolean shown = PreferencesManager.getInstance().isShowMessage();
		set.findViewById(R.id.rl_msg).performClick();
		assertEquals(!shown, PreferencesManager.getInstance().isShowMessage());
		File cached = new File(Contents.TEMP_PIC_PATH, "old.jpg");
		cached.getParentFile().mkdirs();
		cached.createNewFile();
		set.findViewById(R.id.rl_cache).performClick();
		waitUntil(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists());
		set.findViewById(R.id.rl_feedback).performClick();
		FeedbackActivity feedback = next(FeedbackActivity.class);
		type(feedback, R.id.et_feedback, "希望多些商家");
		feedback.findViewById(R.id.btn_xiayibu).performClick();
		waitUntil(feedback::isFinishing);
		JsonObject row = State.filter(server.state().table("feedbacks"), "content", "希望多些商家").get(0);
		assertEquals("401", State.str(row, "user_id"));
		set.findViewById(R.id.rl_soft_info).performClick();
		assertTrue(texts(next(AboutActivity.class).getWindow().getDecorView()).contains("400-800-1234"));
		set.findViewById(R.id.rl_welcome).performClick();
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		set.findViewById(R.id.btn_account_set_return).performClick();
		next(LoginAndRegisterActivity.class);
		assertTrue(set.isFinishing());
		assertFalse(UserUtil.isLogin(set));
	}

	/** The My tab of a freshly started TabsActivity. */
	static TabsActivity tabs;

	static Activity myTab() {
		chooseArea(101);
		tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
		// the Home tab stores the common parameters (service number, help, agreement)
		waitUntil(() -> new CommonParamsDBUtils(tabs).getDbCommunityData() != null);
		tabs.getTabWidget().getChildTabViewAt(3).performClick();
		waitUntil(() -> tabs.getLocalActivityManager().getActivity("my") != null);
		// drop what the Home tab may have started on its way up
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return tabs.getLocalActivityManager().getActivity("my");
	}

	static void logOut() {
		new UserDBUtils(RuntimeEnvironment.getApplication()).userCreateUpdate(true, new UserBean(), false);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The SMS code the screen received: its field content, its own or BaseActivity's. */
	static String smsCode(Activity a) {
		for (Class<?> c = a.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField("content");
				f.setAccessible(true);
				return (String) f.get(a);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no content field");
	}
}
