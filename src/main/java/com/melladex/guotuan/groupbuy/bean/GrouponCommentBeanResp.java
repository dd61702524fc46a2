package com.melladex.guotuan.groupbuy.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * A page of comments of a shop or good, with the total number of comments.
 */
public class GrouponCommentBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int total_count;
	private List<GrouponCommentBean> data;

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

	public List<GrouponCommentBean> getData() {
		return data;
	}

	public void setData(List<GrouponCommentBean> data) {
		this.data = data;
	}

}
