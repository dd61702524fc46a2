/*
 * Replaces LocalActivityManager's methods with a map from tab id to a live ActivityController,
 * plus a pointer to the tab last shown. startActivity is the only method that fills the map and
 * moves the pointer. getActivity and getCurrentActivity only read them, and return null for an id
 * never started or before any start.
 */
package com.melladex.guotuan.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Starts a tab's activity for real, one activity per tab id, as a device's TabHost does: switching
 * tabs pauses the tab left and resumes the tab shown again.
 */
@Implements(LocalActivityManager.class)
public class ShadowHostLocalActivityManager {
	private final Map<String, ActivityController<? extends Activity>> activities = new HashMap<>();
	private ActivityController<? extends Activity> current;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> shown = activities.get(id);
		// Pauses only when a different tab comes up. Starting the shown id again neither pauses
		// nor resumes it.
		if (current != null && current != shown) {
			current.pause();
		}
		if (shown == null) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// For an id that already exists, later intents are ignored and the first activity is
			// kept.
			shown = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
			activities.put(id, shown);
		} else if (shown != current) {
			shown.resume();
		}
		current = shown;
		return shown.get().getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<? extends Activity> tab = activities.get(id);
		return tab == null ? null : tab.get();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current == null ? null : current.get();
	}
}
