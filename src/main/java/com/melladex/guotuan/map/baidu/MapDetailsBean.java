package com.melladex.guotuan.map.baidu;

import com.melladex.guotuan.bean.BaseBean;

/**
 * A place near a point: its name, address and coordinates (as the text the reply sends).
 */
public class MapDetailsBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String title;
	private String address;
	private String lat;
	private String lng;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

}
