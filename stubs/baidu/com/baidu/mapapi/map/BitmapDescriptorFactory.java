// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served). A map is a renderer: the stand-in
// draws nothing and only keeps the state the app sets.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
