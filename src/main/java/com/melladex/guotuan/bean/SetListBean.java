/*
 * Plain serializable record for one building entry in a community: its own id, the community id, a
 * module type id with its display name, a building number string and a construct_str text. It
 * carries no ORMLite annotations and is not among the tables DBHelper creates, so it is only held
 * in memory or serialized.
 */
package com.melladex.guotuan.bean;

public class SetListBean extends BaseBean{

	/**
	 * A fixed serial id keeps previously serialized entries readable after the class changes.
	 */
	private static final long serialVersionUID = 156546L;

	/**
	 * Both int ids default to 0 when they are never set, so an id of 0 is indistinguishable from a
	 * missing one.
	 */
	private int  id; 
	
	/**
	 * 小区id
	 */
	private int  community_id; 
	
	/**
	 * 模块 ID 12
	 */
	private int building_type; 
	
	/**
	 * 模块名称 xx 单元
	 */
	private String building_type_name; 
	
	/**
	 * 楼号
	 */
	private String addr; 
	
	/**
	 * A3棚
	 */
	private String construct_str;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCommunity_id() {
		return community_id;
	}

	public void setCommunity_id(int community_id) {
		this.community_id = community_id;
	}

	public int getBuilding_type() {
		return building_type;
	}

	public void setBuilding_type(int building_type) {
		this.building_type = building_type;
	}

	public String getBuilding_type_name() {
		return building_type_name;
	}

	public void setBuilding_type_name(String building_type_name) {
		this.building_type_name = building_type_name;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getConstruct_str() {
		return construct_str;
	}

	public void setConstruct_str(String construct_str) {
		this.construct_str = construct_str;
	}
	
	
	
	
}
