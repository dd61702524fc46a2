// Part of the stand-in for the app's own HTTP server (stubs/server): group-buy browsing: shops, goods, comments, collections.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Tables: groupon_shops, groupon_goods (seed), groupon_comments {id, shop_id, good_id, user_id,
 * star, content, images (';'-joined), create_time, ...}, collections {user_id, type, item_id}
 * (type as the app sends it: 1 takeout shop, 2 group-buy shop, 3 group-buy good).
 */
public class GroupbuyEndpoints {

	public static void register(Server s) {
		// GROUPON_SHOP_LIST {shopCategorySonId?, shopCategoryFatherId?, areaId?, cityId?, isDay?, isClock?,
		// name?, sort? (1 rating, 2 distance, 3 sales, 4 price), latitude, longitude, pageNo, pageSize}
		s.register("grouponShop_list.action", req -> shops(s.state(), req));
		// GROUPON_SHOP_DETAIL {id, latitude?, longitude?}: the shop, with juli (metres) when a location is sent.
		s.register("grouponShop_get.action", req -> withDistance(s.state().find("groupon_shops", req.get("id")), req));
		// GROUPON_GOOD_DETAIL {id}
		s.register("grouponGood_get.action", req -> s.state().find("groupon_goods", req.get("id")));
		// GROUPON_COMMENT_LIST {shopId | goodId, imageType? ("1": only those with photos), pageNo, pageSize}
		s.register("grouponComment_list.action", req -> comments(s.state(), req));
		// COLLECT_OPERATE {userId, type, targetId}: collects, or uncollects when already collected.
		s.register("collect_save.action", req -> {
			HomeEndpoints.user(s.state(), req.get("userId"));
			target(s.state(), req.get("type"), req.get("targetId"));
			JsonObject row = collection(s.state(), req);
			if (row != null) {
				s.state().table("collections").remove(row);
			} else {
				row = new JsonObject();
				row.addProperty("user_id", Integer.parseInt(req.get("userId")));
				row.addProperty("type", req.get("type"));
				row.addProperty("item_id", Integer.parseInt(req.get("targetId")));
				s.state().table("collections").add(row);
			}
			return null;
		});
		// COLLECT_JUDJE {userId, type, targetId}: "1" when this user collected it, else "0".
		s.register("collect_judje.action", req -> collection(s.state(), req) != null ? "1" : "0");
	}

	static JsonObject shops(State st, Map<String, String> req) {
		// An area or category the server does not know fails, as the app's stored choice may be gone.
		for (String key : new String[] { "areaId", "cityId" })
			if (State.number(req.get(key), 0) > 0)
				st.find("regions", req.get(key));
		for (String key : new String[] { "shopCategorySonId", "shopCategoryFatherId" })
			if (State.number(req.get(key), 0) > 0)
				st.find("groupon_categories", req.get(key));
		List<JsonObject> rows = st.table("groupon_shops");
		rows = State.filter(rows, "category_son_id", req.get("shopCategorySonId"));
		rows = State.filter(rows, "category_father_id", req.get("shopCategoryFatherId"));
		rows = State.filter(rows, "area_id", req.get("areaId"));
		rows = State.filter(rows, "city_id", req.get("cityId"));
		String name = req.get("name");
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject shop : rows) {
			if (name != null && !State.str(shop, "name").contains(name))
				continue;
			if (!hasGood(st, shop, "is_day", req.get("isDay")) || !hasGood(st, shop, "is_clock", req.get("isClock")))
				continue;
			JsonObject row = withDistance(shop, req);
			row.addProperty("sell_num", sales(st, shop));
			out.add(row);
		}
		String sort = req.get("sort") == null ? "0" : req.get("sort");
		if (sort.equals("1"))
			out.sort(Comparator.comparingDouble(r -> -State.num(r, "star")));
		else if (sort.equals("2"))
			out.sort(Comparator.comparingDouble(r -> r.has("juli") ? State.num(r, "juli") : Double.MAX_VALUE));
		else if (sort.equals("3"))
			out.sort(Comparator.comparingDouble(r -> -State.num(r, "sell_num")));
		else if (sort.equals("4"))
			out.sort(Comparator.comparingDouble(r -> State.num(r, "per_price")));
		return State.data(State.page(out, req));
	}

	/** True when no value is asked, or the shop has a good with field = value (hotel day/hour rooms). */
	private static boolean hasGood(State st, JsonObject shop, String field, String value) {
		if (value == null || value.isEmpty())
			return true;
		return !State.filter(State.filter(st.table("groupon_goods"), "shop_id", State.str(shop, "id")), field, value).isEmpty();
	}

	private static int sales(State st, JsonObject shop) {
		int n = 0;
		for (JsonObject good : State.filter(st.table("groupon_goods"), "shop_id", State.str(shop, "id")))
			n += (int) State.num(good, "sell_num");
		return n;
	}

	/** A copy of the shop with juli, its distance in whole metres from the request's latitude/longitude. */
	static JsonObject withDistance(JsonObject shop, Map<String, String> req) {
		JsonObject row = shop.deepCopy();
		double lat = State.number(req.get("latitude"), Double.NaN), lng = State.number(req.get("longitude"), Double.NaN);
		if (!Double.isNaN(lat) && !Double.isNaN(lng))
			row.addProperty("juli", Math.round(State.metres(lat, lng, State.num(shop, "latitude"), State.num(shop, "longitude"))));
		return row;
	}

	static JsonObject comments(State st, Map<String, String> req) {
		List<JsonObject> rows = State.filter(st.table("groupon_comments"), "shop_id", req.get("shopId"));
		rows = State.filter(rows, "good_id", req.get("goodId"));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : rows) {
			String images = State.str(c, "images");
			if ("1".equals(req.get("imageType")) && (images == null || images.isEmpty()))
				continue;
			JsonObject row = c.deepCopy();
			for (JsonObject u : State.filter(st.table("users"), "id", State.str(c, "user_id"))) {
				row.addProperty("user_name", State.str(u, "nick_name"));
				row.addProperty("user_header", State.str(u, "header"));
			}
			out.add(row);
		}
		out.sort(Comparator.comparing((JsonObject r) -> String.valueOf(State.str(r, "create_time"))).reversed());
		JsonObject reply = State.data(State.page(out, req));
		reply.addProperty("total_count", out.size());
		return reply;
	}

	/** Fails when a group-buy shop or good of that id does not exist (other types are not checked here). */
	private static void target(State st, String type, String id) {
		if ("2".equals(type))
			st.find("groupon_shops", id);
		else if ("3".equals(type))
			st.find("groupon_goods", id);
	}

	private static JsonObject collection(State st, Map<String, String> req) {
		for (JsonObject row : State.filter(State.filter(st.table("collections"), "user_id", req.get("userId")), "type", req.get("type")))
			if (State.same(row.get("item_id"), req.get("targetId")))
				return row;
		return null;
	}
}
