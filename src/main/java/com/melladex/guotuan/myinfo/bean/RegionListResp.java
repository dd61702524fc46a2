package com.melladex.guotuan.myinfo.bean;

import java.util.List;

/**
 * GETALL_OPENCITY_LIST reply: the open cities.
 */
public class RegionListResp {

	private List<RegionBean> data;

	public List<RegionBean> getData() {
		return data;
	}
}
