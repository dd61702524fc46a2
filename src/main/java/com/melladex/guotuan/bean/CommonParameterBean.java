/*
 * Holds app-wide settings as one ORMLite-mapped row: download addresses for the shop, user and
 * courier apps, phone numbers, the app version and its explanation, APK update text and image,
 * several user-facing explanation texts and three distance values. Each annotated field becomes a
 * column of the table that DBHelper creates. CommonParamsDBUtils writes the bean with
 * createOrUpdate and reads back the first stored row. Accessors are plain getter/setter pairs with
 * no checks, so strings stay null and doubles stay 0.0 until set.
 */
package com.melladex.guotuan.bean;

import com.j256.ormlite.field.DatabaseField;

public class CommonParameterBean extends BaseBean{

	/**
	 * A fixed serial id keeps serialized instances readable across builds; changing it makes
	 * objects written under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 111211L;
	
	/**
	 * Primary key for ORMLite. createOrUpdate matches rows on this value, so two beans with the
	 * same id end up as one row, and a bean whose id is never set is stored under 0.
	 */
	@DatabaseField(id = true)
	private int id;
	
	/**app_download_shop 	商家下载地址*/
	@DatabaseField
	private String app_download_shop;
	
	/**业务电话-1*/
	@DatabaseField
	private String business_phone;
	
	/**客服电话或qq*/
	@DatabaseField
	private String kefu_number;
	
	/**app_download 	用户 下载地址*/
	@DatabaseField
	private String app_download;
	
	/**app_download_exp 	快递员 下载地址*/
	@DatabaseField
	private String app_download_exp;
	
	/**app版本号*/
	@DatabaseField
	private String app_version_number;
	
	/**app说明*/
	@DatabaseField
	private String app_explain;

	/**apk 下载更新描述*/
	@DatabaseField
	private String apk_content;

	/**apk 下载更新图片地址*/
	@DatabaseField
	private String apk_img;
	
	/**用户注册协议*/
	@DatabaseField
	private String user_register_protocol;
	
	/**用户余额说明*/
	@DatabaseField
	private String user_balance_explain;
	
	/**用户积分说明*/
	@DatabaseField
	private String user_integral_explain;
	
	/**用户帮助与支持*/
	@DatabaseField
	private String user_support_and_help;
	
	/**僵尸单配送距离 3KM-1*/
	@DatabaseField
	private double distance_three;
	
	/**僵尸单配送距离 5KM- 2*/
	@DatabaseField
	private double distance_five;
	
	/**僵尸单配送距离 3-5KM-1百分比*/
	@DatabaseField
	private double distance_three_to_five; 
	
	public String getBusiness_phone() {
		return business_phone;
	}

	public void setBusiness_phone(String business_phone) {
		this.business_phone = business_phone;
	}

	/**
	 * The id returned here is the key createOrUpdate uses to decide between inserting a row and
	 * updating one.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getApk_content() {
		return apk_content;
	}

	public void setApk_content(String apk_content) {
		this.apk_content = apk_content;
	}

	public String getApk_img() {
		return apk_img;
	}

	public void setApk_img(String apk_img) {
		this.apk_img = apk_img;
	}

	public String getKefu_number() {
		return kefu_number;
	}

	public void setKefu_number(String kefu_number) {
		this.kefu_number = kefu_number;
	}

	public String getUser_register_protocol() {
		return user_register_protocol;
	}

	public void setUser_register_protocol(String user_register_protocol) {
		this.user_register_protocol = user_register_protocol;
	}

	public String getUser_balance_explain() {
		return user_balance_explain;
	}

	public void setUser_balance_explain(String user_balance_explain) {
		this.user_balance_explain = user_balance_explain;
	}

	public String getUser_integral_explain() {
		return user_integral_explain;
	}

	public void setUser_integral_explain(String user_integral_explain) {
		this.user_integral_explain = user_integral_explain;
	}

	public String getUser_support_and_help() {
		return user_support_and_help;
	}

	public void setUser_support_and_help(String user_support_and_help) {
		this.user_support_and_help = user_support_and_help;
	}

	/**
	 * All three distance values are doubles read straight from their columns, with no unit
	 * conversion or range check here.
	 */
	public double getDistance_three() {
		return distance_three;
	}

	public void setDistance_three(double distance_three) {
		this.distance_three = distance_three;
	}

	public double getDistance_five() {
		return distance_five;
	}

	public void setDistance_five(double distance_five) {
		this.distance_five = distance_five;
	}

	public double getDistance_three_to_five() {
		return distance_three_to_five;
	}

	public void setDistance_three_to_five(double distance_three_to_five) {
		this.distance_three_to_five = distance_three_to_five;
	}

	public String getApp_download() {
		return app_download;
	}

	public void setApp_download(String app_download) {
		this.app_download = app_download;
	}

	public String getApp_download_exp() {
		return app_download_exp;
	}

	public void setApp_download_exp(String app_download_exp) {
		this.app_download_exp = app_download_exp;
	}

	public String getApp_download_shop() {
		return app_download_shop;
	}

	public void setApp_download_shop(String app_download_shop) {
		this.app_download_shop = app_download_shop;
	}
	
	public String getApp_version_number() {
		return app_version_number;
	}

	public void setApp_version_number(String app_version_number) {
		this.app_version_number = app_version_number;
	}

	public String getApp_explain() {
		return app_explain;
	}

	public void setApp_explain(String app_explain) {
		this.app_explain = app_explain;
	}
}
