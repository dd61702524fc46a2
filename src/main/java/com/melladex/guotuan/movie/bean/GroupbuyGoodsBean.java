/*
 * Carries a groupbuy product's listing data: current and old price, discount amount and kind,
 * merchant and shop ids with a nested shop bean, sales and comment counts, booking window, and
 * descriptive text. Numeric fields read 0 and strings read null until they are set. The prices
 * have two setter overloads, one taking a primitive and one taking a boxed value, and their
 * getters return boxed values. The class declares no serialVersionUID, so if it is serialized the
 * JVM derives one from the class shape, and any field change alters it.
 */
package com.melladex.guotuan.movie.bean;

import com.melladex.guotuan.bean.BaseBean;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBean;

public class GroupbuyGoodsBean extends BaseBean {

	/**
	 * The discount amount is numeric, but its kind is kept as a free string in cut_type; nothing
	 * here combines the two into a price.
	 */
	private double cut_money;
	private String cut_type;
	/**
	 * merchant_id, shop_id and the nested shop bean are set independently, and nothing keeps them
	 * consistent.
	 */
	private int merchant_id;
	/**
	 * Stored exactly as given; no unit conversion or rounding happens here.
	 */
	private double distance;
	private int id;
	private String title;
	private String logo;
	/**
	 * Primitive fields, so an unset price reads as 0.0 rather than null.
	 */
	private double now_price;
	private double old_price;
	private int sell_num;
	private String detail;// 详情
	private String describe;// 描述、纯文本
	private String template;// 商品模板
	private String expiry_date;// 过期时间
	private String on_shelf;// 是否上架
	private int shop_id;
	private int comment_num;// 评论总数
	private String images;
	private String facility;// 设施
	/**
	 * This booking flag is an int, while is_day and is_clock are strings, so callers must test
	 * each one differently.
	 */
	private int is_appointment;
	/**
	 * Start and end stay raw strings; nothing parses them or checks that start comes before end.
	 */
	private String appointmen_start_time;
	private String appointmen_end_time;
	private String is_day;
	private String is_clock;
	private String stay_time;// 最长停留时间
	// 商品的类型：1团购，2拼团，3秒杀
	private int type;

	// 美团展示的部分内容
	private String abstr;
	// 创建时间
	private String create_time;
	// 商品评论总星级
	private float star;
	// 商家
	private GrouponShopBean shop;

	public double getCut_money() {
		return cut_money;
	}

	public void setCut_money(double cut_money) {
		this.cut_money = cut_money;
	}

	public String getCut_type() {
		return cut_type;
	}

	public void setCut_type(String cut_type) {
		this.cut_type = cut_type;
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
	 * A primitive argument resolves to this overload; the Double overloads further down take boxed
	 * values.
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
	 * The value is boxed on each call and is never null.
	 */
	public Double getNow_price() {
		return now_price;
	}

	/**
	 * Passing a literal null resolves to this overload, and unboxing it into the primitive field
	 * throws NullPointerException.
	 */
	public void setNow_price(Double now_price) {
		this.now_price = now_price;
	}

	/**
	 * The value is boxed on each call and is never null.
	 */
	public Double getOld_price() {
		return old_price;
	}

	/**
	 * A null argument cannot be unboxed into old_price and throws NullPointerException.
	 */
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

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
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

	@Override
	public String toString() {
		// The output includes the nested shop's toString and the full detail and describe text, so
		// it can be long.
		return "GroupbuyGoodsBean [id=" + id + ", title=" + title + ", logo="
				+ logo + ", now_price=" + now_price + ", old_price="
				+ old_price + ", sell_num=" + sell_num + ", detail=" + detail
				+ ", describe=" + describe + ", template=" + template
				+ ", expiry_date=" + expiry_date + ", on_shelf=" + on_shelf
				+ ", shop_id=" + shop_id + ", comment_num=" + comment_num
				+ ", images=" + images + ", facility=" + facility
				+ ", is_appointment=" + is_appointment
				+ ", appointmen_start_time=" + appointmen_start_time
				+ ", appointmen_end_time=" + appointmen_end_time + ", is_day="
				+ is_day + ", is_clock=" + is_clock + ", stay_time="
				+ stay_time + ", type=" + type + ", abstr=" + abstr
				+ ", create_time=" + create_time + ", star=" + star
				+ ", distance=" + distance + ", shop=" + shop + "]";
	}

}
