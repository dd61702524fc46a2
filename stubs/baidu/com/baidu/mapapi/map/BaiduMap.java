// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served). A map is a renderer: the stand-in
// draws nothing and only keeps the state the app sets.
// A status change (setMapStatus/animateMapStatus) is reported to the OnMapStatusChangeListener on
// the main looper once the map has a centre, as the real map does after it has moved.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

public class BaiduMap {

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private MapStatus mapStatus = new MapStatus.Builder().build();
	private MyLocationData locationData;
	private boolean myLocationEnabled;
	private OnMapStatusChangeListener statusChangeListener;

	BaiduMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	public void setMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	private void changeStatus(MapStatusUpdate update) {
		if (update == null) {
			return;
		}
		mapStatus = update.applyTo(mapStatus);
		final MapStatus status = mapStatus;
		if (status.target == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				OnMapStatusChangeListener l = statusChangeListener;
				if (l != null) {
					l.onMapStatusChangeStart(status);
					l.onMapStatusChange(status);
					l.onMapStatusChangeFinish(status);
				}
			}
		});
	}
}
