/*
 * Holds one comment with getters and setters only: the author's name and avatar, the time, the
 * text, the photos and a star rating. Nothing here parses or checks any field.
 */
package com.melladex.guotuan.groupbuy.bean;

import com.melladex.guotuan.bean.BaseBean;

/**
 * One comment on a group-buy shop or good. images holds the photo URLs joined by ';'.
 */
public class GrouponCommentBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String user_header;
	private String user_name;
	/**
	 * Kept as the text the server sends; no date parsing happens here.
	 */
	private String create_time;
	private String content;
	/**
	 * Splitting on ';' gives the URLs; for example "a.jpg;b.jpg" yields two photos.
	 */
	private String images;
	/**
	 * A float, so half stars such as 4.5 can be held.
	 */
	private float star;

	public String getUser_header() {
		return user_header;
	}

	public void setUser_header(String user_header) {
		this.user_header = user_header;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

}
