// Part of the stand-in for the app's own HTTP server (stubs/server): films, cinemas and hotels.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Films are rows of table films (movie_id, title, poster, rating, ...). A cinema is a groupon_shops
 * row of category_father_id 3 whose m_id is the cinemaid of its cinema_showings rows; a film shows
 * in a city when a cinema of that city has showings of it. Hotels are groupon_shops rows of
 * category 2 with day and hour rooms as groupon_goods (is_day / is_clock), served by the shop list.
 */
public class FilmEndpoints {

	public static void register(Server s) {
		// FILM_BY_CITY {cityId}: the films some cinema of the city shows (cityId 0: every city).
		s.register("grouponMovie_todayList.action", req -> {
			Set<String> ids = new LinkedHashSet<>();
			for (JsonObject cinema : cinemas(s.state(), req.get("cityId")))
				for (JsonObject show : State.filter(s.state().table("cinema_showings"), "cinemaid", State.str(cinema, "m_id")))
					ids.add(State.str(show, "movie_id"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject film : s.state().table("films"))
				if (ids.contains(State.str(film, "movie_id")))
					out.add(film);
			return State.data(out);
		});
		// MOVIE_SHOP_BY_MOVIE {movieId, cityId, areaId?, sort?, latitude, longitude, pageNo, pageSize}
		s.register("grouponMovie_getCinemas.action", req -> {
			film(s.state(), req.get("movieId"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject cinema : State.filter(cinemas(s.state(), req.get("cityId")), "area_id", positive(req.get("areaId"))))
				for (JsonObject show : State.filter(s.state().table("cinema_showings"), "cinemaid", State.str(cinema, "m_id")))
					if (State.same(show.get("movie_id"), req.get("movieId"))) {
						out.add(cinema);
						break;
					}
			return State.data(State.page(sorted(s.state(), out, req), req));
		});
		// MOVIE_DETAIL {movieId}: the film's row.
		s.register("grouponMovie_detail.action", req -> film(s.state(), req.get("movieId")));
	}

	static JsonObject film(State st, String movieId) {
		List<JsonObject> rows = State.filter(st.table("films"), "movie_id", movieId);
		if (movieId == null || movieId.isEmpty() || rows.isEmpty())
			throw new Fail("影片不存在（movieId=" + movieId + "）");
		return rows.get(0);
	}

	/** The cinemas of the city (all cities when cityId is missing or 0). */
	static List<JsonObject> cinemas(State st, String cityId) {
		return State.filter(State.filter(st.table("groupon_shops"), "category_father_id", "3"), "city_id", positive(cityId));
	}

	/** The value when it is a number above 0, else null (no filter). */
	static String positive(String value) {
		return State.number(value, 0) > 0 ? value : null;
	}

	/**
	 * Copies of the shops with juli (metres from latitude/longitude, 0 without them), ordered by
	 * sort: 1 best rated, 2 nearest, 3 most sold (sum of the shop's goods' sell_num), else as stored.
	 */
	static List<JsonObject> sorted(State st, List<JsonObject> shops, Map<String, String> req) {
		double lat = State.number(req.get("latitude"), Double.NaN), lng = State.number(req.get("longitude"), Double.NaN);
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject shop : shops) {
			JsonObject row = shop.deepCopy();
			row.addProperty("juli", Double.isNaN(lat) || Double.isNaN(lng) ? 0
					: Math.round(State.metres(lat, lng, State.num(shop, "latitude"), State.num(shop, "longitude"))));
			out.add(row);
		}
		switch ((int) State.number(req.get("sort"), 0)) {
		case 1:
			out.sort(Comparator.comparingDouble(r -> -State.num(r, "star")));
			break;
		case 2:
			out.sort(Comparator.comparingDouble(r -> State.num(r, "juli")));
			break;
		case 3:
			out.sort(Comparator.comparingDouble(r -> -sold(st, State.str(r, "id"))));
			break;
		default:
			break;
		}
		return out;
	}

	static double sold(State st, String shopId) {
		double n = 0;
		for (JsonObject good : State.filter(st.table("groupon_goods"), "shop_id", shopId))
			n += State.num(good, "sell_num");
		return n;
	}
}
