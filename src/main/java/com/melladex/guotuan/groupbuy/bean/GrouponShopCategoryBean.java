/*
 * Holds one shop category as plain fields. A parent entry nests its children as further instances
 * of this class, forming a tree that the category picker adapters read.
 */
package com.melladex.guotuan.groupbuy.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * A group-buy shop category; a parent category carries its children in sonBeans.
 * checked marks the entry picked in a category list.
 */
public class GrouponShopCategoryBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String image;
	private int father_id;
	private String father_name;
	/**
	 * Null until set. setSonBeans keeps the caller's list itself, so later changes to that list
	 * show through getSonBeans.
	 */
	private List<GrouponShopCategoryBean> sonBeans;
	/**
	 * False by default. ListsAdapter reads it on every row bind to choose the main colour, so
	 * clearing an earlier choice is the caller's job.
	 */
	private boolean checked;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getFather_id() {
		return father_id;
	}

	public void setFather_id(int father_id) {
		this.father_id = father_id;
	}

	public String getFather_name() {
		return father_name;
	}

	public void setFather_name(String father_name) {
		this.father_name = father_name;
	}

	public List<GrouponShopCategoryBean> getSonBeans() {
		return sonBeans;
	}

	public void setSonBeans(List<GrouponShopCategoryBean> sonBeans) {
		this.sonBeans = sonBeans;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
