/*
 * Persists UserBean records in a local ORMLite table through a static dao shared by all instances.
 * Each of the three save methods optionally clears the table, sets one field on the bean
 * (login_state, password or header) and then calls createOrUpdate. getDbUserData reads the first
 * row back, and release returns the helper to OpenHelperManager.
 */
package com.melladex.guotuan.db;

import android.content.Context;

import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.LogUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class UserDBUtils {

	/**
	 * Set by the first constructor; later instances reuse it and leave dbHelper null.
	 */
	public static Dao<UserBean, Integer> dao = null;
	private DBHelper dbHelper;

	public UserDBUtils(Context context) {
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				dao = dbHelper.getDao(UserBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * create update
	 */
	public CreateOrUpdateStatus userCreateUpdate(boolean isClear, UserBean bean, boolean loginState) {

		CreateOrUpdateStatus status = null;
		try {
			// 清除之前的所有数据
			if (isClear) {
				DeleteBuilder<UserBean, Integer> delete = dao.deleteBuilder();
				delete.delete();
			}
			// The field is set on the caller's bean before saving, so the caller sees it even if
			// the write fails.
			bean.setLogin_state(loginState);
			status = dao.createOrUpdate(bean);

			// The table is read back only for logging.
			List<UserBean> list = dao.queryForAll();
			if (list != null && list.size() > 0) {
				LogUtil.showPrint("list.size0" + list.size());
				LogUtil.showPrint("list" + list.toString());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}

	public CreateOrUpdateStatus userCreateUpdatePWD(boolean isClear, UserBean bean, String pwd) {
		CreateOrUpdateStatus status = null;
		try {
			// 清除之前的所有数据
			if (isClear) {
				DeleteBuilder<UserBean, Integer> delete = dao.deleteBuilder();
				delete.delete();
			}
			bean.setPassword(pwd);
			status = dao.createOrUpdate(bean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}

	public CreateOrUpdateStatus userCreateUpdateImg(boolean isClear, UserBean bean, String img) {

		CreateOrUpdateStatus status = null;
		try {
			// 清除之前的所有数据
			if (isClear) {
				DeleteBuilder<UserBean, Integer> delete = dao.deleteBuilder();
				delete.delete();
			}

			bean.setHeader(img);
			status = dao.createOrUpdate(bean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}

	public UserBean getDbUserData() {
		// Starts as an empty UserBean, so callers get a non-null object even when the table is
		// empty or the query throws.
		UserBean user = new UserBean();
		try {
			List<UserBean> list = dao.queryForAll();
			if (list != null && list.size() > 0) {
				user = list.get(0);
			}
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}
		return user;
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// The static dao stays set, so later constructors will not recreate it.
		OpenHelperManager.releaseHelper();
		dbHelper = null;
	}

}
