/*
 * Stores a region row in SQLite and reads one back through an ORMLite DAO for RegionBean. The DAO
 * is a static field built on the first construction and shared by later instances. If getDao
 * throws, the field stays null and the next construction tries again.
 */
package com.melladex.guotuan.db;

import android.content.Context;

import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 数据库操作类
 * 
 */
public class AreaDBUtils {

	private DBHelper dbHelper;
	public static Dao<RegionBean, Integer> dao = null;

	public AreaDBUtils(Context context) {
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				dao = dbHelper.getDao(RegionBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}	
				
		}
	}

	public Dao.CreateOrUpdateStatus areaCreateUpdate(boolean isClear,
			RegionBean mDate) {
		Dao.CreateOrUpdateStatus status = null;
		try {
			// When isClear is true every row is deleted first, so mDate is then the only row; when
			// false, createOrUpdate inserts or updates it by its id.
			if(isClear){
				DeleteBuilder<RegionBean, Integer> deletBuild =dao.deleteBuilder();
				deletBuild.delete();
			}
			status = dao.createOrUpdate(mDate);
			
			// The full read here only logs the row count.
			List<RegionBean> list =dao.queryForAll();
			if(list!=null&&list.size()>0){
				LogUtil.showPrint("list.size0"+list.size());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}

	public RegionBean getDbAreaData() {
		RegionBean user = null;
		try {
			List<RegionBean> list = dao.queryForAll();
			if (null != list && list.size() > 0) {
				// queryForAll has no ordering, so "first" is whatever row SQLite returns first.
				// The method returns null when the table is empty or the query throws.
				user = list.get(0);
			}
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}

		return user;
	}

}
