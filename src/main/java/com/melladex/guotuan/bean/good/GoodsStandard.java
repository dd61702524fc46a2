/*
 * Describes one goods specification: an id, a name, a value string, the list of GoodsStandardValue
 * options and the option currently chosen. Nothing here keeps checkedValue in step with the
 * isCheched flags inside stand_values, so callers that change a selection set each one themselves.
 */
package com.melladex.guotuan.bean.good;

import com.melladex.guotuan.bean.BaseBean;

import java.util.List;

public class GoodsStandard extends BaseBean {
	private static final long serialVersionUID = 34531L;
	private String id;
	private String standard_name;
	private String standard_value;
	private List<GoodsStandardValue> stand_values;
	/**
	 * Held apart from stand_values; it can be null, or point at an object that is not in the list.
	 */
	private GoodsStandardValue checkedValue;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStandard_name() {
		return standard_name;
	}
	public void setStandard_name(String standard_name) {
		this.standard_name = standard_name;
	}
	public List<GoodsStandardValue> getStand_values() {
		return stand_values;
	}
	public void setStand_values(List<GoodsStandardValue> stand_values) {
		this.stand_values = stand_values;
	}
	public GoodsStandardValue getCheckedValue() {
		return checkedValue;
	}
	public void setCheckedValue(GoodsStandardValue checkedValue) {
		this.checkedValue = checkedValue;
	}
	public String getStandard_value() {
		return standard_value;
	}
	public void setStandard_value(String standard_value) {
		this.standard_value = standard_value;
	}
	@Override
	public String toString() {
		// Builds the text by concatenation, so null fields print as "null" and the option list
		// prints through each GoodsStandardValue's own toString.
		return "GoodsStandard [id=" + id + ", standard_name=" + standard_name
				+ ", standard_value=" + standard_value + ", stand_values="
				+ stand_values + ", checkedValue=" + checkedValue + "]";
	}
	
	
}
