// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served). A map is a renderer: the stand-in
// draws nothing and only keeps the state the app sets.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

	/** The map centre; null until a centre is set. */
	public final LatLng target;
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	public static final class Builder {
		private LatLng target;
		private float zoom = 12f;

		public Builder() {
		}

		public Builder(MapStatus previous) {
			target = previous.target;
			zoom = previous.zoom;
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom);
		}
	}
}
