/*
 * Carries one food line of an order being submitted: the food id, how many are bought, the chosen
 * standard text, and the box fee and price as doubles. SubmitOrderBean holds a list of these.
 */
package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;

public class SubmitGoodsBean extends BaseBean {

	private int id;
	private int payNumber;
	private String standard;
	private double boxFee;
	private double price;

	
	
	public double getBoxFee() {
		return boxFee;
	}

	public void setBoxFee(double boxFee) {
		this.boxFee = boxFee;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPayNumber() {
		return payNumber;
	}

	public void setPayNumber(int payNumber) {
		this.payNumber = payNumber;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
	
	

}
