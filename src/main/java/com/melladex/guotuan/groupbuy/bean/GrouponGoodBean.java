/*
 * Holds one group-buy goods item: its prices and discount, sales and comment counts, shop and
 * merchant ids, appointment and stay details, and an optional nested shop. Beyond plain accessors
 * and a toString for logging, it has no logic. Flags such as is_day and is_clock are Strings while
 * is_appointment is an int, so each must be compared in its own type.
 */
package com.melladex.guotuan.groupbuy.bean;

import com.melladex.guotuan.bean.BaseBean;

public class GrouponGoodBean extends BaseBean {
	
	private int id;
	private String title;
	private String logo;
	/**
	 * Stored as primitives, so a price that was never set reads as 0.0 rather than null.
	 */
	private double now_price;
	private double old_price;
	private int sell_num;
	private String detail;  //描述详情
	private String is_describe;
	private String template;
	private String expiry_date;
	private String on_shelf;
	private int shop_id;
	/**
	 * The getters and setters for cut_type and cut_money sit here, above the cut_money field
	 * itself, which Java allows. Its own comment marks cut_money as the discount price.
	 */
	private String cut_type;
	public String getCut_type() {
		return cut_type;
	}
	public void setCut_type(String cut_type) {
		this.cut_type = cut_type;
	}
	public double getCut_money() {
		return cut_money;
	}
	public void setCut_money(double cut_money) {
		this.cut_money = cut_money;
	}
	private double cut_money;//折扣价
	private int merchant_id;//商家id
	/**
	 * Defaults to 0 when never set, and nothing in this class computes it.
	 */
	private double distance;
	private int comment_num;
	private String images;
	private String facility;
	private int is_appointment; //是否需要预约
	private String appointmen_start_time; //开始日期
	private String appointmen_end_time;  //结束日期
	private String is_day;  //是否适用节假日
	private String is_clock; //是否钟点房
	private String stay_time;  //停留时间
	private int type;
	private String abstr;
	private String create_time;
	private float star;
	/**
	 * May stay null. toString then prints "shop=null", and otherwise includes the shop's own
	 * toString.
	 */
	private GrouponShopBean shop;
	
	
	public GrouponGoodBean() {
		super();
	}
	
	
	public int getMerchant_id() {
		return merchant_id;
	}


	public void setMerchant_id(int merchant_id) {
		this.merchant_id = merchant_id;
	}


	public double getDistance() {
		return distance;
	}


	public void setDistance(double distance) {
		this.distance = distance;
	}


	/**
	 * The double and Double overloads both exist. A null Double can only match the boxed overload,
	 * and it throws a NullPointerException when unboxed into the primitive field.
	 */
	public void setNow_price(double now_price) {
		this.now_price = now_price;
	}


	public void setOld_price(double old_price) {
		this.old_price = old_price;
	}


	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	/**
	 * Boxes the primitive into a Double, so the result is never null, and a price that was never
	 * set comes back as 0.0.
	 */
	public Double getNow_price() {
		return now_price;
	}
	public void setNow_price(Double now_price) {
		this.now_price = now_price;
	}
	/**
	 * Same boxing as getNow_price: never null, and 0.0 when unset.
	 */
	public Double getOld_price() {
		return old_price;
	}
	public void setOld_price(Double old_price) {
		this.old_price = old_price;
	}
	public int getSell_num() {
		return sell_num;
	}
	public void setSell_num(int sell_num) {
		this.sell_num = sell_num;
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
	public String getExpiry_date() {
		return expiry_date;
	}
	public void setExpiry_date(String expiry_date) {
		this.expiry_date = expiry_date;
	}
	public String getOn_shelf() {
		return on_shelf;
	}
	public void setOn_shelf(String on_shelf) {
		this.on_shelf = on_shelf;
	}
	public int getShop_id() {
		return shop_id;
	}
	public void setShop_id(int shop_id) {
		this.shop_id = shop_id;
	}
	public int getComment_num() {
		return comment_num;
	}
	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}
	public String getImages() {
		return images;
	}
	public void setImages(String images) {
		this.images = images;
	}
	public String getFacility() {
		return facility;
	}
	public void setFacility(String facility) {
		this.facility = facility;
	}
	public String getAppointmen_start_time() {
		return appointmen_start_time;
	}
	public void setAppointmen_start_time(String appointmen_start_time) {
		this.appointmen_start_time = appointmen_start_time;
	}
	public String getAppointmen_end_time() {
		return appointmen_end_time;
	}
	public void setAppointmen_end_time(String appointmen_end_time) {
		this.appointmen_end_time = appointmen_end_time;
	}
	public String getIs_day() {
		return is_day;
	}
	public void setIs_day(String is_day) {
		this.is_day = is_day;
	}
	public String getIs_clock() {
		return is_clock;
	}
	public void setIs_clock(String is_clock) {
		this.is_clock = is_clock;
	}
	public String getStay_time() {
		return stay_time;
	}
	public void setStay_time(String stay_time) {
		this.stay_time = stay_time;
	}
	public int getIs_appointment() {
		return is_appointment;
	}
	public void setIs_appointment(int is_appointment) {
		this.is_appointment = is_appointment;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	


	public String getAbstr() {
		return abstr;
	}


	public void setAbstr(String abstr) {
		this.abstr = abstr;
	}

	


	public String getCreate_time() {
		return create_time;
	}


	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}


	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	public GrouponShopBean getShop() {
		return shop;
	}

	public void setShop(GrouponShopBean shop) {
		this.shop = shop;
	}

	/**
	 * Builds a one-line dump of most fields for logs. The label "describe" prints is_describe, and
	 * cut_type, cut_money and merchant_id are not part of the output.
	 */
	@Override
	public String toString() {
		return "GroupbuyGoodsBean [id=" + id + ", title=" + title + ", logo="
				+ logo + ", now_price=" + now_price + ", old_price="
				+ old_price + ", sell_num=" + sell_num + ", detail=" + detail
				+ ", describe=" + is_describe + ", template=" + template
				+ ", expiry_date=" + expiry_date + ", on_shelf=" + on_shelf
				+ ", shop_id=" + shop_id + ", comment_num=" + comment_num
				+ ", images=" + images + ", facility=" + facility
				+ ", is_appointment=" + is_appointment + ", appointmen_start_time="
				+ appointmen_start_time + ", appointmen_end_time="
				+ appointmen_end_time + ", is_day=" + is_day + ", is_clock="
				+ is_clock + ", stay_time=" + stay_time + ", type=" + type
				+ ", abstr=" + abstr + ", create_time=" + create_time
				+ ", star=" + star + ", distance=" + distance + ", shop=" + shop + "]";
	}

	

}
