/*
 * Opens the app's SQLite database through ORMLite and defines its schema. onCreate builds one
 * table for each listed bean class when the database file is first made. onUpgrade runs when
 * DATABASE_VERSION is raised above the version already stored; it drops the listed tables and then
 * calls onCreate, so every stored row is lost. Each DB utility class constructs its own DBHelper
 * and asks it for a DAO.
 */
package com.melladex.guotuan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melladex.guotuan.bean.CommonParameterBean;
import com.melladex.guotuan.bean.addr.UserResidentBean;
import com.melladex.guotuan.groupbuy.bean.SearchHisGrouponShopBean;
import com.melladex.guotuan.myinfo.bean.CommunityBean;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.takeout.bean.SearchHisTakeoutShopBean;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBean;
import com.melladex.guotuan.takeout.bean.TakeoutFoodBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {

	private final String TAG = "DBHelper";
	// 数据库名称
	private static final String DATABASE_NAME = "guotuan.db";
	// 数据库版本号，以后更新数据库的时候就更改这个版本号
	private static final int DATABASE_VERSION = 1;

	/**
	 * The null argument is the SQLite cursor factory, so the platform default is used.
	 */
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqlitedb, ConnectionSource connectionSource) {
		// Tables are created in the order listed; each bean's ORMLite annotations decide its
		// columns.
		try {
			TableUtils.createTable(connectionSource, UserBean.class);
			TableUtils.createTable(connectionSource, CommonParameterBean.class);
			TableUtils.createTable(connectionSource, SearchHisTakeoutShopBean.class);
			TableUtils.createTable(connectionSource, SearchHisGrouponShopBean.class);
			TableUtils.createTable(connectionSource, CommunityBean.class);
			TableUtils.createTable(connectionSource, TakeoutFoodBean.class);
			TableUtils.createTable(connectionSource, TakeoutAddressBean.class);
			TableUtils.createTable(connectionSource, RegionBean.class);

		} catch (SQLException e) {
			
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqlitedb, ConnectionSource connectionSource, int oldVer, int newVer) {
		try {
			// The true flag tells dropTable to ignore errors, so a table that does not exist does
			// not stop the remaining drops.
			TableUtils.dropTable(connectionSource, UserBean.class, true);
			TableUtils.dropTable(connectionSource, CommonParameterBean.class, true);
			
			TableUtils.dropTable(connectionSource, UserResidentBean.class, true);
			TableUtils.dropTable(connectionSource, SearchHisGrouponShopBean.class, true);
			TableUtils.dropTable(connectionSource, SearchHisTakeoutShopBean.class, true);
			TableUtils.dropTable(connectionSource, CommunityBean.class, true);
			TableUtils.dropTable(connectionSource, TakeoutFoodBean.class, true);
			TableUtils.dropTable(connectionSource, TakeoutAddressBean.class, true);
			TableUtils.dropTable(connectionSource, RegionBean.class, true);
			// Rebuilds the schema after the drops, so the result matches a fresh install.
			onCreate(sqlitedb, connectionSource);
		} catch (SQLException e) {
			
		}
	}
}
