package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * A menu section of a shop with its foods. checked marks the section picked in the
 * left list; it is not sent by the server.
 */
public class TakeoutFoodCategoryBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<TakeoutFoodBean> foods;
	private boolean checked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<TakeoutFoodBean> getFoods() {
		return foods;
	}

	public void setFoods(List<TakeoutFoodBean> foods) {
		this.foods = foods;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
