package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * The data list of a delivery box list reply.
 */
public class SendBoxBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<SendBoxBean> data;

	public List<SendBoxBean> getData() {
		return data;
	}

	public void setData(List<SendBoxBean> data) {
		this.data = data;
	}

}
