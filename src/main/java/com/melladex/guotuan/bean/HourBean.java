/*
 * Pairs a from_to display label with an hour number, plus a boxed selection flag.
 * getPickerViewText returns the same label as getFrom_to.
 */
package com.melladex.guotuan.bean;

public class HourBean extends BaseBean{

	private String from_to;
	private int hour;
	private Boolean isChecked;
	
	public String getFrom_to() {
		return from_to;
	}
	public void setFrom_to(String from_to) {
		this.from_to = from_to;
	}
	public Boolean getIsChecked() {
		return isChecked;
	}
	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}
	public int getHour() {
		return hour;
	}
	public void setHour(int hour) {
		this.hour = hour;
	}
	/**
	 * isChecked is not set here, so it stays null and unboxing getIsChecked() directly would throw
	 * a NullPointerException.
	 */
	public HourBean(String from_to, int hour) {
		super();
		this.from_to = from_to;
		this.hour = hour;
	}
	public String getPickerViewText() {
		return from_to;
	}

	
	
}
