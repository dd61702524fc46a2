// Part of the stand-in for the app's own HTTP server (stubs/server): start, home, city and
// community endpoints.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class HomeEndpoints {

	public static void register(Server s) {
		// GETALL_OPENCITY_LIST: every open city. {data:[{id, name, pinyin, ...}]}
		s.register("city_open_list.action", req -> State.data(
				State.filter(State.filter(s.state().table("regions"), "type", "2"), "open", "1")));
		// GETIS_OPENCITY {name}: the city of that name ("西安" or "西安市"), open "1" or "0".
		s.register("city_getByCityName.action", req -> cityByName(s.state(), req.get("name")));
		// GET_AREA {type, fatherId}: regions of that level under that parent.
		s.register("city_getArea.action", req -> State.data(State.filter(
				State.filter(s.state().table("regions"), "type", req.get("type")), "father_id", req.get("fatherId"))));
		// GET_COMMUNITY_LIST {areaId?, latitude?, longitude?, pageNo?, pageSize?}
		s.register("community_list.action", req -> communities(s.state(), req));
		// GET_COMMUNITY {id}: the app sends its stored area's id here.
		s.register("community_get.action", req -> community(s.state(), req.get("id")));
		// GET_PARAM: the one parameter row.
		s.register("param_getParam.action", req -> s.state().find("params", 1));
		// GROUPON_CATEGORY_LIST {fatherId}: the children of fatherId, each with its sonBeans.
		s.register("category_list.action", req -> categories(s.state(),
				req.get("fatherId") != null ? req.get("fatherId") : "0"));
		// GROUPON_CATEGORY_ALL_LIST {type}: the whole tree from the top.
		s.register("category_listAll.action", req -> categories(s.state(), "0"));
		// GET_LUNBO {position, areaId}: that position's banners of the area plus those for all areas (area_id 0).
		s.register("lunboPic_list.action", req -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject row : State.filter(s.state().table("lunbo"), "position", req.get("position")))
				if (State.same(row.get("area_id"), "0") || State.same(row.get("area_id"), req.get("areaId")))
					out.add(row);
			return State.data(out);
		});
		// GROUPON_GOOD_LIST {isRecommend?, status?, onShelf?, shopId?, areaId?, pageNo, pageSize}
		s.register("grouponGood_list.action", req -> goods(s.state(), req));
		// REFRESH_USER {id}: the user, without the login password.
		s.register("user/user_get.action", req -> user(s.state(), req.get("id")));
	}

	static JsonObject cityByName(State st, String name) {
		if (name != null)
			for (JsonObject city : State.filter(st.table("regions"), "type", "2")) {
				String n = State.str(city, "name");
				if (n.equals(name) || n.equals(name + "市") || (n + "市").equals(name))
					return city;
			}
		throw new Fail("该城市暂未开通");
	}

	static JsonObject communities(State st, Map<String, String> req) {
		List<JsonObject> rows = State.filter(st.table("communities"), "area_id", req.get("areaId"));
		double lat = State.number(req.get("latitude"), Double.NaN), lng = State.number(req.get("longitude"), Double.NaN);
		if (!Double.isNaN(lat) && !Double.isNaN(lng))
			rows.sort(Comparator.comparingDouble(c -> State.metres(lat, lng, State.num(c, "latitude"), State.num(c, "longitude"))));
		return State.data(State.page(rows, req));
	}

	/** The first community of the area with this id, else a failure. */
	static JsonObject community(State st, String id) {
		List<JsonObject> inArea = State.filter(st.table("communities"), "area_id", id);
		if (id != null && !id.isEmpty() && !inArea.isEmpty())
			return inArea.get(0);
		throw new Fail("该区域暂无开通的小区");
	}

	static JsonObject categories(State st, String fatherId) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject row : State.filter(st.table("groupon_categories"), "father_id", fatherId)) {
			JsonObject c = category(st, row);
			JsonArray sons = new JsonArray();
			for (JsonObject son : State.filter(st.table("groupon_categories"), "father_id", State.str(row, "id")))
				sons.add(category(st, son));
			c.add("sonBeans", sons);
			out.add(c);
		}
		return State.data(out);
	}

	private static JsonObject category(State st, JsonObject row) {
		JsonObject c = row.deepCopy();
		int father = (int) State.num(row, "father_id");
		c.addProperty("father_name", father > 0 ? State.str(st.find("groupon_categories", father), "name") : "");
		return c;
	}

	static JsonObject goods(State st, Map<String, String> req) {
		List<JsonObject> rows = st.table("groupon_goods");
		rows = State.filter(rows, "is_recommend", req.get("isRecommend"));
		rows = State.filter(rows, "status", req.get("status"));
		rows = State.filter(rows, "on_shelf", req.get("onShelf"));
		rows = State.filter(rows, "shop_id", req.get("shopId"));
		String areaId = req.get("areaId");
		if (areaId != null && State.number(areaId, 0) > 0) {
			List<JsonObject> inArea = new ArrayList<>();
			for (JsonObject good : rows)
				if (State.same(st.find("groupon_shops", State.str(good, "shop_id")).get("area_id"), areaId))
					inArea.add(good);
			rows = inArea;
		}
		return State.data(State.page(rows, req));
	}

	/** A user row as the app may see it: everything but the login password. */
	public static JsonObject user(State st, String id) {
		JsonObject u = st.find("users", id).deepCopy();
		u.remove("password");
		return u;
	}
}
