package com.melladex.guotuan.myinfo.bean;

/**
 * One entry of a text choice list (CommonOnlyTextPopWindow). id is the value the screen uses,
 * type the popup it belongs to.
 */
public class CommonTextBean {

	private int id;
	private int type;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
