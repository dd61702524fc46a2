package com.melladex.guotuan.groupbuy.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * The data list of a group-buy order list reply (GROUPON_ORDER_LIST).
 */
public class GrouponOrderBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<GrouponOrderBean> data;

	public List<GrouponOrderBean> getData() {
		return data;
	}

	public void setData(List<GrouponOrderBean> data) {
		this.data = data;
	}

}
