package com.melladex.guotuan.takeout.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.melladex.guotuan.bean.BaseBean;

/**
 * A delivery address. The server sends it in address lists; the one address in use
 * is kept as the single row of its ORMLite table (TakeoutAddrDBUtils), where id 0
 * means a place without a saved address (a community or the current position).
 * isdefault is "1" for the default address; is_check is 1 when the shop delivers there.
 */
@DatabaseTable
public class TakeoutAddressBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String phone;
	@DatabaseField
	private int gender;
	@DatabaseField
	private String address;
	@DatabaseField
	private String house_number;
	@DatabaseField
	private String floor_name;
	@DatabaseField
	private String isdefault;
	@DatabaseField
	private int is_check;
	@DatabaseField
	private double latitude;
	@DatabaseField
	private double longitude;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHouse_number() {
		return house_number;
	}

	public void setHouse_number(String house_number) {
		this.house_number = house_number;
	}

	public String getFloor_name() {
		return floor_name;
	}

	public void setFloor_name(String floor_name) {
		this.floor_name = floor_name;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

	public int getIs_check() {
		return is_check;
	}

	public void setIs_check(int is_check) {
		this.is_check = is_check;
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

}
