/*
 * Serializable holder for one payment request: one screen fills it through the setters, and the
 * next screen reads the same values back through the getters after the Bundle round trip.
 */
package com.melladex.guotuan.bean;

import java.io.Serializable;

/**
 * What PaymentActivity hands to WeiXinPayActivity (Bundle key "pay"). price is in fen.
 */
public class WeiXinPayBean implements Serializable {
	/**
	 * A fixed serial id lets a bean written into the Bundle be read back as the same class.
	 */
	private static final long serialVersionUID = 20262L;

	/**
	 * Kept as text holding a whole number of fen, for example "1250" for 12.50 yuan; nothing here
	 * converts or checks it.
	 */
	private String price;// 金额，单位分
	private String order_number;// 商户订单号
	private String detail;
	private String sub;
	private int type_;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getSub() {
		return sub;
	}

	public void setSub(String sub) {
		this.sub = sub;
	}

	public int getType_() {
		return type_;
	}

	public void setType_(int type_) {
		this.type_ = type_;
	}
}
