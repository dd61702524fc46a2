// Part of the stand-in for the app's own HTTP server (stubs/server): search, messages and favourites.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Messages are rows of table messages {user_id (0: to every user), kind (0 system, 1 platform),
 * name, content, create_time, type (2 group-buy, 3 takeout), push_type, item_id}. Favourites are
 * rows of table collections {user_id, type (1 takeout shop, 2 group-buy shop, 3 group-buy good),
 * item_id}, which COLLECT_OPERATE (GroupbuyEndpoints) adds and removes. Shop search by name is the
 * shop lists' "name" key (GroupbuyEndpoints, TakeoutEndpoints).
 */
public class MiscEndpoints {
	/** The takeout shops' table, as TakeoutEndpoints keeps it. */
	static final String FOOD_SHOPS = "takeout_shops";

	public static void register(Server s) {
		// MESSAGE_LIST {type (kind), id (user id), userType, pageNo, pageSize}: newest first.
		s.register("message_list.action", req -> {
			HomeEndpoints.user(s.state(), req.get("id"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject row : State.filter(s.state().table("messages"), "kind", req.get("type")))
				if (State.same(row.get("user_id"), "0") || State.same(row.get("user_id"), req.get("id")))
					out.add(row);
			out.sort(Comparator.comparing((JsonObject r) -> State.str(r, "create_time")).reversed());
			return State.data(State.page(out, req));
		});
		// COLLECT_LIST {userId, type, pageNo, pageSize}: the user's favourites of that type, newest
		// first, each as {groupon_shop_bean | groupon_good_bean | food_shop_bean: the item's row}.
		s.register("collect_getList.action", req -> {
			HomeEndpoints.user(s.state(), req.get("userId"));
			String type = req.get("type");
			String table = "1".equals(type) ? FOOD_SHOPS : "2".equals(type) ? "groupon_shops" : "3".equals(type) ? "groupon_goods" : null;
			if (table == null)
				throw new Fail("收藏类型错误（type=" + type + "）");
			String field = "1".equals(type) ? "food_shop_bean" : "2".equals(type) ? "groupon_shop_bean" : "groupon_good_bean";
			List<JsonObject> mine = State.filter(State.filter(s.state().table("collections"), "user_id", req.get("userId")), "type", type);
			List<JsonObject> out = new ArrayList<>();
			for (int i = mine.size() - 1; i >= 0; i--) {
				List<JsonObject> items = State.filter(s.state().table(table), "id", State.str(mine.get(i), "item_id"));
				if (items.isEmpty())
					continue;
				JsonObject row = new JsonObject();
				row.add(field, items.get(0));
				out.add(row);
			}
			return State.data(State.page(out, req));
		});
	}
}
