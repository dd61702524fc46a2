// Part of the stand-in for the app's own HTTP server (stubs/server): payment, recharge, pay password, points and balance.
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Tables: users (pay_password, security_question, answer, balance, integral), groupon_orders and
 * takeout_orders (code, user_id, status, sum), recharge_money {id, money, prise}, money_details
 * {id, user_id, type 1 points / 2 balance, integral (the amount, negative when spent), content,
 * change_time} and pay_keys {id = user id, key} (the key a verify step hands out for a change).
 */
public class PayEndpoints {

	public static void register(Server s) {
		State st = s.state();
		// SET_USER_PAY_PWD {id, payPassword}: the first pay password.
		s.register("user_setPayPassword.action", req -> {
			JsonObject u = st.find("users", req.get("id"));
			if (!empty(State.str(u, "pay_password")))
				throw new Fail("已设置支付密码");
			return setPayPassword(u, req.get("payPassword"));
		});
		// VERIFY_PAY_PWD {id, payPassword} -> {key}
		s.register("user_verifyPayPwd.action", req -> {
			JsonObject u = st.find("users", req.get("id"));
			if (empty(State.str(u, "pay_password")) || !State.str(u, "pay_password").equals(req.get("payPassword")))
				throw new Fail("支付密码错误");
			return key(st, u);
		});
		// VERIFY_USER_PAY_PWD_ANSWER {id, securityQuestion, answer} -> {key}
		s.register("user_answer.action", req -> {
			JsonObject u = st.find("users", req.get("id"));
			if (empty(State.str(u, "answer")) || !State.str(u, "answer").equals(req.get("answer"))
					|| !String.valueOf(State.str(u, "security_question")).equals(req.get("securityQuestion")))
				throw new Fail("安全问题答案错误");
			return key(st, u);
		});
		// UPDATE_USER_PAY_PWD and VERIFY_USER_ANSWER_UPDATE_PAY_PWD {id, key, payPassword}
		Handler change = req -> {
			JsonObject u = st.find("users", req.get("id"));
			List<JsonObject> keys = State.filter(st.table("pay_keys"), "id", req.get("id"));
			if (keys.isEmpty() || !State.str(keys.get(0), "key").equals(req.get("key")))
				throw new Fail("验证已失效，请重新验证");
			st.table("pay_keys").remove(keys.get(0));
			return setPayPassword(u, req.get("payPassword"));
		};
		s.register("user_updateNewPayPassword.action", change);
		s.register("user_setNewPayPassword.action", change);
		// PAY_BALANCE_GROUPON {order: code}: unpaid is 1 (6 once the shop accepted an appointment); paid is 2.
		s.register("grouponOrder_pay.action", req -> payByBalance(st, order(st, "groupon_orders", req.get("order")), "团购订单支付"));
		// PAY_BALANCE_TAKEOUT {order: code}: unpaid 1, paid 2.
		s.register("foodOrder_pay.action", req -> payByBalance(st, order(st, "takeout_orders", req.get("order")), "外卖订单支付"));
		// GET_RECHARGE_MONEY_LIST: every recharge option.
		s.register("user/user_getAllMoney.action", req -> State.data(st.table("recharge_money")));
		// MONEY_OR_INTE_LIST {userId, type, nowDay ("1": today's only), pageNo?, pageSize?}: newest first.
		s.register("moneyDetail_list.action", req -> {
			List<JsonObject> rows = State.filter(State.filter(st.table("money_details"), "user_id", req.get("userId")),
					"type", req.get("type"));
			List<JsonObject> out = new ArrayList<>();
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			for (JsonObject row : rows)
				if (!"1".equals(req.get("nowDay")) || String.valueOf(State.str(row, "change_time")).startsWith(today))
					out.add(row);
			Collections.reverse(out);
			return State.data(State.page(out, req));
		});
	}

	private static boolean empty(String text) {
		return text == null || text.isEmpty();
	}

	private static Object setPayPassword(JsonObject u, String pwd) {
		if (pwd == null || !pwd.matches("\\d{6}"))
			throw new Fail("支付密码须为6位数字");
		u.addProperty("pay_password", pwd);
		return null;
	}

	private static JsonObject key(State st, JsonObject u) {
		String key = UUID.randomUUID().toString();
		st.table("pay_keys").removeAll(State.filter(st.table("pay_keys"), "id", State.str(u, "id")));
		JsonObject row = new JsonObject();
		row.addProperty("id", u.get("id").getAsInt());
		row.addProperty("key", key);
		st.insert("pay_keys", row);
		JsonObject out = new JsonObject();
		out.addProperty("key", key);
		return out;
	}

	private static JsonObject order(State st, String table, String code) {
		List<JsonObject> rows = State.filter(st.table(table), "code", code);
		if (code == null || code.isEmpty() || rows.isEmpty())
			throw new Fail("订单不存在");
		JsonObject order = rows.get(0);
		int status = (int) State.num(order, "status");
		if (status != 1 && !(status == 6 && State.num(order, "is_appointment") == 1))
			throw new Fail("订单不是待付款状态");
		return order;
	}

	private static Object payByBalance(State st, JsonObject order, String content) {
		JsonObject u = st.find("users", State.str(order, "user_id"));
		double sum = State.num(order, "sum");
		if (State.num(u, "balance") < sum)
			throw new Fail("余额不足");
		u.addProperty("balance", Math.round((State.num(u, "balance") - sum) * 100) / 100.0);
		paid(order);
		record(st, u, 2, -sum, content + " " + State.str(order, "code"));
		return null;
	}

	private static void paid(JsonObject order) {
		order.addProperty("status", 2);
		order.addProperty("pay_time", now());
	}

	private static void record(State st, JsonObject u, int type, double amount, String content) {
		JsonObject row = new JsonObject();
		row.addProperty("user_id", u.get("id").getAsInt());
		row.addProperty("type", type);
		row.addProperty("integral", amount);
		row.addProperty("content", content);
		row.addProperty("change_time", now());
		st.insert("money_details", row);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
