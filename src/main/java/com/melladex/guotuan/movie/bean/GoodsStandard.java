/*
 * Holds one product specification: its id, name and value, the list of selectable values, and the
 * value currently checked. Nothing here requires checkedValue to be one of the entries in values,
 * and every field stays null until it is set.
 */
package com.melladex.guotuan.movie.bean;

import com.melladex.guotuan.bean.BaseBean;
import com.melladex.guotuan.bean.good.GoodsStandardValue;

import java.util.List;

public class GoodsStandard extends BaseBean {

	/**
	 * Java serialization compares this number when reading an instance back, so changing it makes
	 * earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 34531L;

	private String id;
	private GoodsStandardValue checkedValue;
	private String name;
	private String value;
	private List<GoodsStandardValue> values;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public GoodsStandardValue getCheckedValue() {
		return checkedValue;
	}

	public void setCheckedValue(GoodsStandardValue checkedValue) {
		this.checkedValue = checkedValue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<GoodsStandardValue> getValues() {
		return values;
	}

	public void setValues(List<GoodsStandardValue> values) {
		this.values = values;
	}

	@Override
	public String toString() {
		// Prints the whole values list and checkedValue, so the output grows with the number of
		// values.
		return "GoodsStandard [id=" + id + ", name=" + name + ", value="
				+ value + ", values=" + values + ", checkedValue="
				+ checkedValue + "]";
	}

}
