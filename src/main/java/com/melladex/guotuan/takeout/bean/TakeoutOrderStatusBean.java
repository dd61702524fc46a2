package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;

/**
 * One step of an order's status timeline: when, what, a hint and the icon to show.
 */
public class TakeoutOrderStatusBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private String time;
	private String title;
	private String desc;
	private int drawable;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getDrawable() {
		return drawable;
	}

	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}

}
