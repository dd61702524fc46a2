package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;

/**
 * A takeout shop as the shop list and shop detail replies send it. Money and
 * distances are doubles, the opening times are "HH:mm" strings, and the is_* flags are 1 for yes.
 */
public class TakeoutShopBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String logo;
	private String phone;
	private String address;
	private String ps;
	private String start_time_open;
	private String end_time_open;
	private int sell_number;
	private double start_ship_limit;
	private double ship_fee;
	private float total_star;
	private double cut;
	private double limit;
	private double cut1;
	private double limit1;
	private double cut2;
	private double limit2;
	private int is_piao;
	private int is_integral;
	private double latitude;
	private double longitude;
	private int area_id;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPs() {
		return ps;
	}

	public void setPs(String ps) {
		this.ps = ps;
	}

	public String getStart_time_open() {
		return start_time_open;
	}

	public void setStart_time_open(String start_time_open) {
		this.start_time_open = start_time_open;
	}

	public String getEnd_time_open() {
		return end_time_open;
	}

	public void setEnd_time_open(String end_time_open) {
		this.end_time_open = end_time_open;
	}

	public int getSell_number() {
		return sell_number;
	}

	public void setSell_number(int sell_number) {
		this.sell_number = sell_number;
	}

	public double getStart_ship_limit() {
		return start_ship_limit;
	}

	public void setStart_ship_limit(double start_ship_limit) {
		this.start_ship_limit = start_ship_limit;
	}

	public double getShip_fee() {
		return ship_fee;
	}

	public void setShip_fee(double ship_fee) {
		this.ship_fee = ship_fee;
	}

	public float getTotal_star() {
		return total_star;
	}

	public void setTotal_star(float total_star) {
		this.total_star = total_star;
	}

	public double getCut() {
		return cut;
	}

	public void setCut(double cut) {
		this.cut = cut;
	}

	public double getLimit() {
		return limit;
	}

	public void setLimit(double limit) {
		this.limit = limit;
	}

	public double getCut1() {
		return cut1;
	}

	public void setCut1(double cut1) {
		this.cut1 = cut1;
	}

	public double getLimit1() {
		return limit1;
	}

	public void setLimit1(double limit1) {
		this.limit1 = limit1;
	}

	public double getCut2() {
		return cut2;
	}

	public void setCut2(double cut2) {
		this.cut2 = cut2;
	}

	public double getLimit2() {
		return limit2;
	}

	public void setLimit2(double limit2) {
		this.limit2 = limit2;
	}

	public int getIs_piao() {
		return is_piao;
	}

	public void setIs_piao(int is_piao) {
		this.is_piao = is_piao;
	}

	public int getIs_integral() {
		return is_integral;
	}

	public void setIs_integral(int is_integral) {
		this.is_integral = is_integral;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getArea_id() {
		return area_id;
	}

	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}

}
