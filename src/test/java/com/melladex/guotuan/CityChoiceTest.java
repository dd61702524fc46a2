/*
 * Drives the first-start area choice through the app's own screens. With every stored area
 * deleted, the tabs open the city list. A city opens its district list, and a district is saved
 * and opens the community list. Picking a community closes all three pickers and saves the
 * community. Each step waits until the list adapter holds the expected count before it reads or
 * clicks rows. The second test sets the guotuan.city system property, which it treats as the
 * located city, and clears it in finally so later tests see the default.
 */
package com.melladex.guotuan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.guotuan.db.AreaDBUtils;
import com.melladex.guotuan.db.CommunityDBUtils;
import com.melladex.guotuan.host.AppTestBase;
import com.melladex.guotuan.myinfo.activity.addr.OpenCityCommunityListActivity;
import com.melladex.guotuan.myinfo.activity.addr.OpenCityListActivity;
import com.melladex.guotuan.myinfo.activity.addr.Region_Xian_Activity;
import com.melladex.guotuan.myinfo.bean.CommunityBean;
import com.melladex.guotuan.myinfo.bean.RegionBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the first start, with no stored area, asks for city, district and community. */
public class CityChoiceTest extends AppTestBase {

	@Test
	public void firstStartChoosesCityDistrictAndCommunity() throws Exception {
		new AreaDBUtils(RuntimeEnvironment.getApplication());
		// Only the static dao is used after the throwaway instance is built. Emptying the stored
		// areas is what makes the tabs start the city picker on their own in the next step.
		AreaDBUtils.dao.deleteBuilder().delete();
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();

		// No click leads here: TabsActivity starts the city list itself because no area is stored.
		OpenCityListActivity cities = next(OpenCityListActivity.class);
		ListView cityList = (ListView) cities.findViewById(R.id.list_view);
		// open cities sorted by pinyin letter, below the located city (the location stand-in says 西安市)
		waitUntil(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() == 5
				&& cityList.getChildAt(0) != null && texts(cityList.getChildAt(0)).contains("西安市"));
		// The count of 5 awaited above is the located-city row at position 0 plus these four open
		// cities, so names starts at 1 to skip that row.
		assertEquals(Arrays.asList("北京市", "宝鸡市", "上海市", "西安市"), names(cityList, 1));
		assertEquals(Arrays.asList("当前定位城市", "西安市"), texts(cityList.getChildAt(0)));
		// Position 4 is 西安市: row 0 is the located-city row and rows 1 to 4 follow the order
		// asserted above.
		click(cityList, 4);

		Region_Xian_Activity districts = next(Region_Xian_Activity.class);
		ListView districtList = (ListView) districts.findViewById(R.id.lv_area);
		waitUntil(() -> districtList.getAdapter() != null && districtList.getAdapter().getCount() == 4);
		assertEquals(Arrays.asList("雁塔区", "碑林区", "未央区", "长安区"), names(districtList, 0));
		// Position 0 is 雁塔区, the first district listed, since this list has no leading row.
		click(districtList, 0);
		// A fresh AreaDBUtils reads back what the click stored: id 101 is the chosen district and
		// father_id 1 points to its city.
		RegionBean area = new AreaDBUtils(RuntimeEnvironment.getApplication()).getDbAreaData();
		assertEquals(101, area.getId());
		assertEquals(1, area.getFather_id());
		assertEquals("西安市", area.getCity_name());

		OpenCityCommunityListActivity communities = next(OpenCityCommunityListActivity.class);
		ListView communityList = (ListView) communities.findViewById(R.id.list_view);
		waitUntil(() -> communityList.getAdapter() != null && communityList.getAdapter().getCount() == 4);
		assertEquals(Arrays.asList("电子城小区", "大雁塔北苑", "曲江花园", "小寨公寓"), names(communityList, 0));
		// Position 3 is 小寨公寓, the last of the four names read from position 0.
		click(communityList, 3);
		// Choosing a community finishes the whole chain of pickers, not only the last one, so all
		// three must report finishing.
		waitUntil(() -> cities.isFinishing() && districts.isFinishing() && communities.isFinishing());
		assertEquals("小寨公寓", new CommunityDBUtils(cities).getDbCommunityData().getName());

		Activity home = tabs.getLocalActivityManager().getActivity("home");
		// The home tab was resumed before any area existed. Resuming it again by hand makes it
		// read the stored area and show the district name.
		new Instrumentation().callActivityOnResume(home);
		assertEquals("雁塔区", ((TextView) home.findViewById(R.id.tv_left_one)).getText().toString());
	}

	/** A located city the server does not serve (GETIS_OPENCITY fails) is shown as not open. */
	@Test
	public void unservedLocatedCityIsMarkedNotOpen() {
		System.setProperty("guotuan.city", "拉萨市");
		try {
			OpenCityListActivity cities = Robolectric.buildActivity(OpenCityListActivity.class).setup().get();
			ListView cityList = (ListView) cities.findViewById(R.id.list_view);
			waitUntil(() -> texts(cityList).contains("拉萨市(未开通)"));
		} finally {
			// Cleared in finally so a failed wait cannot leak the unserved city into later tests.
			System.clearProperty("guotuan.city");
		}
	}

	/**
	 * Maps each adapter item from index from to its shown name. RegionBean and CommunityBean give
	 * getName, and any other item gives toString. A from past the end gives an empty list.
	 */
	private static List<String> names(ListView list, int from) {
		ListAdapter adapter = list.getAdapter();
		List<String> out = new ArrayList<>();
		for (int i = from; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			out.add(item instanceof RegionBean ? ((RegionBean) item).getName()
					: item instanceof CommunityBean ? ((CommunityBean) item).getName() : item.toString());
		}
		return out;
	}

	private static void click(ListView list, int position) {
		// Builds the row view through the adapter and passes the position as both position and id,
		// so a listener reading either one sees the same index.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
