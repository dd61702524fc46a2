package com.melladex.guotuan.util;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.melladex.guotuan.bean.LocationInfo;

public class LocationUtil {

	/**
	 * The device's latest fix, starting the location client with listener when it is not running;
	 * null without a client.
	 */
	public static LocationInfo getLocationInfo(BDLocationListener listener, Activity activity, LocationClient client) {
		if (client == null) {
			return null;
		}
		if (!client.isStarted()) {
			client.registerLocationListener(listener);
			client.start();
		}
		BDLocation last = client.getLastKnownLocation();
		return last == null ? null : new LocationInfo(last);
	}
}
