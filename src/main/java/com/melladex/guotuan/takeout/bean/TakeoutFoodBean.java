/*
 * Describes one takeout food and also serves as an ORMLite table row. Only fields marked
 * @DatabaseField are stored in the local table; the rest live only on in-memory beans. good_id is
 * the table's generated key, while id is an ordinary column, so several rows may share one id, for
 * example the same food saved with different standard and stand_id values. TakeoutOrderBean holds
 * an order's foods as a list of this type.
 */
package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;
import com.j256.ormlite.field.DatabaseField;

import java.util.List;

public class TakeoutFoodBean extends BaseBean {

	private static final long serialVersionUID = 123L;

	/**
	 * Filled in by ORMLite when the row is created, so a bean built in memory keeps 0 here until
	 * it is saved.
	 */
	@DatabaseField(generatedId = true)
	private int good_id;

	@DatabaseField
	private int id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String icon;
	private int sell_number;

	@DatabaseField
	private String standard;
	@DatabaseField
	private double price;
	@DatabaseField
	private int stand_id;
	@DatabaseField
	private double box_fee;
	private double old_price;
	private String category_id;
	private String image;
	private String descr;
	private int shop_category_son_id;
	private int shop_category_father_id;// 商品分类ID
	private int is_standard;
	private String shop_name;

	/**
	 * Stored as a column, so saved rows keep the shop they belong to.
	 */
	@DatabaseField
	private int shop_id;

	/**
	 * Not stored; a list of this same type, so a food can carry nested foods that ORMLite ignores.
	 */
	private List<TakeoutFoodBean> food_order_foods;
	/**
	 * Stored with a default of 0. If a food is saved with pay_number 2 and loaded again,
	 * pay_number is 2, while number, which is not stored, is back to 0.
	 */
	@DatabaseField
	private int pay_number = 0;
	private int number = 0;

	/**
	 * Not stored; the standard values, each with its own checked flag, exist only on in-memory
	 * beans.
	 */
	private List<FoodsStandardValue> food_standard_beans;

	public List<TakeoutFoodBean> getFood_order_foods() {
		return food_order_foods;
	}

	public void setFood_order_foods(List<TakeoutFoodBean> food_order_foods) {
		this.food_order_foods = food_order_foods;
	}

	public int getGood_id() {
		return good_id;
	}

	public void setGood_id(int good_id) {
		this.good_id = good_id;
	}

	public List<FoodsStandardValue> getFood_standard_beans() {
		return food_standard_beans;
	}

	public void setFood_standard_beans(List<FoodsStandardValue> food_standard_beans) {
		this.food_standard_beans = food_standard_beans;
	}

	public double getBox_fee() {
		return box_fee;
	}

	public void setBox_fee(double box_fee) {
		this.box_fee = box_fee;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getPay_number() {
		return pay_number;
	}

	public void setPay_number(int pay_number) {
		this.pay_number = pay_number;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getSell_number() {
		return sell_number;
	}

	public void setSell_number(int sell_number) {
		this.sell_number = sell_number;
	}

	public double getOld_price() {
		return old_price;
	}

	public void setOld_price(double old_price) {
		this.old_price = old_price;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public int getShop_id() {
		return shop_id;
	}

	public void setShop_id(int shop_id) {
		this.shop_id = shop_id;
	}

	public int getShop_category_son_id() {
		return shop_category_son_id;
	}

	public void setShop_category_son_id(int shop_category_son_id) {
		this.shop_category_son_id = shop_category_son_id;
	}

	public int getShop_category_father_id() {
		return shop_category_father_id;
	}

	public void setShop_category_father_id(int shop_category_father_id) {
		this.shop_category_father_id = shop_category_father_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public int getIs_standard() {
		return is_standard;
	}

	public void setIs_standard(int is_standard) {
		this.is_standard = is_standard;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	/**
	 * stand_id and standard are both stored columns, so a saved row keeps the standard's id
	 * together with its text.
	 */
	public int getStand_id() {
		return stand_id;
	}

	public void setStand_id(int stand_id) {
		this.stand_id = stand_id;
	}

}
