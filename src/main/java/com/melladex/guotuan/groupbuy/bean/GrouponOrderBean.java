/*
 * Flat holder of every field an order reply can carry. Each field has a plain getter and setter,
 * with no checks and no derived values. A field missing from a reply therefore keeps its Java
 * default: 0 for int, 0.0 for double, null for String. The same type serves list rows, the detail
 * screen and the reply to an order submit. A screen reading it may find only some fields filled,
 * so it should test for null before using text fields and should not take 0 as a real value
 * without knowing which reply it came from.
 */
package com.melladex.guotuan.groupbuy.bean;

import com.melladex.guotuan.bean.BaseBean;

/**
 * A group-buy order (list row, detail and the reply of an order submit). status and is_appointment
 * decide the actions; access_time and leave_time are the hotel dates of an appointment order.
 */
public class GrouponOrderBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Order id; 0 when the reply carried none.
	 */
	private int id;
	/**
	 * Shop and good that the order belongs to, each 0 when absent.
	 */
	private int shop_id;
	private int good_id;
	private int type;
	private int status;
	private int is_return;
	private int is_appointment;
	/**
	 * An int, so a missing count reads as 0, not null.
	 */
	private int total_num;
	private int good_check;
	private int shop_check;
	private String code;
	private String title;
	private String abstr;
	private String logo;
	private String detail;
	/**
	 * Held as text, unlike the int fields is_return and is_appointment, so it must be compared as
	 * a string.
	 */
	private String is_describe;
	private String template;
	private String facility;
	/**
	 * The dates are held as the server's text. Nothing here parses them, so comparing or ordering
	 * them is left to the caller.
	 */
	private String access_time;
	private String leave_time;
	private String expiry_date;
	private String phone;
	private String time1;
	/**
	 * Money is held as double. Format it for display, since a sum such as 0.1 + 0.2 prints as
	 * 0.30000000000000004.
	 */
	private double total_money;
	private double sum;
	private double now_price;
	private double old_price;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getShop_id() {
		return shop_id;
	}

	public void setShop_id(int shop_id) {
		this.shop_id = shop_id;
	}

	public int getGood_id() {
		return good_id;
	}

	public void setGood_id(int good_id) {
		this.good_id = good_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIs_return() {
		return is_return;
	}

	public void setIs_return(int is_return) {
		this.is_return = is_return;
	}

	public int getIs_appointment() {
		return is_appointment;
	}

	public void setIs_appointment(int is_appointment) {
		this.is_appointment = is_appointment;
	}

	public int getTotal_num() {
		return total_num;
	}

	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}

	public int getGood_check() {
		return good_check;
	}

	public void setGood_check(int good_check) {
		this.good_check = good_check;
	}

	public int getShop_check() {
		return shop_check;
	}

	public void setShop_check(int shop_check) {
		this.shop_check = shop_check;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAbstr() {
		return abstr;
	}

	public void setAbstr(String abstr) {
		this.abstr = abstr;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getIs_describe() {
		return is_describe;
	}

	public void setIs_describe(String is_describe) {
		this.is_describe = is_describe;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getFacility() {
		return facility;
	}

	public void setFacility(String facility) {
		this.facility = facility;
	}

	public String getAccess_time() {
		return access_time;
	}

	public void setAccess_time(String access_time) {
		this.access_time = access_time;
	}

	public String getLeave_time() {
		return leave_time;
	}

	public void setLeave_time(String leave_time) {
		this.leave_time = leave_time;
	}

	public String getExpiry_date() {
		return expiry_date;
	}

	public void setExpiry_date(String expiry_date) {
		this.expiry_date = expiry_date;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTime1() {
		return time1;
	}

	public void setTime1(String time1) {
		this.time1 = time1;
	}

	public double getTotal_money() {
		return total_money;
	}

	public void setTotal_money(double total_money) {
		this.total_money = total_money;
	}

	public double getSum() {
		return sum;
	}

	public void setSum(double sum) {
		this.sum = sum;
	}

	public double getNow_price() {
		return now_price;
	}

	public void setNow_price(double now_price) {
		this.now_price = now_price;
	}

	public double getOld_price() {
		return old_price;
	}

	public void setOld_price(double old_price) {
		this.old_price = old_price;
	}

}
