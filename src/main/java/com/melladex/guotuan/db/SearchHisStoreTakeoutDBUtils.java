/*
 * Records the keywords searched for takeout shops in the SearchHisTakeoutShopBean table, using one
 * static ORMLite DAO that the first constructor builds and later instances share. insertHis
 * deletes any earlier row with the same key_word and then writes the new bean, so a keyword
 * appears once and holds the latest data. getSearchHisList reads up to 32 rows sorted by time
 * descending, and deleteById removes a single row matched on id. release returns the helper to
 * OpenHelperManager.
 */
package com.melladex.guotuan.db;

import android.content.Context;

import com.melladex.guotuan.takeout.bean.SearchHisTakeoutShopBean;
import com.melladex.guotuan.util.LogUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 数据库操作类
 * 
 */
public class SearchHisStoreTakeoutDBUtils {

	private DBHelper dbHelper;
	public static Dao<SearchHisTakeoutShopBean, Integer> dao = null;

	public SearchHisStoreTakeoutDBUtils(Context context) {
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				dao = dbHelper.getDao(SearchHisTakeoutShopBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}	
				
		}
	}
	public Dao.CreateOrUpdateStatus insertHis(SearchHisTakeoutShopBean mDate) {
		Dao.CreateOrUpdateStatus status = null;
		try {
			
			//判断是否存在
			QueryBuilder<SearchHisTakeoutShopBean,Integer>queryBuild=dao.queryBuilder();
			// "key_word", "time" and "id" are column names resolved by the database at query time;
			// a mismatch with the bean's generated columns fails only when the query runs.
			queryBuild.where().eq("key_word", mDate.getKey_word());
			List<SearchHisTakeoutShopBean> list_ =queryBuild.query();
			// Removing matches before the write keeps the history free of duplicate keywords.
			if(list_.size()>0){
				//如果存在就删除
				DeleteBuilder<SearchHisTakeoutShopBean, Integer> deletBuild =dao.deleteBuilder();
				deletBuild.where().eq("key_word", mDate.getKey_word());
				deletBuild.delete();
			}
			//然后重新增加
			status = dao.createOrUpdate(mDate);
			// This whole-table read is there only to log every row after the write.
			List<SearchHisTakeoutShopBean> list =dao.queryForAll();
			if(list!=null&&list.size()>0){
				LogUtil.showPrint("list.size0"+list.size());
				for(int i=0;i<list.size();i++){
					SearchHisTakeoutShopBean ss = list.get(i);
					LogUtil.showPrint(ss.toString());
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null when a SQLException was caught in any of the steps above.
		return status;
	}

	
	public List<SearchHisTakeoutShopBean> getSearchHisList() {
		List<SearchHisTakeoutShopBean> list = null;
		try {
			QueryBuilder<SearchHisTakeoutShopBean,Integer>queryBuild=dao.queryBuilder();
			// The false argument gives newest-by-time first, and limit caps the result at 32 rows
			// however many are stored.
			queryBuild.orderBy("time", false);
			queryBuild.limit(32);
			list = queryBuild.query();
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}

		// Null on a query failure; an empty history gives an empty list.
		return list;
	}
	
	//删除单条记录
	public void deleteById(SearchHisTakeoutShopBean bean){
		// The row is looked up by id first and deleted only when it exists, so a missing id
		// changes nothing.
		QueryBuilder<SearchHisTakeoutShopBean,Integer>queryBuild=dao.queryBuilder();
		try {
			queryBuild.where().eq("id", bean.getId());
			List<SearchHisTakeoutShopBean> list_;
			list_ = queryBuild.query();
			if(list_.size()>0){
				//如果存在就删除
				DeleteBuilder<SearchHisTakeoutShopBean, Integer> deletBuild =dao.deleteBuilder();
				deletBuild.where().eq("id", bean.getId());
				deletBuild.delete();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

	/*
	 * 释放资源
	 */
	public void release() {

		// The static dao survives this call, so a later instance skips construction of a DBHelper
		// and keeps using it.
		OpenHelperManager.releaseHelper();
		dbHelper = null;
	}
}
