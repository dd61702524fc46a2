// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient: a location device
// whose fix comes from the system properties guotuan.lat, guotuan.lng and guotuan.city
// (defaults 34.26, 108.94, "西安市"), so runs are repeatable. After start() the fix is delivered
// once to every registered listener on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation fix = getLastKnownLocation();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(fix);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		mainHandler.post(deliver);
	}

	public void stop() {
		started = false;
		mainHandler.removeCallbacks(deliver);
	}

	public boolean isStarted() {
		return started;
	}

	/** The device's current fix. */
	public BDLocation getLastKnownLocation() {
		BDLocation fix = new BDLocation();
		fix.setLatitude(Double.parseDouble(System.getProperty("guotuan.lat", "34.26")));
		fix.setLongitude(Double.parseDouble(System.getProperty("guotuan.lng", "108.94")));
		fix.setRadius(30f);
		String city = System.getProperty("guotuan.city", "西安市");
		fix.setCity(city);
		fix.setAddrStr(city);
		return fix;
	}
}
