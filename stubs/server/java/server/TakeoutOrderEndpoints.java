// Part of the stand-in for the app's own HTTP server (stubs/server): takeout orders, addresses and order reviews.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables:
 * takeout_addresses {id, user_id, name, phone, gender, address, house_number, floor_name,
 * isdefault "1"/"0", latitude, longitude}; a list asked with a shopId marks is_check 1 on the
 * rows within RANGE metres of that shop.
 * takeout_orders {id, code (unique), user_id, status, is_return, the TakeoutOrderBean fields:
 * shop_id, shop_name, icon, food_shop_bean, name, phone, address, user_address_id, descr,
 * want_send_time, send_box_name, is_piao, piao_title, total_money, cut, cut_fee, use_integral,
 * ship_fee, sum, food_order_foods [{id, name, icon, price, box_fee, number, standard}], and one
 * time field per status reached (the status history): create_time, pay_time, shop_sure_time,
 * send_time, receiving_time, comment_time, user_cancle_time, return_success_time, ...}.
 * Status: 1 unpaid, 2 paid, 3 shop confirmed, 4 on the way, 5 received, 6 reviewed, 7 refund
 * (is_return 1 asked, 2 done, 3 refused), 8 auto-cancelled, 9 refused by the shop, 10 cancelled
 * by the user. Payment (status 2) is PayEndpoints' foodOrder_pay.action.
 * takeout_comments {id, shop_id, order_id, user_id, user_name, user_header, create_time, content,
 * quality_star, ship_star, images "a;b"}: the shop's reviews (TakeoutEndpoints lists them).
 * send_boxes {id, area_id, name}; floors {id, number}.
 * Shops and foods: takeout_shops, takeout_foods (food_standard_beans [{id, name, price}]).
 */
public class TakeoutOrderEndpoints {
	/** Delivery range of a shop, metres. */
	static final double RANGE = 5000;

	public static void register(Server s) {
		State st = s.state();
		s.register("userAddress_list.action", req -> addresses(st, req));
		s.register("userAddress_save.action", req -> saveAddress(st, req));
		s.register("userAddress_delete.action", req -> {
			st.delete("takeout_addresses", req.get("id"));
			return null;
		});
		s.register("floor_list.action", req -> State.data(st.table("floors")));
		s.register("sendBox_list.action", req -> State.data(State.filter(st.table("send_boxes"), "area_id", req.get("areaId"))));
		// GET_SHIP_FEE {id (shop), latitude, longitude}: the fee foodOrder_submit charges, and the distance in metres.
		s.register("foodShop_getStatics.action", req -> {
			JsonObject shop = st.find("takeout_shops", need(req, "id")), out = new JsonObject();
			out.addProperty("ship_fee", State.num(shop, "ship_fee"));
			out.addProperty("distance", Math.round(State.metres(State.number(req.get("latitude"), 0),
					State.number(req.get("longitude"), 0), State.num(shop, "latitude"), State.num(shop, "longitude"))));
			return out;
		});
		s.register("foodOrder_submit.action", req -> submit(st, req));
		s.register("foodOrder_list.action", req -> {
			List<JsonObject> rows = State.filter(st.table("takeout_orders"), "user_id", need(req, "userId"));
			Collections.reverse(rows);
			return State.data(State.page(rows, req));
		});
		s.register("foodOrder_get.action", req -> st.find("takeout_orders", req.get("id")));
		s.register("foodOrder_order.action", req -> operate(st, req));
		s.register("foodOrder_againOrder.action", req -> againOrder(st, req));
		s.register("foodComment_save.action", req -> comment(st, req));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String need(Map<String, String> req, String key) {
		String v = req.get(key);
		if (v == null || v.isEmpty())
			throw new Fail("缺少参数：" + key);
		return v;
	}

	/** The user's addresses, default first; is_check tells whether the shop (if given) delivers there. */
	static Object addresses(State st, Map<String, String> req) {
		JsonObject shop = req.get("shopId") == null || req.get("shopId").isEmpty() ? null
				: st.find("takeout_shops", req.get("shopId"));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject a : State.filter(st.table("takeout_addresses"), "user_id", need(req, "userid"))) {
			JsonObject row = a.deepCopy();
			boolean near = shop == null || State.metres(State.num(a, "latitude"), State.num(a, "longitude"),
					State.num(shop, "latitude"), State.num(shop, "longitude")) <= RANGE;
			row.addProperty("is_check", near ? 1 : 0);
			if ("1".equals(State.str(a, "isdefault")))
				rows.add(0, row);
			else
				rows.add(row);
		}
		return State.data(State.page(rows, req));
	}

	static Object saveAddress(State st, Map<String, String> req) {
		String userId = need(req, "userid");
		HomeEndpoints.user(st, userId);
		JsonObject row = new JsonObject();
		row.addProperty("user_id", Integer.parseInt(userId));
		row.addProperty("name", need(req, "name"));
		row.addProperty("phone", need(req, "phone"));
		row.addProperty("gender", Integer.parseInt(req.getOrDefault("gender", "1")));
		row.addProperty("address", need(req, "address"));
		row.addProperty("house_number", req.getOrDefault("houseNumber", ""));
		row.addProperty("floor_name", req.getOrDefault("floorName", ""));
		row.addProperty("latitude", State.number(req.get("latitude"), 0));
		row.addProperty("longitude", State.number(req.get("longitude"), 0));
		row.addProperty("isdefault", "1".equals(req.get("isdefault")) ? "1" : "0");
		String id = req.get("id");
		if (id != null && !id.isEmpty() && !State.same(st.find("takeout_addresses", id).get("user_id"), userId))
			throw new Fail("地址不属于该用户");
		if ("1".equals(req.get("isdefault")))
			for (JsonObject a : State.filter(st.table("takeout_addresses"), "user_id", userId))
				a.addProperty("isdefault", "0");
		if (id != null && !id.isEmpty())
			st.update("takeout_addresses", id, row);
		else
			st.insert("takeout_addresses", row);
		return null;
	}

	/** foodOrder_submit: {order: SubmitOrderBean JSON}; answers the new order (id, code, sum...). */
	static Object submit(State st, Map<String, String> req) {
		JsonObject o = JsonParser.parseString(need(req, "order")).getAsJsonObject();
		String userId = State.str(o, "userId");
		JsonObject user = st.find("users", userId);
		JsonObject shop = st.find("takeout_shops", State.str(o, "shopId"));
		JsonObject addr = st.find("takeout_addresses", State.str(o, "userAddressId"));
		if (!State.same(addr.get("user_id"), userId))
			throw new Fail("收货地址不属于该用户");
		JsonArray goods = o.has("foodBeans") && o.get("foodBeans").isJsonArray() ? o.getAsJsonArray("foodBeans") : new JsonArray();
		if (goods.size() == 0)
			throw new Fail("请选择商品");
		JsonArray lines = new JsonArray();
		double total = 0;
		for (JsonElement e : goods) {
			JsonObject g = e.getAsJsonObject();
			JsonObject food = st.find("takeout_foods", State.str(g, "id"));
			if (!State.same(food.get("shop_id"), State.str(shop, "id")))
				throw new Fail("商品不属于该商家：" + State.str(food, "name"));
			String standard = State.str(g, "standard");
			double price = State.num(food, "price");
			if (standard != null && !standard.isEmpty()) {
				price = Double.NaN;
				if (food.has("food_standard_beans"))
					for (JsonElement sv : food.getAsJsonArray("food_standard_beans"))
						if (standard.equals(State.str(sv.getAsJsonObject(), "name")))
							price = State.num(sv.getAsJsonObject(), "price");
				if (Double.isNaN(price))
					throw new Fail("商品规格不存在：" + State.str(food, "name") + " " + standard);
			}
			int n = (int) State.num(g, "payNumber");
			if (n <= 0)
				throw new Fail("商品数量有误");
			JsonObject line = new JsonObject();
			line.addProperty("id", food.get("id").getAsInt());
			line.addProperty("name", State.str(food, "name"));
			line.addProperty("icon", State.str(food, "icon"));
			line.addProperty("price", price);
			line.addProperty("box_fee", State.num(food, "box_fee"));
			line.addProperty("number", n);
			line.addProperty("pay_number", n);
			line.addProperty("standard", standard == null ? "" : standard);
			line.addProperty("is_standard", State.num(food, "is_standard"));
			lines.add(line);
			total += (price + State.num(food, "box_fee")) * n;
		}
		if (total < State.num(shop, "start_ship_limit"))
			throw new Fail("未达到起送价");
		double cut = 0;
		if (State.num(user, "is_new") == 1 && State.num(shop, "cut") > 0 && total >= State.num(shop, "limit"))
			cut = State.num(shop, "cut");
		double tier = 0;
		for (String k : new String[] { "1", "2" })
			if (State.num(shop, "cut" + k) > 0 && total - cut >= State.num(shop, "limit" + k))
				tier = Math.max(tier, State.num(shop, "cut" + k));
		double points = Math.min(State.num(o, "useIntegral"), 500);
		if (points > State.num(user, "integral"))
			throw new Fail("积分不足");
		double shipFee = State.num(shop, "ship_fee");
		double sum = Math.round((total - cut - tier - points / 100 + shipFee) * 100) / 100.0;

		JsonObject row = new JsonObject();
		int id = st.nextId("takeout_orders");
		row.addProperty("id", id);
		row.addProperty("code", "WM" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
		row.addProperty("user_id", Integer.parseInt(userId));
		row.addProperty("status", 1);
		row.addProperty("is_return", 0);
		row.addProperty("create_time", now());
		row.addProperty("shop_id", shop.get("id").getAsInt());
		row.addProperty("shop_name", State.str(shop, "name"));
		row.addProperty("icon", lines.get(0).getAsJsonObject().has("icon") ? State.str(lines.get(0).getAsJsonObject(), "icon") : State.str(shop, "logo"));
		JsonObject shopInfo = new JsonObject();
		for (String f : new String[] { "id", "name", "logo", "phone", "address" })
			if (shop.has(f))
				shopInfo.add(f, shop.get(f));
		row.add("food_shop_bean", shopInfo);
		row.addProperty("area_id", State.num(o, "areaId"));
		row.addProperty("user_address_id", addr.get("id").getAsInt());
		row.addProperty("name", State.str(addr, "name"));
		row.addProperty("phone", State.str(addr, "phone"));
		String house = State.str(addr, "house_number");
		row.addProperty("address", State.str(addr, "address") + (house == null ? "" : house));
		for (String[] f : new String[][] { { "descr", "descr" }, { "wantSendTime", "want_send_time" },
				{ "sendBoxName", "send_box_name" }, { "piaoTitle", "piao_title" } })
			if (State.str(o, f[0]) != null)
				row.addProperty(f[1], State.str(o, f[0]));
		row.addProperty("is_piao", (int) State.num(o, "isPiao"));
		row.addProperty("total_money", total);
		row.addProperty("cut", cut);
		row.addProperty("cut_fee", tier);
		row.addProperty("use_integral", points);
		row.addProperty("ship_fee", shipFee);
		row.addProperty("sum", sum);
		row.add("food_order_foods", lines);
		user.addProperty("integral", State.num(user, "integral") - points);
		st.insert("takeout_orders", row);
		return row;
	}

	/** foodOrder_order {id, order}: "4" cancels an unpaid order, "3" confirms receipt, "5" asks a refund. */
	static Object operate(State st, Map<String, String> req) {
		JsonObject row = st.find("takeout_orders", need(req, "id"));
		int status = (int) State.num(row, "status");
		switch (need(req, "order")) {
		case "4":
			if (status != 1)
				throw new Fail("订单已支付，不能取消");
			row.addProperty("status", 10);
			row.addProperty("user_cancle_time", now());
			JsonObject user = st.find("users", State.str(row, "user_id"));
			user.addProperty("integral", State.num(user, "integral") + State.num(row, "use_integral"));
			break;
		case "3":
			if (status != 4)
				throw new Fail("订单还未配送，不能确认收货");
			row.addProperty("status", 5);
			row.addProperty("receiving_time", now());
			break;
		case "5":
			if ((status != 2 && status != 3) || State.num(row, "is_return") != 0)
				throw new Fail("该订单不能申请退款");
			row.addProperty("status", 7);
			row.addProperty("is_return", 1);
			row.addProperty("user_cancle_time", now());
			break;
		default:
			throw new Fail("未知的订单操作");
		}
		return null;
	}

	/** The order's foods as the shop sells them now, with the ordered numbers (per standard for foods with standards). */
	static Object againOrder(State st, Map<String, String> req) {
		JsonObject order = st.find("takeout_orders", need(req, "id"));
		Map<String, JsonObject> byFood = new LinkedHashMap<>();
		for (JsonElement e : order.getAsJsonArray("food_order_foods")) {
			JsonObject line = e.getAsJsonObject();
			List<JsonObject> now = State.filter(st.table("takeout_foods"), "id", State.str(line, "id"));
			if (now.isEmpty())
				continue;
			JsonObject food = byFood.computeIfAbsent(State.str(line, "id"), k -> {
				JsonObject f = now.get(0).deepCopy();
				f.remove("food_standard_beans");
				f.addProperty("pay_number", 0);
				f.add("food_order_foods", new JsonArray());
				return f;
			});
			String standard = State.str(line, "standard");
			if (State.num(food, "is_standard") == 1 && standard != null && !standard.isEmpty()) {
				JsonObject spec = new JsonObject();
				spec.addProperty("price", State.num(line, "price"));
				spec.addProperty("number", State.num(line, "number"));
				spec.addProperty("standard", standard);
				food.getAsJsonArray("food_order_foods").add(spec);
			} else {
				food.addProperty("pay_number", State.num(food, "pay_number") + State.num(line, "number"));
			}
		}
		return State.data(new ArrayList<>(byFood.values()));
	}

	/** foodComment_save: a received order of this user gets one review; the order becomes reviewed. */
	static Object comment(State st, Map<String, String> req) {
		JsonObject order = st.find("takeout_orders", need(req, "orderId"));
		String userId = need(req, "userid");
		if (!State.same(order.get("user_id"), userId))
			throw new Fail("订单不属于该用户");
		if (State.num(order, "status") != 5)
			throw new Fail("该订单不能评价");
		JsonObject user = HomeEndpoints.user(st, userId);
		JsonObject row = new JsonObject();
		row.add("shop_id", order.get("shop_id"));
		row.add("order_id", order.get("id"));
		row.addProperty("user_id", Integer.parseInt(userId));
		row.addProperty("user_name", State.str(user, "nick_name"));
		row.addProperty("user_header", State.str(user, "header"));
		row.addProperty("create_time", now());
		row.addProperty("content", req.getOrDefault("content", ""));
		row.addProperty("quality_star", State.number(req.get("qualityStar"), 5));
		row.addProperty("ship_star", State.number(req.get("shipStar"), 5));
		row.addProperty("images", req.getOrDefault("images", ""));
		st.insert("takeout_comments", row);
		order.addProperty("status", 6);
		order.addProperty("comment_time", now());
		return null;
	}
}
