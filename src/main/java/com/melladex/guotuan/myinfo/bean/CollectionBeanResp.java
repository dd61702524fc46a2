/*
 * Wraps the favourites list that a COLLECT_LIST reply carries.
 */
package com.melladex.guotuan.myinfo.bean;

import java.util.List;

/**
 * COLLECT_LIST reply.
 */
public class CollectionBeanResp {

	private List<CollectionBean> data;

	public List<CollectionBean> getData() {
		return data;
	}
}
