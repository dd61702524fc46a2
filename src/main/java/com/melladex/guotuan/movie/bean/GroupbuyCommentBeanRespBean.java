/*
 * Wraps a single comment response together with totals for that item: comment count, overall star
 * rating and image count. The int totals read 0 until they are set, and comment stays null.
 */
package com.melladex.guotuan.movie.bean;

import com.melladex.guotuan.bean.BaseBean;

public class GroupbuyCommentBeanRespBean extends BaseBean {

	/**
	 * Java serialization checks this number on read, so changing it breaks previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = 173641553L;

	private GroupbuyCommentBeanResp comment;
	
	private int comment_num;
	
	//评论总星级
	private int comment_star;
	
	private int images_num;

	public int getComment_num() {
		return comment_num;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}
	
	public int getComment_star() {
		return comment_star;
	}

	public void setComment_star(int comment_star) {
		this.comment_star = comment_star;
	}

	public int getImages_num() {
		return images_num;
	}

	public void setImages_num(int images_num) {
		this.images_num = images_num;
	}

	public GroupbuyCommentBeanResp getComment() {
		return comment;
	}

	public void setComment(GroupbuyCommentBeanResp comment) {
		this.comment = comment;
	}

	@Override
	public String toString() {
		// The label printed for images_num is images_number, so searches of log output must use
		// that label.
		return "GroupbuyCommentBeanRespBean [comment=" + comment
				+ ", comment_num=" + comment_num + ", comment_star="
				+ comment_star + ", images_number=" + images_num + "]";
	}
	
}
