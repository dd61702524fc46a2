// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served). A map is a renderer: the stand-in
// draws nothing and only keeps the state the app sets.
package com.baidu.mapapi.map;

/** A marker image, kept as its drawable resource id. */
public final class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
