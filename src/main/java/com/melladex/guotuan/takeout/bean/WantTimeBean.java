/*
 * Pairs an int id with a wanted-time string in a plain BaseBean that holds no logic.
 */
package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;

public class WantTimeBean extends BaseBean {

	private int id;
	private String want_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWant_time() {
		return want_time;
	}

	public void setWant_time(String want_time) {
		this.want_time = want_time;
	}

}
