/*
 * Gathers the data for placing an order: the user, address, shop and area ids, the wanted send
 * time as text, a note, the integral amount to use, the isPiao flag with piaoTitle, and the food
 * lines as SubmitGoodsBean items. The fields use camelCase names, unlike the snake_case fields of
 * TakeoutOrderBean. The class holds no logic.
 */
package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;

import java.util.List;

public class SubmitOrderBean extends BaseBean {

	private int areaId;
	private String sendBoxName;
	/**
	 * A double, so the integral amount can carry fractions.
	 */
	private double useIntegral;
	private String descr;
	private String piaoTitle;
	private int userId;
	private int userAddressId;
	private int shopId;
	private String wantSendTime;
	/**
	 * A plain int that this class does not tie to piaoTitle, so the caller sets both.
	 */
	private int isPiao;

	/**
	 * Null until setFoodBeans is called; the setter stores the caller's list itself.
	 */
	private List<SubmitGoodsBean> foodBeans;

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getSendBoxName() {
		return sendBoxName;
	}

	public void setSendBoxName(String sendBoxName) {
		this.sendBoxName = sendBoxName;
	}

	public double getUseIntegral() {
		return useIntegral;
	}

	public void setUseIntegral(double useIntegral) {
		this.useIntegral = useIntegral;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getPiaoTitle() {
		return piaoTitle;
	}

	public void setPiaoTitle(String piaoTitle) {
		this.piaoTitle = piaoTitle;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserAddressId() {
		return userAddressId;
	}

	public void setUserAddressId(int userAddressId) {
		this.userAddressId = userAddressId;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public String getWantSendTime() {
		return wantSendTime;
	}

	public void setWantSendTime(String wantSendTime) {
		this.wantSendTime = wantSendTime;
	}

	public int getIsPiao() {
		return isPiao;
	}

	public void setIsPiao(int isPiao) {
		this.isPiao = isPiao;
	}

	public List<SubmitGoodsBean> getFoodBeans() {
		return foodBeans;
	}

	public void setFoodBeans(List<SubmitGoodsBean> foodBeans) {
		this.foodBeans = foodBeans;
	}

}
