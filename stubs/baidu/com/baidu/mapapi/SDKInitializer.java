// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served). A map is a renderer: the stand-in
// draws nothing and only keeps the state the app sets.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/** Nothing to set up: the stand-in needs no key, engine or network. */
	public static void initialize(Context context) {
	}
}
