package com.melladex.guotuan.movie.bean;

import com.melladex.guotuan.bean.BaseBean;

/**
 * The comment part of a GroupbuyCommentBeanRespBean. No screen reads its fields.
 */
public class GroupbuyCommentBeanResp extends BaseBean {

	private static final long serialVersionUID = 1L;

}
