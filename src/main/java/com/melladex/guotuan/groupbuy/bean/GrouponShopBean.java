/*
 * Holds one group-buy shop's values as plain fields, each with a getter and a setter. Nothing is
 * checked, converted or derived, so a getter returns exactly what its setter last stored. Numeric
 * fields that were never set read as 0 and text fields as null, and callers have to tell these
 * apart from real values themselves.
 */
package com.melladex.guotuan.groupbuy.bean;

import com.melladex.guotuan.bean.BaseBean;

/**
 * A group-buy shop. juli is the distance to the user in metres; m_id is the cinema id of a
 * cinema shop (0 for others). scenery_image and other_image hold URLs joined by ';'.
 */
public class GrouponShopBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private int m_id;
	private int category_father_id;
	/**
	 * A plain int flag; nothing in the class limits it to 0 or 1.
	 */
	private int is_integral;
	private String name;
	private String address;
	private String phone;
	private String logo;
	/**
	 * Stored as one joined string. Splitting on ';' is left to the reader, and an entry that was
	 * never set stays null rather than empty.
	 */
	private String scenery_image;
	private String other_image;
	private String category_father_name;
	private String category_son_name;
	/**
	 * Both prices are doubles with no check, so a negative price or an unset 0.0 passes through
	 * unchanged.
	 */
	private double per_price;
	private double low_price;
	/**
	 * A double, so fractional metres are kept; an unset value reads 0.0, the same as a shop at the
	 * user's own position.
	 */
	private double juli;
	/**
	 * No range check: a longitude outside -180..180 or a latitude outside -90..90 is stored as
	 * given.
	 */
	private double longitude;
	private double latitude;
	/**
	 * The only float field; setStar takes a float, so a double rating needs an explicit cast
	 * before it is stored.
	 */
	private float star;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getM_id() {
		return m_id;
	}

	public void setM_id(int m_id) {
		this.m_id = m_id;
	}

	public int getCategory_father_id() {
		return category_father_id;
	}

	public void setCategory_father_id(int category_father_id) {
		this.category_father_id = category_father_id;
	}

	public int getIs_integral() {
		return is_integral;
	}

	public void setIs_integral(int is_integral) {
		this.is_integral = is_integral;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getScenery_image() {
		return scenery_image;
	}

	public void setScenery_image(String scenery_image) {
		this.scenery_image = scenery_image;
	}

	public String getOther_image() {
		return other_image;
	}

	public void setOther_image(String other_image) {
		this.other_image = other_image;
	}

	public String getCategory_father_name() {
		return category_father_name;
	}

	public void setCategory_father_name(String category_father_name) {
		this.category_father_name = category_father_name;
	}

	public String getCategory_son_name() {
		return category_son_name;
	}

	public void setCategory_son_name(String category_son_name) {
		this.category_son_name = category_son_name;
	}

	public double getPer_price() {
		return per_price;
	}

	public void setPer_price(double per_price) {
		this.per_price = per_price;
	}

	public double getLow_price() {
		return low_price;
	}

	public void setLow_price(double low_price) {
		this.low_price = low_price;
	}

	public double getJuli() {
		return juli;
	}

	public void setJuli(double juli) {
		this.juli = juli;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

}
