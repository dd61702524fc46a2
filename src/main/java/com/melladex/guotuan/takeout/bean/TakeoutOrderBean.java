/*
 * Describes one takeout order as a plain BaseBean with snake_case fields. It holds ids and a code,
 * an int status, a text time for each stage, shop and sender details, the receiver's name, phone
 * and address, money amounts as doubles, and int flags. The ordered foods are TakeoutFoodBean
 * items, and the shop is a nested TakeoutShopBean. The class holds no logic: every getter returns
 * its field unchanged and every setter stores its argument as is. As a result, unset numbers read
 * 0, while unset strings, lists and the nested shop read null.
 */
package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;

import java.util.List;

public class TakeoutOrderBean extends BaseBean {

	private int id;
	private String code;
	/**
	 * A bare int; this class defines no constants for its values.
	 */
	private int status;
	/**
	 * Each stage time is kept as a string and never parsed here; null means no time was set for
	 * that stage.
	 */
	private String create_time;
	private String pay_time;
	private String shop_sure_time;
	private String send_time;

	private String receiving_time;
	private String comment_time;
	private String shop_cancle_time;
	private String user_cancle_time;
	private String return_success_time;
	private String return_fail_time;
	private String sys_auto_cancel_time;
	private String cancel_reason;
	private String reject_reason;

	private int shop_id;
	private String shop_name;
	private String icon;
	private String sender_name;
	private String sender_phone;

	private String name;
	private String phone;
	private String address;
	private String descr;
	private int user_address_id;

	/**
	 * Amounts are doubles, so adding them can leave binary rounding such as 0.1 + 0.2 =
	 * 0.30000000000000004. This class neither rounds nor links total_money, pay_money, ship_fee
	 * and sum.
	 */
	private double total_money;
	private double pay_money;
	private double ship_fee;
	private double sum;

	private int pay_type;
	/**
	 * An int flag that this class does not tie to piao_title; for shops, the list adapter treats
	 * the value 1 as set.
	 */
	private int is_piao;
	private String piao_title;

	/**
	 * cut and cut_fee are two separate doubles, and nothing here relates one to the other.
	 */
	private double cut;
	private double cut_fee;// 满减

	private double use_integral;// 积分

	/**
	 * Null unless set; it is the same TakeoutShopBean type that the shop list adapter binds into
	 * rows.
	 */
	private TakeoutShopBean food_shop_bean;

	private String want_send_time;

	private int user_id;
	/**
	 * The order lines reuse TakeoutFoodBean; holding them in this list does not store them in the
	 * local ORMLite table.
	 */
	private List<TakeoutFoodBean> food_order_foods;

	private String trade_no;
	private String wxcode;

	private int admin_id;

	/**
	 * An int flag whose default is 0, so an unset value reads the same as an explicit 0.
	 */
	private int is_return;

	public String getSys_auto_cancel_time() {
		return sys_auto_cancel_time;
	}

	public void setSys_auto_cancel_time(String sys_auto_cancel_time) {
		this.sys_auto_cancel_time = sys_auto_cancel_time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public String getShop_sure_time() {
		return shop_sure_time;
	}

	public void setShop_sure_time(String shop_sure_time) {
		this.shop_sure_time = shop_sure_time;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getReceiving_time() {
		return receiving_time;
	}

	public void setReceiving_time(String receiving_time) {
		this.receiving_time = receiving_time;
	}

	public String getComment_time() {
		return comment_time;
	}

	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

	public String getShop_cancle_time() {
		return shop_cancle_time;
	}

	public void setShop_cancle_time(String shop_cancle_time) {
		this.shop_cancle_time = shop_cancle_time;
	}

	public String getUser_cancle_time() {
		return user_cancle_time;
	}

	public void setUser_cancle_time(String user_cancle_time) {
		this.user_cancle_time = user_cancle_time;
	}

	public String getWant_send_time() {
		return want_send_time;
	}

	public void setWant_send_time(String want_send_time) {
		this.want_send_time = want_send_time;
	}

	public String getCancel_reason() {
		return cancel_reason;
	}

	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
	}

	public String getReject_reason() {
		return reject_reason;
	}

	public void setReject_reason(String reject_reason) {
		this.reject_reason = reject_reason;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public int getShop_id() {
		return shop_id;
	}

	public void setShop_id(int shop_id) {
		this.shop_id = shop_id;
	}

	public double getTotal_money() {
		return total_money;
	}

	public void setTotal_money(double total_money) {
		this.total_money = total_money;
	}

	public double getPay_money() {
		return pay_money;
	}

	public void setPay_money(double pay_money) {
		this.pay_money = pay_money;
	}

	public double getShip_fee() {
		return ship_fee;
	}

	public void setShip_fee(double ship_fee) {
		this.ship_fee = ship_fee;
	}

	public double getSum() {
		return sum;
	}

	public void setSum(double sum) {
		this.sum = sum;
	}

	public int getIs_piao() {
		return is_piao;
	}

	public void setIs_piao(int is_piao) {
		this.is_piao = is_piao;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getWxcode() {
		return wxcode;
	}

	public void setWxcode(String wxcode) {
		this.wxcode = wxcode;
	}

	public String getPiao_title() {
		return piao_title;
	}

	public void setPiao_title(String piao_title) {
		this.piao_title = piao_title;
	}

	public double getCut() {
		return cut;
	}

	public void setCut(double cut) {
		this.cut = cut;
	}

	public double getUse_integral() {
		return use_integral;
	}

	public void setUse_integral(double use_integral) {
		this.use_integral = use_integral;
	}

	public int getAdmin_id() {
		return admin_id;
	}

	public void setAdmin_id(int admin_id) {
		this.admin_id = admin_id;
	}

	public int getIs_return() {
		return is_return;
	}

	public void setIs_return(int is_return) {
		this.is_return = is_return;
	}

	public String getReturn_success_time() {
		return return_success_time;
	}

	public void setReturn_success_time(String return_success_time) {
		this.return_success_time = return_success_time;
	}

	public String getReturn_fail_time() {
		return return_fail_time;
	}

	public void setReturn_fail_time(String return_fail_time) {
		this.return_fail_time = return_fail_time;
	}

	public double getCut_fee() {
		return cut_fee;
	}

	public void setCut_fee(double cut_fee) {
		this.cut_fee = cut_fee;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSender_name() {
		return sender_name;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}

	public String getSender_phone() {
		return sender_phone;
	}

	public void setSender_phone(String sender_phone) {
		this.sender_phone = sender_phone;
	}

	/**
	 * Returns the stored reference, so changes made through it also change this order's shop data.
	 */
	public TakeoutShopBean getFood_shop_bean() {
		return food_shop_bean;
	}

	public void setFood_shop_bean(TakeoutShopBean food_shop_bean) {
		this.food_shop_bean = food_shop_bean;
	}

	public int getUser_address_id() {
		return user_address_id;
	}

	public void setUser_address_id(int user_address_id) {
		this.user_address_id = user_address_id;
	}

	public List<TakeoutFoodBean> getFood_order_foods() {
		return food_order_foods;
	}

	/**
	 * Stores the caller's list itself rather than a copy.
	 */
	public void setFood_order_foods(List<TakeoutFoodBean> food_order_foods) {
		this.food_order_foods = food_order_foods;
	}
}
