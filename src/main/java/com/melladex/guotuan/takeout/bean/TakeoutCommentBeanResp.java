/*
 * Wraps the review list of a shop review reply; setData keeps the given list itself, not a copy.
 */
package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * The data list of a shop review reply.
 */
public class TakeoutCommentBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<TakeoutCommentBean> data;

	public List<TakeoutCommentBean> getData() {
		return data;
	}

	public void setData(List<TakeoutCommentBean> data) {
		this.data = data;
	}

}
