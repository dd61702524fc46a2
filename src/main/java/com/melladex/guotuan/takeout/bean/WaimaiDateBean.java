package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;

/**
 * One delivery time slot offered by the send time popup, and whether it is picked.
 */
public class WaimaiDateBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String date;
	private boolean checked;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
