/*
 * Persists the app-wide CommonParameterBean settings and reads them back through one static
 * ORMLite DAO. The DAO is created on the first construction and reused by every later instance,
 * and a failed getDao leaves it null for the next constructor to retry.
 */
package com.melladex.guotuan.db;

import android.content.Context;

import com.melladex.guotuan.bean.CommonParameterBean;
import com.melladex.guotuan.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 数据库操作类
 * 
 */
public class CommonParamsDBUtils {

	private DBHelper dbHelper;
	public static Dao<CommonParameterBean, Integer> dao = null;

	public CommonParamsDBUtils(Context context) {
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				dao = dbHelper.getDao(CommonParameterBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}	
				
		}
	}

	
	public Dao.CreateOrUpdateStatus commonParmeterCreateUpdate(boolean isClear,
			CommonParameterBean mDate) {
		Dao.CreateOrUpdateStatus status = null;
		try {
			// With isClear true the whole table is emptied before the write, so one settings row
			// remains; otherwise rows are matched by id.
			if(isClear){
				DeleteBuilder<CommonParameterBean, Integer> deletBuild =dao.deleteBuilder();
				deletBuild.delete();
			}
			status = dao.createOrUpdate(mDate);
			
			List<CommonParameterBean> list =dao.queryForAll();
			if(list!=null&&list.size()>0){
				LogUtil.showPrint("list.size0"+list.size());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null both when a SQLException was caught and when ORMLite returns no status.
		return status;
	}

	public CommonParameterBean getDbCommunityData() {
		CommonParameterBean user = null;
		try {
			List<CommonParameterBean> list = dao.queryForAll();
			if (null != list && list.size() > 0) {
				// Taken from an unordered full read; null comes back if the table is empty or the
				// read fails.
				user = list.get(0);
			}
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}

		return user;
	}

}
