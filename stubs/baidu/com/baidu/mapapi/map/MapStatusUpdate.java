// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served). A map is a renderer: the stand-in
// draws nothing and only keeps the state the app sets.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A change of the map status: a new centre and/or zoom, or a whole new status. */
public final class MapStatusUpdate {

	final MapStatus status;
	final LatLng target;
	final Float zoom;

	MapStatusUpdate(MapStatus status, LatLng target, Float zoom) {
		this.status = status;
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus current) {
		if (status != null) {
			return status;
		}
		MapStatus.Builder b = new MapStatus.Builder(current);
		if (target != null) {
			b.target(target);
		}
		if (zoom != null) {
			b.zoom(zoom);
		}
		return b.build();
	}
}
