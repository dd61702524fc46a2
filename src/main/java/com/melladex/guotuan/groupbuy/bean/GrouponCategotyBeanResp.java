package com.melladex.guotuan.groupbuy.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * The data list of a group-buy category list reply (GROUPON_CATEGORY_LIST).
 */
public class GrouponCategotyBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<GrouponShopCategoryBean> data;

	public List<GrouponShopCategoryBean> getData() {
		return data;
	}

	public void setData(List<GrouponShopCategoryBean> data) {
		this.data = data;
	}

}
