package com.melladex.guotuan.groupbuy.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * The data list of a group-buy goods list reply (GROUPON_GOOD_LIST).
 */
public class GrouponGoodBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<GrouponGoodBean> data;

	public List<GrouponGoodBean> getData() {
		return data;
	}

	public void setData(List<GrouponGoodBean> data) {
		this.data = data;
	}

}
