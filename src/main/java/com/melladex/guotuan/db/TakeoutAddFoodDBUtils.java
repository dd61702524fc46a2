/*
 * Persists TakeoutFoodBean rows in a local ORMLite table and looks them up by id, standard and
 * shop_id, with pay_number holding a count per row. All instances share the static dao made by the
 * first constructor. updateById and getGoodSelectNum match on id plus standard, storing and
 * querying a null standard as an empty string so the two agree. getAllList and getShopList return
 * at most 100 rows, highest id first.
 */
package com.melladex.guotuan.db;

import android.content.Context;

import com.melladex.guotuan.takeout.bean.TakeoutFoodBean;
import com.melladex.guotuan.util.LogUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TakeoutAddFoodDBUtils {

	public static Dao<TakeoutFoodBean, Integer> dao = null;

	/**
	 * Only the instance that created dao sets this; later instances keep it null.
	 */
	private DBHelper dbHelper;

	public TakeoutAddFoodDBUtils(Context context) {
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				dao = dbHelper.getDao(TakeoutFoodBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * create update
	 */
	public CreateOrUpdateStatus insertHis(TakeoutFoodBean bean) {

		CreateOrUpdateStatus status = null;

		List<TakeoutFoodBean> list;
		try {
			// 清除相同id的旧数据
			QueryBuilder<TakeoutFoodBean, Integer> que = dao.queryBuilder();
			// Rows with the same id are removed first, so the saved bean replaces earlier rows of
			// that id instead of sitting beside them.
			que.where().eq("id", bean.getId());
			List<TakeoutFoodBean> list_ = que.query();
			if (list_.size() > 0) {
				DeleteBuilder<TakeoutFoodBean, Integer> delete = dao.deleteBuilder();
				delete.where().eq("id", bean.getId());
				delete.delete();
			}
			status = dao.createOrUpdate(bean);

			// The whole table is read back only to log each row.
			list = dao.queryForAll();

			if (list != null && list.size() > 0) {
				LogUtil.showPrint("list.size0" + list.size());
				for (int i = 0; i < list.size(); i++) {
					TakeoutFoodBean ss = list.get(i);
					LogUtil.showPrint(ss.toString());
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}

	public List<TakeoutFoodBean> getAllList() {
		List<TakeoutFoodBean> list = null;
		try {
			QueryBuilder<TakeoutFoodBean, Integer> que = dao.queryBuilder();
			// Descending id with limit 100 keeps the 100 highest ids; the result is null if the
			// query fails.
			que.orderBy("id", false);
			que.limit(100);
			list = que.query();

		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}
		return list;
	}

	public List<TakeoutFoodBean> getShopList(int shop_id) {

		// Starts empty, so the caller gets an empty list, not null, when nothing matches or the
		// query fails.
		List<TakeoutFoodBean> list = new ArrayList<>();
		List<TakeoutFoodBean> listAll;
		try {
			QueryBuilder<TakeoutFoodBean, Integer> que = dao.queryBuilder();
			que.where().eq("shop_id", shop_id);
			que.orderBy("id", false);
			que.limit(100);

			if (que != null) {
				listAll = que.query();
				for (int i = 0; i < listAll.size(); i++) {
					if (listAll.get(i).getShop_id() == shop_id) {
						list.add(listAll.get(i));
					}
				}
			}

		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}
		return list;
	}

	public void deleteById(TakeoutFoodBean entity) {
		QueryBuilder<TakeoutFoodBean, Integer> que = dao.queryBuilder();
		try {
			que.where().eq("id", entity.getId());

			List<TakeoutFoodBean> list_ = que.query();
			// Deletes only when a row with the entity's id exists; no match leaves the table
			// untouched.
			if (list_.size() > 0) {
				DeleteBuilder<TakeoutFoodBean, Integer> delete = dao.deleteBuilder();
				delete.where().eq("id", entity.getId());
				delete.delete();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public CreateOrUpdateStatus updateById(TakeoutFoodBean bean) {

		CreateOrUpdateStatus status = null;
		try {
			QueryBuilder<TakeoutFoodBean, Integer> que = dao.queryBuilder();
			// A null standard is matched as "", the value stored on insert below. Example: id 7
			// with standard null looks for id 7 and standard "".
			List<TakeoutFoodBean> list = que.where().eq("id", bean.getId()).and()
					.eq("standard", bean.getStandard() != null ? bean.getStandard() : "").query();

			if (list != null && list.size() > 0) {
				TakeoutFoodBean bean1 = list.get(0);
				UpdateBuilder<TakeoutFoodBean, Integer> updateBuilder = dao.updateBuilder();

				updateBuilder.where().eq("id", bean.getId()).and()
						.eq("standard", bean.getStandard() != null ? bean.getStandard() : "");

				// Only pay_number is rewritten on the existing row. status stays null on this
				// path, so a null return can also follow a successful update.
				updateBuilder.updateColumnValue("pay_number", bean.getPay_number());
				// 返回更新的行数
				int i = updateBuilder.update();
				LogUtil.showPrint("createUpdate update :" + i);

			} else {
				// Storing "" instead of null keeps the row findable by the "" queries here and in
				// getGoodSelectNum.
				if (bean.getStandard() == null) {
					bean.setStandard("");
				}

				status = dao.createOrUpdate(bean);
				LogUtil.showPrint("createUpdate  create :" + status.isCreated());
				LogUtil.showPrint("createUpdate  create :" + status.isUpdated());
			}

			bean.setGood_id(0);
			QueryBuilder<TakeoutFoodBean, Integer> que1 = dao.queryBuilder();
			list = que1.query();
			if (list != null && list.size() > 0) {
				TakeoutFoodBean temBean = list.get(0);
				LogUtil.showPrint(temBean.toString());
			}
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.print(e);

		}
		return status;

	}

	public void deleteByShopId(int shop_id) {
		QueryBuilder<TakeoutFoodBean, Integer> que = dao.queryBuilder();
		try {
			que.where().eq("shop_id", shop_id);

			List<TakeoutFoodBean> list_ = que.query();
			if (list_.size() > 0) {
				DeleteBuilder<TakeoutFoodBean, Integer> delete = dao.deleteBuilder();
				delete.where().eq("shop_id", shop_id);
				delete.delete();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// The static dao is left set, so new instances will not reopen it after this call.
		OpenHelperManager.releaseHelper();
		dbHelper = null;
	}

	public int getGoodSelectNum(String food_id, String standard) {
		TakeoutFoodBean bean = new TakeoutFoodBean();
		String pricequer = (standard==null?"":standard);
		try {
			QueryBuilder<TakeoutFoodBean, Integer> que = dao.queryBuilder();
			List<TakeoutFoodBean> list = que.where().eq("id", food_id).and().eq("standard", pricequer).query();
			if (list != null && list.size() > 0) {
				bean = list.get(0);
			}
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException" + e);
			return 0;
		}
		LogUtil.showPrint("getGoodSelectNum:" + bean);
		// With no matching row this is the pay_number of a newly constructed TakeoutFoodBean; a
		// SQLException returns 0 instead.
		return bean.getPay_number();
	}
}
