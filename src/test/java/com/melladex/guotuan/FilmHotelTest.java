package com.melladex.guotuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melladex.guotuan.groupbuy.activity.GrouponShopDetailActivity;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBean;
import com.melladex.guotuan.groupbuy.bean.GrouponShopCategoryBean;
import com.melladex.guotuan.host.AppTestBase;
import com.melladex.guotuan.hotel.activity.ChooseDateMainActivity;
import com.melladex.guotuan.hotel.activity.GroupCalenderMainActivity;
import com.melladex.guotuan.hotel.activity.Region_Sheng_Hotel_Activity;
import com.melladex.guotuan.movie.activity.FilmCinimaListByMovieActivity;
import com.melladex.guotuan.movie.activity.FilmMainActivity;
import com.melladex.guotuan.movie.activity.FilmMovieDetailActivity;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Films and hotels (jobs 30-33). The stored district is 雁塔区 of 西安; the device stands at 钟楼. */
public class FilmHotelTest extends AppTestBase {

	/** Job 30: today's films of the stored city, its cinemas in the stored district; area and sort filters, an area with none. */
	@Test
	public void filmsAndCinemasOfStoredCity() {
		FilmMainActivity film = filmMain();
		AdapterView<?> strip = (AdapterView<?>) film.findViewById(R.id.lv_groupbuy_shop);
		assertEquals(2, strip.getAdapter().getCount()); // m3 shows only in 宝鸡
		assertEquals(Arrays.asList("万达影城(小寨店)"), cinemas(film));

		film.findViewById(R.id.lay_filme_area).performClick();
		pick(popupList(R.id.listview), "全部区域");
		waitUntil(() -> cinemas(film).size() == 2);
		film.findViewById(R.id.lay_filme_category).performClick();
		pick(popupList(R.id.listview), "离我最近");
		waitUntil(() -> cinemas(film).get(0).startsWith("金逸"));
		film.findViewById(R.id.lay_filme_area).performClick();
		pick(popupList(R.id.listview), "雁塔区");
		waitUntil(() -> cinemas(film).size() == 1);
		assertEquals("雁塔区", ((TextView) film.findViewById(R.id.tv_area)).getText().toString());
		// an area with no cinema shows none
		film.findViewById(R.id.lay_filme_area).performClick();
		pick(popupList(R.id.listview), "长安区");
		waitUntil(() -> cinemas(film).isEmpty());
	}

	/** Job 31: a film opens the cinemas showing it with its header, and the header its full details. */
	@Test
	public void filmOpensItsCinemasAndDetail() {
		FilmMainActivity film = filmMain();
		AdapterView<?> strip = (AdapterView<?>) film.findViewById(R.id.lv_groupbuy_shop);
		strip.performItemClick(null, 1, 1); // 熊出没: only at 万达
		FilmCinimaListByMovieActivity byMovie = next(FilmCinimaListByMovieActivity.class);
		waitUntil(() -> "熊出没·森林奇遇".equals(text(byMovie, R.id.tv_name)) && cinemas(byMovie).size() == 1);
		assertEquals("上映时间:2026-02-10", text(byMovie, R.id.tv_up_date));

		byMovie.findViewById(R.id.lay_info).performClick();
		FilmMovieDetailActivity detail = next(FilmMovieDetailActivity.class);
		assertEquals("熊大熊二在森林深处开始一段新的冒险。", text(detail, R.id.tv_desc));
	}

	/** Job 32: a cinema's page lists its films and the first film's showings still to come today. */
	@Test
	public void cinemaShowsItsShowings() {
		FilmMainActivity film = filmMain();
		((ViewGroup) film.findViewById(R.id.lay_groupfilme_shop_list)).getChildAt(0).performClick();
		GrouponShopDetailActivity shop = next(GrouponShopDetailActivity.class);
		AdapterView<?> movies = (AdapterView<?>) shop.findViewById(R.id.lv_dianying);
		waitUntil(() -> movies.getAdapter() != null && movies.getAdapter().getCount() == 2);

		List<String> later = new ArrayList<>();
		for (JsonObject show : server.state().table("cinema_showings"))
			if (show.get("cinemaid").getAsInt() == 1001 && "m1".equals(show.get("movie_id").getAsString())
					&& LocalTime.parse(show.get("time").getAsString()).isAfter(LocalTime.now().withSecond(59)))
				later.add(show.get("time").getAsString());
		View showings = shop.findViewById(R.id.lay_dianying_changci);
		List<String> shown = new ArrayList<>(texts(showings));
		shown.retainAll(Arrays.asList("10:00", "19:30", "23:55"));
		assertEquals(later, showings.getVisibility() == View.VISIBLE ? shown : new ArrayList<>());
	}

	/** Job 33: pick dates and a city and an area, then search day rooms: the Nearby list shows that city's hotels with day rooms. */
	@Test
	public void hotelDatesCityAndSearch() {
		chooseArea(101);
		PreferencesManager.getInstance().setHotelInday("");
		GrouponShopCategoryBean hotels = new GrouponShopCategoryBean();
		hotels.setId(2);
		hotels.setName("酒店");
		ActivityController<ChooseDateMainActivity> c = Robolectric.buildActivity(ChooseDateMainActivity.class,
				new Intent().putExtra("categoryBean", hotels).putExtra("father_id", "2")).setup();
		GroupCalenderMainActivity cal = next(GroupCalenderMainActivity.class);
		AdapterView<?> days = (AdapterView<?>) cal.findViewById(R.id.lv_days);
		days.performItemClick(null, 1, 1);
		days.performItemClick(null, 3, 3);
		assertTrue(cal.isFinishing());
		c.pause().resume();
		assertEquals(LocalDate.now().plusDays(1).toString(), text(c.get(), R.id.tv_ruzhu_time));
		assertEquals("离店，共2晚", text(c.get(), R.id.tv_lidian));

		c.get().findViewById(R.id.lay_my_hotel_collect).performClick();
		c.pause();
		Region_Sheng_Hotel_Activity region = next(Region_Sheng_Hotel_Activity.class);
		AdapterView<?> cities = (AdapterView<?>) region.findViewById(R.id.lv_city);
		waitUntil(() -> cities.getAdapter().getCount() > 0);
		pick(cities, "宝鸡市");
		c.resume();
		assertEquals("宝鸡市", text(c.get(), R.id.tv_hotel_city));
		// changing the dates keeps the chosen city
		c.get().findViewById(R.id.rl_group_data_chance).performClick();
		c.pause();
		next(GroupCalenderMainActivity.class).finish();
		c.resume();
		assertEquals("宝鸡市", text(c.get(), R.id.tv_hotel_city));

		c.get().findViewById(R.id.lay_hotel_bendi).performClick();
		AdapterView<?> areas = popupList(R.id.lv_hotel_area_or_sort);
		waitUntil(() -> areas.getAdapter().getCount() == 2);
		pick(areas, "渭滨区");
		c.get().findViewById(R.id.btn_hotel_find).performClick();
		TabOfNearbyMerchantActivity found = next(TabOfNearbyMerchantActivity.class);
		assertEquals(501, found.getIntent().getIntExtra("areaId", 0));
		AdapterView<?> list = (AdapterView<?>) found.findViewById(R.id.xlistview);
		waitUntil(() -> shopNames(list).size() > 0);
		assertEquals(Arrays.asList("宝鸡渭河宾馆"), shopNames(list));
	}

	private static FilmMainActivity filmMain() {
		chooseArea(101);
		FilmMainActivity film = Robolectric.buildActivity(FilmMainActivity.class,
				new Intent().putExtra("father_id", "3").putExtra("father_name", "电影")).setup().get();
		AdapterView<?> strip = (AdapterView<?>) film.findViewById(R.id.lv_groupbuy_shop);
		waitUntil(() -> strip.getAdapter().getCount() > 0 && cinemas(film).size() > 0);
		return film;
	}

	/** The cinema names listed on a film screen. */
	private static List<String> cinemas(android.app.Activity a) {
		List<String> out = new ArrayList<>();
		ViewGroup rows = a.findViewById(R.id.lay_groupfilme_shop_list);
		for (int i = 0; i < rows.getChildCount(); i++)
			out.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_film_shop_name)).getText().toString());
		return out;
	}

	private static List<String> shopNames(AdapterView<?> lv) {
		List<String> out = new ArrayList<>();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i) instanceof GrouponShopBean)
				out.add(((GrouponShopBean) lv.getAdapter().getItem(i)).getName());
		return out;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static AdapterView<?> popupList(int id) {
		return (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** Clicks the row whose texts contain name. */
	private static void pick(AdapterView<?> lv, String name) {
		ListAdapter a = (ListAdapter) lv.getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			if (texts(a.getView(i, null, lv)).contains(name)) {
				lv.performItemClick(a.getView(i, null, lv), i, i);
				shadowOf(android.os.Looper.getMainLooper()).idle();
				return;
			}
		throw new AssertionError(name + " not in the list");
	}
}
