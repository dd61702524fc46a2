/*
 * Wraps the community list that a GET_COMMUNITY_LIST reply carries.
 */
package com.melladex.guotuan.myinfo.bean;

import java.util.List;

/**
 * GET_COMMUNITY_LIST reply.
 */
public class CommunityBeanResp {

	private List<CommunityBean> data;

	public List<CommunityBean> getData() {
		return data;
	}
}
