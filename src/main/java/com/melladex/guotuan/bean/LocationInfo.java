package com.melladex.guotuan.bean;

import com.baidu.location.BDLocation;

/**
 * A location fix as the screens read it: coordinates as text, the city and a description of the
 * place (its address).
 */
public class LocationInfo extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String latitude;
	private String longitude;
	private String city;
	private String describe;

	public LocationInfo(BDLocation location) {
		latitude = "" + location.getLatitude();
		longitude = "" + location.getLongitude();
		city = location.getCity();
		describe = location.getAddrStr();
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getDescribe() {
		return describe;
	}
}
