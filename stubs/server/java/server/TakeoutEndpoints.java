// Part of the stand-in for the app's own HTTP server (stubs/server): takeout browsing: categories, shops, foods, reviews.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Tables: takeout_categories {id, name, logo, father_id}; takeout_shops {id, name, logo, ..., latitude,
 * longitude, area_id, category_father_id, category_son_id, ship_range (metres)}; takeout_food_categories
 * {id, shop_id, name}; takeout_foods {id, shop_id, category_id, name, price, ..., is_standard,
 * food_standard_beans:[{id, name, price}]}; takeout_comments {id, shop_id, user_id, order_id, ship_star,
 * quality_star, content, images, create_time} (user_name and user_header come from users).
 */
public class TakeoutEndpoints {

	public static void register(Server s) {
		State st = s.state();
		// TAKEOUT_CATEGORY: the top categories of the takeout home grid.
		s.register("foodShopCategory_list.action", req -> State.data(State.filter(st.table("takeout_categories"), "father_id", "0")));
		// TAKEOUT_CATEGORY_ALL: the top categories, each with its categories (father_name set).
		s.register("foodShopCategory_listAll.action", req -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject top : State.filter(st.table("takeout_categories"), "father_id", "0")) {
				JsonObject c = top.deepCopy();
				JsonArray sons = new JsonArray();
				for (JsonObject son : State.filter(st.table("takeout_categories"), "father_id", State.str(top, "id"))) {
					JsonObject copy = son.deepCopy();
					copy.addProperty("father_name", State.str(top, "name"));
					sons.add(copy);
				}
				c.add("categories", sons);
				out.add(c);
			}
			return State.data(out);
		});
		// TAKEOUT_SHOP_LIST {latitude, longitude, pageNo, pageSize, areaId?, shopCategoryFatherId?,
		// shopCategorySonId?, sort? (1 nearest, 2 most sold, 3 best rated), name?}
		s.register("foodShop_list.action", req -> State.data(State.page(shops(st, req), req)));
		// TAKEOUT_SHOP_DETAIL {id}: the bare shop.
		s.register("foodShop_get.action", req -> st.find("takeout_shops", req.get("id")));
		// TAKEOUT_SHOP_FOODS_LIST {shopId}: the shop's menu sections, each {name, foods}.
		s.register("food_list.action", req -> {
			String shopId = req.get("shopId");
			st.find("takeout_shops", shopId);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject cat : State.filter(st.table("takeout_food_categories"), "shop_id", shopId)) {
				JsonArray foods = new JsonArray();
				for (JsonObject f : State.filter(State.filter(st.table("takeout_foods"), "shop_id", shopId), "category_id", State.str(cat, "id")))
					foods.add(f);
				JsonObject section = new JsonObject();
				section.addProperty("name", State.str(cat, "name"));
				section.add("foods", foods);
				out.add(section);
			}
			return State.data(out);
		});
		// TAKEOUT_FOOD_DETAIL {id}: the bare food.
		s.register("food_get.action", req -> st.find("takeout_foods", req.get("id")));
		// TAKEOUT_COMMENT_LIST {shopId, pageNo, pageSize, imageType}: newest first, imageType "1" only those with photos.
		s.register("foodComment_list.action", req -> {
			st.find("takeout_shops", req.get("shopId"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : State.filter(st.table("takeout_comments"), "shop_id", req.get("shopId"))) {
				if ("1".equals(req.get("imageType")) && (State.str(c, "images") == null || State.str(c, "images").isEmpty()))
					continue;
				JsonObject row = c.deepCopy();
				for (JsonObject u : State.filter(st.table("users"), "id", State.str(c, "user_id"))) {
					row.addProperty("user_name", State.str(u, "nick_name"));
					row.addProperty("user_header", State.str(u, "header"));
				}
				out.add(row);
			}
			out.sort(Comparator.comparing((JsonObject c) -> String.valueOf(State.str(c, "create_time"))).reversed());
			return State.data(State.page(out, req));
		});
	}

	/** Shops by the request's filters: those delivering to the given point (within ship_range) when one is given. */
	static List<JsonObject> shops(State st, Map<String, String> req) {
		List<JsonObject> rows = st.table("takeout_shops");
		if (State.number(req.get("areaId"), 0) > 0)
			rows = State.filter(rows, "area_id", req.get("areaId"));
		rows = State.filter(rows, "category_son_id", req.get("shopCategorySonId"));
		if (State.number(req.get("shopCategoryFatherId"), 0) > 0)
			rows = State.filter(rows, "category_father_id", req.get("shopCategoryFatherId"));
		String name = req.get("name");
		double lat = State.number(req.get("latitude"), 0), lng = State.number(req.get("longitude"), 0);
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject shop : rows) {
			if (name != null && !State.str(shop, "name").contains(name.trim()))
				continue;
			if (lat > 0 && lng > 0 && distance(shop, lat, lng) > State.num(shop, "ship_range"))
				continue;
			out.add(shop);
		}
		String sort = req.get("sort");
		if ("2".equals(sort))
			out.sort(Comparator.comparingDouble((JsonObject r) -> -State.num(r, "sell_number")));
		else if ("3".equals(sort))
			out.sort(Comparator.comparingDouble((JsonObject r) -> -State.num(r, "total_star")));
		else if (lat > 0 && lng > 0)
			out.sort(Comparator.comparingDouble((JsonObject r) -> distance(r, lat, lng)));
		return out;
	}

	static double distance(JsonObject shop, double lat, double lng) {
		return State.metres(lat, lng, State.num(shop, "latitude"), State.num(shop, "longitude"));
	}
}
