/*
 * Holds one place from an LBS place search reply as two plain text fields, its name and its
 * address, each read and written through a getter and setter.
 */
package com.melladex.guotuan.map.baidu.lbs;

import com.melladex.guotuan.bean.BaseBean;

/**
 * A place of an LBS place search reply.
 */
public class LBSMapDetailsBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
