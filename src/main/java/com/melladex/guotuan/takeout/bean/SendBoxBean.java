package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;

/**
 * A delivery box a takeout order can be sent to.
 */
public class SendBoxBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
