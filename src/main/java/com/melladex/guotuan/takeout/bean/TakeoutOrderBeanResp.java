package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * The data list of a takeout order list reply.
 */
public class TakeoutOrderBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<TakeoutOrderBean> data;

	public List<TakeoutOrderBean> getData() {
		return data;
	}

	public void setData(List<TakeoutOrderBean> data) {
		this.data = data;
	}

}
