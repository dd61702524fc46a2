package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * The data list of a shop list reply.
 */
public class TakeoutShopBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<TakeoutShopBean> data;

	public List<TakeoutShopBean> getData() {
		return data;
	}

	public void setData(List<TakeoutShopBean> data) {
		this.data = data;
	}

}
