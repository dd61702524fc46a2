package com.melladex.guotuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melladex.guotuan.host.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: the welcome page opens the tabs, and the Home tab comes up. Also the README's start command. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

	@Test
	public void welcomeOpensTabsWithHome() throws Exception {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		TabsActivity tabs = next(TabsActivity.class);
		assertEquals(4, tabs.getTabWidget().getTabCount());
		assertEquals("home", tabs.getTabHost().getCurrentTabTag());
		Activity home = tabs.getLocalActivityManager().getCurrentActivity();
		assertTrue(home instanceof TabOfHomeActivity);
		System.out.println("Screen texts: " + texts(home.getWindow().getDecorView()));
		System.out.println("Screenshot: " + screenshot(tabs, "start").getAbsolutePath());
	}
}
