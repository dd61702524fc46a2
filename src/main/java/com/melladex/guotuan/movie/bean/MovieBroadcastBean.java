/*
 * Holds one showing of a movie as plain text fields for time, price, hall, language and type, each
 * read and written through a getter and setter; nothing here parses or checks them.
 */
package com.melladex.guotuan.movie.bean;

import com.melladex.guotuan.bean.BaseBean;

/**
 * One showing of a movie in a cinema: start time, price, hall, language and type (2D/3D...).
 */
public class MovieBroadcastBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String time;
	/**
	 * Price is kept as text, not a number, so any sum or comparison needs the caller to parse it
	 * first.
	 */
	private String price;
	private String hall;
	private String language;
	private String type;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getHall() {
		return hall;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
