/*
 * Maps one region row to the database through ORMLite, keyed by the region id, with a name, city
 * name, pinyin, parent id and string flags. The id, name and pinyin each have two accessor pairs
 * (getRegionID/getId, getRegionName/getName, getPinyi/getPinyin) that read and write the same
 * field, so either pair can be used.
 */
package com.melladex.guotuan.myinfo.bean;

import com.melladex.guotuan.bean.BaseBean;
import com.j256.ormlite.field.DatabaseField;

public class RegionBean extends BaseBean {
	private static final long serialVersionUID = 12345L;

	/**
	 * Marked as the table's primary key, so each stored region must have a distinct id.
	 */
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private String name;// 区域名称
	@DatabaseField
	public String city_name;
	@DatabaseField
	private String open;
	@DatabaseField
	private String capital;
	@DatabaseField
	private String m_id;
	@DatabaseField
	public String pinyin;
	@DatabaseField
	private int father_id;

	public String getCity_name() {
		return city_name;
	}

	public int getFather_id() {
		return father_id;
	}

	public void setFather_id(int father_id) {
		this.father_id = father_id;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getCapital() {
		return capital;
	}

	public void setCapital(String capital) {
		this.capital = capital;
	}

	public String getM_id() {
		return m_id;
	}

	public void setM_id(String m_id) {
		this.m_id = m_id;
	}

	/**
	 * Has no DatabaseField annotation, so this flag is never written to the table and only lives
	 * on the object in memory.
	 */
	private boolean isChecked_;

	public int getRegionID() {
		return id;
	}

	public void setRegionID(int regionID) {
		this.id = regionID;
	}

	public String getRegionName() {
		return name;
	}

	public void setRegionName(String regionName) {
		this.name = regionName;
	}

	public String getPinyi() {
		return pinyin;
	}

	public void setPinyi(String pinyi) {
		this.pinyin = pinyi;
	}

	public boolean isChecked_() {
		return isChecked_;
	}

	public void setChecked_(boolean isChecked_) {
		this.isChecked_ = isChecked_;
	}

	/**
	 * The output leaves out city_name and father_id.
	 */
	@Override
	public String toString() {
		return "RegionBean [id=" + id + ", name=" + name + ", open=" + open
				+ ", capital=" + capital + ", m_id=" + m_id + ", pinyin="
				+ pinyin + ", isChecked_=" + isChecked_ + "]";
	}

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

}
