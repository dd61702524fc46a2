package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * A shop category; a top category carries its sub categories in categories.
 */
public class TakeoutShopCategoryBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String logo;
	private String father_name;
	private List<TakeoutShopCategoryBean> categories;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getFather_name() {
		return father_name;
	}

	public void setFather_name(String father_name) {
		this.father_name = father_name;
	}

	public List<TakeoutShopCategoryBean> getCategories() {
		return categories;
	}

	public void setCategories(List<TakeoutShopCategoryBean> categories) {
		this.categories = categories;
	}

}
