/*
 * Saves the current CommunityBean and reads it back through a static ORMLite DAO that is shared
 * across instances. The first constructor call creates the DAO from a new DBHelper, and later
 * calls skip that step.
 */
package com.melladex.guotuan.db;

import android.content.Context;

import com.melladex.guotuan.myinfo.bean.CommunityBean;
import com.melladex.guotuan.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 数据库操作类
 * 
 */
public class CommunityDBUtils {

	private DBHelper dbHelper;
	public static Dao<CommunityBean, Integer> dao = null;

	public CommunityDBUtils(Context context) {
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				dao = dbHelper.getDao(CommunityBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}	
				
		}
	}

	public Dao.CreateOrUpdateStatus comunityCreateUpdate(boolean isClear,
			CommunityBean mDate) {
		Dao.CreateOrUpdateStatus status = null;
		try {
			// Passing true wipes every stored community first, leaving only mDate; passing false
			// inserts or updates by the bean's id.
			if(isClear){
				DeleteBuilder<CommunityBean, Integer> deletBuild =dao.deleteBuilder();
				deletBuild.delete();
			}
			status = dao.createOrUpdate(mDate);
			
			// This read serves only to log how many rows are stored.
			List<CommunityBean> list =dao.queryForAll();
			if(list!=null&&list.size()>0){
				LogUtil.showPrint("list.size0"+list.size());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}

	public CommunityBean getDbCommunityData() {
		CommunityBean user = null;
		try {
			List<CommunityBean> list = dao.queryForAll();
			if (null != list && list.size() > 0) {
				// The table is read without ordering, so with more than one row the choice of
				// "first" is unspecified. Null is returned for an empty table or a failed query.
				user = list.get(0);
			}
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}

		return user;
	}

}
