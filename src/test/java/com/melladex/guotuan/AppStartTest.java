package com.melladex.guotuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melladex.guotuan.db.AreaDBUtils;
import com.melladex.guotuan.host.AppTestBase;
import com.melladex.guotuan.myinfo.activity.addr.OpenCityListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's first start: the welcome page opens the tabs on Home, which asks for a city. Also the
 * README's start command: it prints the texts on screen and saves the screens under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

	@Test
	public void welcomeOpensTabsWithHomeWhichAsksForACity() throws Exception {
		new AreaDBUtils(RuntimeEnvironment.getApplication());
		AreaDBUtils.dao.deleteBuilder().delete();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		TabsActivity tabs = next(TabsActivity.class);
		assertEquals(4, tabs.getTabWidget().getTabCount());
		assertEquals("home", tabs.getTabHost().getCurrentTabTag());
		Activity home = tabs.getLocalActivityManager().getCurrentActivity();
		assertTrue(home instanceof TabOfHomeActivity);
		System.out.println("Screenshot: " + screenshot(tabs, "start").getAbsolutePath());
		OpenCityListActivity city = next(OpenCityListActivity.class);
		waitUntil(() -> texts(city.getWindow().getDecorView()).contains("西安市"));
		System.out.println("Screen texts: " + texts(city.getWindow().getDecorView()));
		System.out.println("Screenshot: " + screenshot(city, "start-city").getAbsolutePath());
	}
}
