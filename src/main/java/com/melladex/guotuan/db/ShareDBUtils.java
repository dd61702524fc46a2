/*
 * Stores a ContentBean in a local ORMLite table and reads one back as a single record. The
 * constructor fills the static dao only when it is still null, so every instance shares it.
 * contentCreateUpdate can empty the table before saving, and getDbContentData returns the first
 * stored row or null.
 */
package com.melladex.guotuan.db;

import android.content.Context;

import com.melladex.guotuan.bean.ContentBean;
import com.melladex.guotuan.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class ShareDBUtils {

	/**
	 * Shared by all instances; if getDao throws it stays null, and the next constructor tries
	 * again.
	 */
	public static Dao<ContentBean, Integer> dao = null;
	private DBHelper dbHelper;

	public ShareDBUtils(Context context) {
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				dao = dbHelper.getDao(ContentBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * create update
	 */
	public CreateOrUpdateStatus contentCreateUpdate(boolean isClear, ContentBean bean) {

		// Stays null when a SQLException is caught, so callers must check the result before using
		// it.
		CreateOrUpdateStatus status = null;
		try {
			// 清除之前的所有数据
			if (isClear) {
				DeleteBuilder<ContentBean, Integer> delete = dao.deleteBuilder();
				delete.delete();
			}
			status = dao.createOrUpdate(bean);

			List<ContentBean> list = dao.queryForAll();
			if (list != null && list.size() > 0) {
				LogUtil.showPrint("list.size0" + list.size());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}


	public ContentBean getDbContentData() {
		ContentBean user = null;
		try {
			List<ContentBean> list = dao.queryForAll();
			if (list != null && list.size() > 0) {
				user = list.get(0);
			}
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}
		return user;
	}

}
