/*
 * Maps one community to a row of the ORMLite community table, keyed by the server's id, with its
 * name, pinyin spelling and coordinates.
 */
package com.melladex.guotuan.myinfo.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.melladex.guotuan.bean.BaseBean;

/**
 * A community (小区), as GET_COMMUNITY and GET_COMMUNITY_LIST return it. The current one is
 * stored whole by CommunityDBUtils.
 */
@DatabaseTable(tableName = "community")
public class CommunityBean extends BaseBean {
	private static final long serialVersionUID = 20261L;

	/**
	 * The key is the server's id rather than a generated one, so one community id matches one row.
	 */
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String pinyin;
	/**
	 * Latitude and longitude have no setters; only code that writes fields directly, such as
	 * ORMLite reading a row, fills them.
	 */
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

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
