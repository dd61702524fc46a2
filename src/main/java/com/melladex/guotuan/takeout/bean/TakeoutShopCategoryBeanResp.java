package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * The data list of a category reply.
 */
public class TakeoutShopCategoryBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<TakeoutShopCategoryBean> data;

	public List<TakeoutShopCategoryBean> getData() {
		return data;
	}

	public void setData(List<TakeoutShopCategoryBean> data) {
		this.data = data;
	}

}
