/*
 * Wraps the menu sections of a shop menu reply; setData keeps the given list itself, not a copy.
 */
package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * The data list of a shop menu reply.
 */
public class TakeoutFoodCategoryBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<TakeoutFoodCategoryBean> data;

	public List<TakeoutFoodCategoryBean> getData() {
		return data;
	}

	public void setData(List<TakeoutFoodCategoryBean> data) {
		this.data = data;
	}

}
