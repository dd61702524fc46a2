package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * The data list of a delivery address list reply.
 */
public class TakeoutAddressBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<TakeoutAddressBean> data;

	public List<TakeoutAddressBean> getData() {
		return data;
	}

	public void setData(List<TakeoutAddressBean> data) {
		this.data = data;
	}

}
