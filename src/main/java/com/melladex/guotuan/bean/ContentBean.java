/*
 * Serializable record for an APK update entry, holding description text, a download URL and an
 * image address, with an integer primary key marked for ORMLite. It declares no serialVersionUID,
 * so Java derives one from the class shape.
 */
package com.melladex.guotuan.bean;

import com.j256.ormlite.field.DatabaseField;

public class ContentBean extends BaseBean{
	
	/**
	 * Primary key column for ORMLite; it defaults to 0 when not set.
	 */
	@DatabaseField(id = true)
	private int id;
	
	/**apk 下载更新描述*/
	@DatabaseField
	private String apk_content;

	/**apk url*/
	@DatabaseField
	private String apk_url;
	
	/**apk 下载更新图片地址*/
	@DatabaseField
	private String apk_img;
	
	public ContentBean() {
		super();
	}

	public String getApk_url() {
		return apk_url;
	}

	public void setApk_url(String apk_url) {
		this.apk_url = apk_url;
	}

	public String getApp_download() {
		return apk_img;
	}

	public void setApk_img(String apk_img) {
		this.apk_img = apk_img;
	}

	public String getApk_content() {
		return apk_content;
	}

	public void setApk_content(String apk_content) {
		this.apk_content = apk_content;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	
}
