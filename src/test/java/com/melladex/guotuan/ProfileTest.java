/*
 * Robolectric tests that drive the profile screens through their views and then check the user's
 * row on the test server, the local user database and the stored preferences. Each test that logs
 * in uses its own user id, so no two tests edit the same server row. A sub-screen started for a
 * result is built from the intent the shadow application recorded. Its result code and intent are
 * then handed back to the calling screen with receiveResult, because Robolectric does not run that
 * round trip itself. Popups are reached through the latest popup window the shadow application
 * saw.
 */
package com.melladex.guotuan;

import static com.melladex.guotuan.AccountTest.myTab;
import static com.melladex.guotuan.AccountTest.smsCode;
import static com.melladex.guotuan.AccountTest.text;
import static com.melladex.guotuan.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.host.AppTestBase;
import com.melladex.guotuan.myinfo.activity.EditPictureActivity;
import com.melladex.guotuan.myinfo.activity.info.MyInformationActivity;
import com.melladex.guotuan.myinfo.activity.info.UpdateNickNameActivity;
import com.melladex.guotuan.myinfo.activity.info.UpdatePhoneNewAndRadomActivity;
import com.melladex.guotuan.myinfo.activity.info.UpdatePhoneOldActivity;
import com.melladex.guotuan.myinfo.activity.info.UpdatePwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Job 6: the profile (avatar, nickname, sex, birthday), password, bound phone, picking photos. */
public class ProfileTest extends AppTestBase {

	@Test
	public void changeNicknameSexAndBirthday() throws Exception {
		logIn(403);
		Activity my = myTab();
		my.findViewById(R.id.ll_person_info).performClick();
		MyInformationActivity info = next(MyInformationActivity.class);
		// Lets the info screen's loading requests finish before any row is tapped.
		awaitRequests();
		info.findViewById(R.id.rl_nickname).performClick();
		// The nickname screen is only recorded as started, so it is built by hand from that same
		// intent, which receiveResult later needs to match.
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		UpdateNickNameActivity nick = Robolectric.buildActivity(UpdateNickNameActivity.class, asked).setup().get();
		type(nick, R.id.et_nick_name, "新昵称");
		nick.findViewById(R.id.btn_update_nick_name).performClick();
		// Hands the nickname screen's result back to the info screen as if it had finished on its
		// own.
		shadowOf(info).receiveResult(asked, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
		info.findViewById(R.id.rl_sex).performClick();
		// Chooses the female option in the sex popup; the server row is expected to store gender
		// as "2" for it.
		popup().getContentView().findViewById(R.id.btn_women).performClick();
		waitUntil(() -> "女".equals(text(info, R.id.tv_sex)));
		// a birthday after today is refused, a past one taken
		info.findViewById(R.id.rl_birth).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		DatePicker picker = dialog.findViewById(R.id.datepicker);
		// DatePicker months are zero-based, so month index 5 used below shows as 06 in the
		// birthday label and on the server.
		picker.updateDate(2999, 0, 1);
		dialog.findViewById(R.id.tv_confirm).performClick();
		assertEquals("出生日期不能大于当前日期", ShadowToast.getTextOfLatestToast());
		picker.updateDate(1990, 5, 15);
		dialog.findViewById(R.id.tv_confirm).performClick();
		waitUntil(() -> "1990-06-15".equals(text(info, R.id.tv_birth)));
		// The server row is read only once the info screen is finishing, after the nickname, sex
		// and birthday edits.
		info.onBackPressed();
		waitUntil(info::isFinishing);
		JsonObject row = server.state().find("users", 403);
		assertEquals("新昵称", State.str(row, "nick_name"));
		assertEquals("2", State.str(row, "gender"));
		assertEquals("1990-06-15", State.str(row, "birthday"));
	}

	@Test
	public void changePasswordCheckingTheOldOne() {
		logIn(404);
		// Seeds the locally stored password. The screen checks the typed old password against it
		// before any request, which is why the wrong one is refused with an immediate toast.
		PreferencesManager.getInstance().putString("pwd", "444444");
		MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
		info.findViewById(R.id.rl_update_pwd).performClick();
		UpdatePwdActivity pwd = next(UpdatePwdActivity.class);
		type(pwd, R.id.et_login_pwd_old, "000000");
		type(pwd, R.id.et_login_pwd_new_one, "404404");
		type(pwd, R.id.et_login_pwd_new_again, "404404");
		pwd.findViewById(R.id.btn_xiayibu).performClick();
		assertEquals("请输入正确的原密码", ShadowToast.getTextOfLatestToast());
		// the password was changed elsewhere: the server refuses the old one
		setPassword(404, "777777");
		type(pwd, R.id.et_login_pwd_old, "444444");
		pwd.findViewById(R.id.btn_xiayibu).performClick();
		// This refusal comes from the server, so it is awaited rather than read at once, and the
		// screen must stay open.
		waitUntil(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pwd.isFinishing());
		// With the server password restored, the same typed values pass; success finishes the
		// screen and also rewrites the stored password.
		setPassword(404, "444444");
		pwd.findViewById(R.id.btn_xiayibu).performClick();
		waitUntil(pwd::isFinishing);
		assertEquals("404404", State.str(server.state().find("users", 404), "password"));
		assertEquals("404404", PreferencesManager.getInstance().getString("pwd", ""));
	}

	@Test
	public void changeBoundPhoneWithSmsCode() {
		logIn(405);
		// Seeds the stored phone that the first step compares the typed number against; the
		// different number is refused locally.
		PreferencesManager.getInstance().putString("phone", "13900000405");
		MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
		info.findViewById(R.id.rl_bind_phone).performClick();
		UpdatePhoneOldActivity old = next(UpdatePhoneOldActivity.class);
		type(old, R.id.et_phone, "13900000400");
		old.findViewById(R.id.btn_next).performClick();
		assertEquals("请正确输入您原来绑定的手机号", ShadowToast.getTextOfLatestToast());
		type(old, R.id.et_phone, "13900000405");
		old.findViewById(R.id.btn_next).performClick();
		UpdatePhoneNewAndRadomActivity fresh = next(UpdatePhoneNewAndRadomActivity.class);
		type(fresh, R.id.et_phone, "13900000401");
		fresh.findViewById(R.id.get_random).performClick();
		// The server refuses to send a code to a number that already belongs to a user.
		waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		type(fresh, R.id.et_phone, "13900000495");
		fresh.findViewById(R.id.get_random).performClick();
		// smsCode stays null until the code request has returned to the screen.
		waitUntil(() -> smsCode(fresh) != null);
		type(fresh, R.id.et_radom, smsCode(fresh));
		fresh.findViewById(R.id.btn_next).performClick();
		waitUntil(fresh::isFinishing);
		// Finishing the new-number step is expected to close the old-number step too.
		assertTrue(old.isFinishing());
		assertEquals("13900000495", State.str(server.state().find("users", 405), "phone"));
		assertEquals("13900000495", new UserDBUtils(fresh).getDbUserData().getPhone());
		assertEquals("13900000495", PreferencesManager.getInstance().getString("phone", ""));
	}

	@Test
	public void uploadAvatar() {
		logIn(406);
		Activity my = myTab();
		my.findViewById(R.id.iv_account_heading).performClick();
		MyInformationActivity info = next(MyInformationActivity.class);
		info.findViewById(R.id.rl_heading).performClick();
		// Takes the camera option; the capture intent is answered with a bitmap in the "data"
		// extra, the form a camera thumbnail result has.
		popup().getContentView().findViewById(R.id.paizhao).performClick();
		Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		shadowOf(info).receiveResult(capture, Activity.RESULT_OK, photo());
		waitUntil(info::isFinishing);
		String header = State.str(server.state().find("users", 406), "header");
		// The stored header must be a URL under the test server's upload path, and the local user
		// row must hold the same value.
		assertTrue(header, header.startsWith(server.base() + "/guotuan/upload/u"));
		assertEquals(header, new UserDBUtils(info).getDbUserData().getHeader());
	}

	@Test
	public void pickUpToFivePhotos() {
		// Clears the shared crop list so that photos left by other tests do not count.
		AppApplication.setListCrop(null);
		EditPictureActivity edit = Robolectric.buildActivity(EditPictureActivity.class).setup().get();
		GridView grid = (GridView) edit.findViewById(R.id.gv_photo);
		for (int i = 0; i < 5; i++) {
			ListAdapter a = grid.getAdapter();
			// The add tile is always the last grid cell; clicking its image opens the photo source
			// popup.
			a.getView(a.getCount() - 1, null, grid).findViewById(R.id.iv_img).performClick();
			waitUntil(() -> popup() != null && popup().isShowing());
			popup().getContentView().findViewById(R.id.paizhao).performClick();
			Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, photo());
		}
		assertEquals(5, grid.getAdapter().getCount()); // no add tile at five
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_delete).performClick();
		waitUntil(() -> grid.getAdapter().getCount() == 5); // four photos and the add tile again
		// Confirming stores the remaining photos in the shared crop list: five taken, one deleted,
		// four left.
		edit.findViewById(R.id.btn_confirm).performClick();
		assertEquals(4, AppApplication.getListCrop().size());
	}

	/**
	 * Most recent popup window shown anywhere in the application, or null before any.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Builds a result intent carrying a 40 by 30 ARGB bitmap under "data", as a camera thumbnail
	 * would return.
	 */
	private static Intent photo() {
		return new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
	}

	/**
	 * Overwrites only the password field of a user row on the test server, changing it without
	 * going through the app.
	 */
	private static void setPassword(int id, String password) {
		JsonObject f = new JsonObject();
		f.addProperty("password", password);
		server.state().update("users", id, f);
	}
}
