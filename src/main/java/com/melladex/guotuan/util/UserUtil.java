package com.melladex.guotuan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.myinfo.bean.UserBean;

import cn.jpush.android.api.JPushInterface;

public class UserUtil {

	/** Logged in: the stored user is marked logged in and has an id. */
	public static boolean isLogin(Context context) {
		UserBean user = new UserDBUtils(context).getDbUserData();
		return user != null && user.isLogin_state() && user.getId() > 0;
	}

	public static void jumpToLogin(Context context) {
		Intent intent = new Intent(context, LoginAndRegisterActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Starts push and names this device after the logged-in user (no name when logged out). */
	public static void inintJiPush(Context context) {
		JPushInterface.init(context.getApplicationContext());
		UserBean user = new UserDBUtils(context).getDbUserData();
		String alias = isLogin(context) ? "" + user.getId() : "";
		JPushInterface.setAlias(context.getApplicationContext(), alias, null);
	}
}
