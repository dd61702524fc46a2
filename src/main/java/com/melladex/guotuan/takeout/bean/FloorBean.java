package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;

/**
 * A building (floor) of a community, shown in the building picker by its number.
 */
public class FloorBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String number;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPickerViewText() {
		return number;
	}

	@Override
	public String toString() {
		return number;
	}

}
