// Part of the stand-in for the app's servers (stubs/server): the two outside services the app
// calls with plain, unencrypted JSON replies (a cinema's showings, a place search near a point).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OuterApis {

	/**
	 * GET_MOVIE_BY_CAMI_ID (UserApi.getGroupbuyFilmChangciList): form field cinemaid is a
	 * groupon_shops m_id. Reply {reason:"success", result:"<JSON text>"} where result is
	 * {cinema_info, lists:[{movieId, movieName, pic_url, list:[{time, price, hall, language, type}]}]}
	 * from table cinema_showings; any other reason is a failure.
	 */
	public static JsonObject movies(State st, Map<String, String> req) {
		JsonObject out = new JsonObject();
		String cinemaid = req.get("cinemaid");
		List<JsonObject> shops = cinemaid == null || cinemaid.isEmpty() ? new ArrayList<>()
				: State.filter(st.table("groupon_shops"), "m_id", cinemaid);
		if (shops.isEmpty()) {
			out.addProperty("reason", "影院不存在");
			out.addProperty("error_code", 1);
			return out;
		}
		JsonObject shop = shops.get(0);
		JsonObject info = new JsonObject();
		info.addProperty("id", cinemaid);
		info.addProperty("cinemaName", State.str(shop, "name"));
		info.addProperty("address", State.str(shop, "address"));
		info.addProperty("telephone", State.str(shop, "phone"));
		Map<String, JsonObject> byMovie = new LinkedHashMap<>();
		for (JsonObject row : State.filter(st.table("cinema_showings"), "cinemaid", cinemaid)) {
			JsonObject movie = byMovie.computeIfAbsent(State.str(row, "movie_id"), k -> {
				JsonObject m = new JsonObject();
				m.addProperty("movieId", k);
				m.addProperty("movieName", State.str(row, "movieName"));
				m.addProperty("pic_url", State.str(row, "pic_url"));
				m.add("list", new JsonArray());
				return m;
			});
			JsonObject show = new JsonObject();
			for (String f : new String[] { "time", "price", "hall", "language", "type" })
				show.addProperty(f, State.str(row, f));
			movie.getAsJsonArray("list").add(show);
		}
		JsonObject result = new JsonObject();
		result.add("cinema_info", info);
		JsonArray lists = new JsonArray();
		byMovie.values().forEach(lists::add);
		result.add("lists", lists);
		out.addProperty("reason", "success");
		out.addProperty("result", Server.GSON.toJson(result));
		out.addProperty("error_code", 0);
		return out;
	}

	/**
	 * The map place search (BDApi.getMapList): form fields lat, lng, r (metres, default 1000), page
	 * (1-based, default 1), pnums (page size; empty = all, and then page is ignored). Reply {resultcode:"200", reason,
	 * result:"<JSON text>"} with result {data:[{title, address, lat, lng}], pageinfo:{nums, pnums,
	 * current, pageall}}: the rows of table places within r, nearest first.
	 */
	public static JsonObject places(State st, Map<String, String> req) {
		JsonObject out = new JsonObject();
		double lat = State.number(req.get("lat"), Double.NaN), lng = State.number(req.get("lng"), Double.NaN);
		if (Double.isNaN(lat) || Double.isNaN(lng)) {
			out.addProperty("resultcode", "202");
			out.addProperty("reason", "缺少坐标");
			return out;
		}
		double r = State.number(req.get("r"), 1000);
		List<JsonObject> near = new ArrayList<>();
		for (JsonObject p : st.table("places"))
			if (State.metres(lat, lng, State.num(p, "lat"), State.num(p, "lng")) <= r)
				near.add(p);
		near.sort(Comparator.comparingDouble(p -> State.metres(lat, lng, State.num(p, "lat"), State.num(p, "lng"))));
		// Paging applies only with a page size: BDApi sends page "2" with an empty pnums, and gets
		// every place within r, the nearest first.
		int size = Math.max(1, (int) State.number(req.get("pnums"), Math.max(1, near.size())));
		int page = State.number(req.get("pnums"), 0) > 0 ? Math.max(1, (int) State.number(req.get("page"), 1)) : 1;
		Map<String, String> paging = new LinkedHashMap<>();
		paging.put("pageNo", "" + page);
		paging.put("pageSize", "" + size);
		JsonObject result = State.data(State.page(near, paging));
		JsonObject info = new JsonObject();
		info.addProperty("nums", "" + near.size());
		info.addProperty("pnums", "" + size);
		info.addProperty("current", "" + page);
		info.addProperty("pageall", "" + (near.size() + size - 1) / size);
		result.add("pageinfo", info);
		out.addProperty("resultcode", "200");
		out.addProperty("reason", "success");
		out.addProperty("result", Server.GSON.toJson(result));
		return out;
	}
}
