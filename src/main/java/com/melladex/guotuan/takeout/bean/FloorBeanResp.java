package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * The data list of a building list reply. Gson fills a List field with an ArrayList.
 */
public class FloorBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<FloorBean> data;

	public List<FloorBean> getData() {
		return data;
	}

	public void setData(List<FloorBean> data) {
		this.data = data;
	}

}
