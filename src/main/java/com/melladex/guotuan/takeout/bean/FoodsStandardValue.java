/*
 * Holds one value of a food's standard (its id, value text, name and float price) plus a mutable
 * checked flag, as a serializable BaseBean. TakeoutFoodBean keeps a list of these in
 * food_standard_beans.
 */
package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;

public class FoodsStandardValue extends BaseBean {

	private static final long serialVersionUID = 34531L;
	private int id;
	private String standard_value;
	private boolean isCheched;
	private String name;
	private float price;

	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStandard_value() {
		return standard_value;
	}

	public void setStandard_value(String standard_value) {
		this.standard_value = standard_value;
	}

	public boolean isCheched() {
		return isCheched;
	}

	public void setCheched(boolean isCheched) {
		this.isCheched = isCheched;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	

	@Override
	public String toString() {
		// Prints only id, standard_value and the checked flag, under the label GoodsStandardValue;
		// name and price are left out.
		return "GoodsStandardValue [id=" + id + ", standard_value=" + standard_value + ", isCheched=" + isCheched + "]";
	}

}
