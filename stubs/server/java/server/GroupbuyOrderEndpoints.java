// Part of the stand-in for the app's own HTTP server (stubs/server): group-buy orders, codes and order comments.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Table groupon_orders: rows as GrouponOrderBean reads them plus user_id and use_integral.
 * status, as the app's screens read it (GrouponOrderAdapter, GrouponOrderDetailActivity):
 * direct orders 1 unpaid, 2 paid/not consumed, 3 consumed/to comment, 4 done, 5 cancelled;
 * appointment orders (hotel, is_appointment 1) start at 1 waiting for the merchant, 6 accepted
 * (payable), 7 refused, then 2..5 as above. Paying (PAY_BALANCE_GROUPON {order: code}) sets 2.
 * is_return 1 marks a refunded order. Table groupon_codes {id, order_id, code, is_check, image}:
 * one code a unit, made when a paid order's codes are first asked for. Table groupon_comments
 * {id, shop_id, good_id, user_id, star, content, images, create_time}.
 */
public class GroupbuyOrderEndpoints {

	public static void register(Server s) {
		// GROUPON_ORDER_SUMBIT {order: JSON {userId, goodId, totalNum, useIntegral, shopId, phone, [accessTime, isAppointment, leaveTime]}}
		s.register("grouponOrder_submit.action", req -> submit(s.state(), JsonParser.parseString(req.get("order")).getAsJsonObject()));
		// GROUPON_ORDER_LIST {userId, pageNo, pageSize}: the user's orders, newest first.
		s.register("grouponOrder_list.action", req -> {
			if (State.number(req.get("userId"), 0) <= 0)
				throw new Fail("请先登录");
			List<JsonObject> rows = State.filter(s.state().table("groupon_orders"), "user_id", req.get("userId"));
			rows.sort((a, b) -> Double.compare(State.num(b, "id"), State.num(a, "id")));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject row : State.page(rows, req))
				out.add(view(s.state(), row));
			return State.data(out);
		});
		// GROUPON_ORDER_DETAIL {id, latitude, longitude}
		s.register("grouponOrder_get.action", req -> view(s.state(), s.state().find("groupon_orders", req.get("id"))));
		// GROUPON_CODE_LIST {orderId, pageNo, pageSize}
		s.register("grouponCode_list.action", req -> State.data(State.page(codes(s.state(), s.base(),
				s.state().find("groupon_orders", req.get("orderId"))), req)));
		// GROUPON_ORDER_OPERATE {id, order "1" cancel / "2" refund}
		s.register("grouponOrder_order.action", req -> {
			operate(s.state(), s.state().find("groupon_orders", req.get("id")), req.get("order"));
			return null;
		});
		// GROUPON_COMMONT_SUMBIT {userId, orderId, goodId, shopId, star, content?, images?}
		s.register("grouponComment_save.action", req -> {
			comment(s.state(), req);
			return null;
		});
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static JsonObject submit(State st, JsonObject o) {
		JsonObject user = st.find("users", State.str(o, "userId"));
		JsonObject good = st.find("groupon_goods", State.str(o, "goodId"));
		int num = (int) State.num(o, "totalNum");
		if (num < 1)
			throw new Fail("选购商品至少为1件");
		double points = State.num(o, "useIntegral");
		if (points < 0 || points > 500 || points > State.num(user, "integral"))
			throw new Fail("积分不足");
		double total = State.num(good, "now_price") * num;
		JsonObject row = new JsonObject();
		if (State.num(good, "type") == 2) {
			String in = State.str(o, "accessTime"), out = State.str(o, "leaveTime");
			long nights = nights(in, out);
			if (nights < 1)
				throw new Fail("请先选择入住日期！");
			total *= nights;
			row.addProperty("access_time", in + " 00:00:00");
			row.addProperty("leave_time", out + " 00:00:00");
			row.addProperty("is_appointment", "1".equals(State.str(o, "isAppointment")) ? 1 : 0);
		} else {
			row.addProperty("is_appointment", 0);
		}
		int id = st.nextId("groupon_orders");
		row.addProperty("id", id);
		row.addProperty("code", "G" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", id));
		row.addProperty("user_id", user.get("id").getAsInt());
		row.addProperty("shop_id", good.get("shop_id").getAsInt());
		row.addProperty("good_id", good.get("id").getAsInt());
		for (String f : new String[] { "type", "title", "abstr", "logo", "detail", "is_describe", "template", "facility",
				"expiry_date", "now_price", "old_price" })
			if (good.has(f))
				row.add(f, good.get(f));
		row.addProperty("status", 1);
		row.addProperty("is_return", 0);
		row.addProperty("total_num", num);
		row.addProperty("phone", State.str(o, "phone") != null ? State.str(o, "phone") : State.str(user, "phone"));
		row.addProperty("use_integral", points);
		row.addProperty("total_money", Math.round(total * 100) / 100.0);
		row.addProperty("sum", Math.round((total - points / 100) * 100) / 100.0);
		row.addProperty("time1", now());
		user.addProperty("integral", State.num(user, "integral") - points);
		record(st, user, 1, -points, "团购订单积分抵扣 " + State.str(row, "code"));
		return st.insert("groupon_orders", row);
	}

	static long nights(String in, String out) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			return Math.round((f.parse(out).getTime() - f.parse(in).getTime()) / 86400000.0);
		} catch (Exception e) {
			return 0;
		}
	}

	/** The order as the app reads it: good_check/shop_check say whether the good is on sale and the shop is there. */
	static JsonObject view(State st, JsonObject row) {
		JsonObject v = row.deepCopy();
		List<JsonObject> goods = State.filter(st.table("groupon_goods"), "id", State.str(row, "good_id"));
		v.addProperty("good_check", !goods.isEmpty() && State.same(goods.get(0).get("on_shelf"), "1") ? 1 : 0);
		v.addProperty("shop_check", State.filter(st.table("groupon_shops"), "id", State.str(row, "shop_id")).isEmpty() ? 0 : 1);
		return v;
	}

	/** The order's codes; a paid order without codes first gets one a unit (checked once consumed). */
	static List<JsonObject> codes(State st, String base, JsonObject order) {
		String orderId = State.str(order, "id");
		List<JsonObject> rows = State.filter(st.table("groupon_codes"), "order_id", orderId);
		int status = (int) State.num(order, "status");
		if (rows.isEmpty() && status >= 2 && status <= 4 && State.num(order, "is_return") != 1) {
			for (int i = 1; i <= State.num(order, "total_num"); i++) {
				JsonObject c = new JsonObject();
				c.addProperty("order_id", order.get("id").getAsInt());
				c.addProperty("code", String.format("8%07d%04d", order.get("id").getAsInt(), i));
				c.addProperty("is_check", status == 2 ? 0 : 1);
				c.addProperty("image", base + "/guotuan/upload/qr_" + c.get("code").getAsString() + ".png");
				rows.add(st.insert("groupon_codes", c));
			}
		}
		return rows;
	}

	static void operate(State st, JsonObject order, String what) {
		int status = (int) State.num(order, "status");
		JsonObject user = st.find("users", State.str(order, "user_id"));
		if ("1".equals(what)) {
			if (status != 1 && status != 6)
				throw new Fail("该订单不能取消");
		} else if ("2".equals(what)) {
			if (status != 2 || State.num(order, "is_return") == 1)
				throw new Fail("该订单不能退款");
			order.addProperty("is_return", 1);
			user.addProperty("balance", Math.round((State.num(user, "balance") + State.num(order, "sum")) * 100) / 100.0);
			record(st, user, 2, State.num(order, "sum"), "团购订单退款 " + State.str(order, "code"));
		} else {
			throw new Fail("未知操作");
		}
		order.addProperty("status", 5);
		user.addProperty("integral", State.num(user, "integral") + State.num(order, "use_integral"));
		record(st, user, 1, State.num(order, "use_integral"), "团购订单积分退回 " + State.str(order, "code"));
	}

	/** A line of the points (type 1) or balance (type 2) history, as PayEndpoints keeps it in money_details. */
	static void record(State st, JsonObject user, int type, double amount, String content) {
		if (amount == 0)
			return;
		JsonObject row = new JsonObject();
		row.addProperty("user_id", user.get("id").getAsInt());
		row.addProperty("type", type);
		row.addProperty("integral", amount);
		row.addProperty("content", content);
		row.addProperty("change_time", now());
		st.insert("money_details", row);
	}

	static void comment(State st, Map<String, String> req) {
		JsonObject order = st.find("groupon_orders", req.get("orderId"));
		if (!State.same(order.get("user_id"), req.get("userId")) || State.num(order, "status") != 3)
			throw new Fail("该订单不能评价");
		JsonObject c = new JsonObject();
		c.add("shop_id", order.get("shop_id"));
		c.add("good_id", order.get("good_id"));
		c.addProperty("user_id", (int) State.number(req.get("userId"), 0));
		c.addProperty("star", State.number(req.get("star"), 0));
		c.addProperty("content", req.get("content") != null ? req.get("content") : "");
		c.addProperty("images", req.get("images") != null ? req.get("images") : "");
		c.addProperty("create_time", now());
		st.insert("groupon_comments", c);
		order.addProperty("status", 4);
	}
}
