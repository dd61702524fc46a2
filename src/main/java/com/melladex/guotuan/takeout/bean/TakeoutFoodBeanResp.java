package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * The data list of a reorder reply (the foods of an earlier order).
 */
public class TakeoutFoodBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<TakeoutFoodBean> data;

	public List<TakeoutFoodBean> getData() {
		return data;
	}

	public void setData(List<TakeoutFoodBean> data) {
		this.data = data;
	}

}
