package com.melladex.guotuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's start page: shows the welcome image for a moment, then opens the tabs and closes.
 * Opened again from the settings ("welcome pages"), it returns to the tabs already running.
 */
public class WelcomeActivity extends Activity {

	private static final long SHOW_MS = 1500;

	private volatile boolean left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_welcome);
		// the wait runs on its own thread (real time), the jump on the main thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(SHOW_MS);
				} catch (InterruptedException e) {
					return;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						toTabs();
					}
				});
			}
		}).start();
	}

	private void toTabs() {
		if (left) {
			return;
		}
		left = true;
		Intent intent = new Intent(this, TabsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		left = true;
		super.onDestroy();
	}
}
