/*
 * One selectable option of a goods specification, holding an id, its value text and a primitive
 * isCheched flag that starts false.
 */
package com.melladex.guotuan.bean.good;

import com.melladex.guotuan.bean.BaseBean;

public class GoodsStandardValue extends BaseBean {
	private static final long serialVersionUID = 34531L;
	
	private String id;
	private String  standard_value;
	/**
	 * Because this is a primitive boolean, an option is never in an unknown state; a new instance
	 * is unselected.
	 */
	private boolean isCheched;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStandard_value() {
		return standard_value;
	}
	public void setStandard_value(String standard_value) {
		this.standard_value = standard_value;
	}
	/**
	 * The accessor pair follows the boolean bean pattern, so the property name seen by bean tools
	 * is "cheched".
	 */
	public boolean isCheched() {
		return isCheched;
	}
	public void setCheched(boolean isCheched) {
		this.isCheched = isCheched;
	}
	@Override
	public String toString() {
		return "GoodsStandardValue [id=" + id + ", standard_value="
				+ standard_value + ", isCheched=" + isCheched + "]";
	}
	
	
}
