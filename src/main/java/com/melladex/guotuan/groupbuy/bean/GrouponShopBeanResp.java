package com.melladex.guotuan.groupbuy.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * The data list of a group-buy shop list reply (GROUPON_SHOP_LIST, MOVIE_SHOP_BY_MOVIE).
 */
public class GrouponShopBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<GrouponShopBean> data;

	public List<GrouponShopBean> getData() {
		return data;
	}

	public void setData(List<GrouponShopBean> data) {
		this.data = data;
	}

}
