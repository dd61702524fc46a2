package com.melladex.guotuan.groupbuy.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * The data list of an order's consumption codes (GROUPON_CODE_LIST).
 */
public class GrouponOrderCodeBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<GrouponOrderCodeBean> data;

	public List<GrouponOrderCodeBean> getData() {
		return data;
	}

	public void setData(List<GrouponOrderCodeBean> data) {
		this.data = data;
	}

}
