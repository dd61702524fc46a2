// Part of the stand-in for the app's own HTTP server (stubs/server): account, My tab, settings and profile.
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Users with their passwords (table users), the SMS codes sent (sms_codes: phone, type, content;
 * type 1 register, 2 find password, 3 change phone) and the feedback received (feedbacks).
 * Replies carry a user without the password (HomeEndpoints.user).
 */
public class AccountEndpoints {

	private static final Random RANDOM = new Random();

	public static void register(Server s) {
		// URL_GETRANDOM {phone, type}: sends (stores) a new 6-digit code and answers it {content}.
		s.register("sms_get.action", req -> {
			String phone = need(req, "phone", "请输入手机号");
			String type = need(req, "type", "缺少验证码类型");
			boolean taken = byPhone(s.state(), phone) != null;
			if (taken && !type.equals("2"))
				throw new Fail("该手机号已注册");
			if (!taken && type.equals("2"))
				throw new Fail("该手机号尚未注册");
			JsonObject code = new JsonObject();
			code.addProperty("phone", phone);
			code.addProperty("type", type);
			code.addProperty("content", String.format("%06d", RANDOM.nextInt(1000000)));
			s.state().insert("sms_codes", code);
			JsonObject out = new JsonObject();
			out.add("content", code.get("content"));
			return out;
		});
		// REGISTER {phone, password, content}: a new user, logged in.
		s.register("user_register.action", req -> {
			String phone = need(req, "phone", "请输入手机号");
			String password = need(req, "password", "请输入密码");
			if (byPhone(s.state(), phone) != null)
				throw new Fail("该手机号已注册");
			checkCode(s.state(), phone, "1", req.get("content"));
			JsonObject u = new JsonObject();
			u.addProperty("id", s.state().nextId("users"));
			u.addProperty("phone", phone);
			u.addProperty("password", password);
			u.addProperty("gender", 0);
			u.addProperty("pay_password", "");
			u.addProperty("security_question", "");
			u.addProperty("answer", "");
			u.addProperty("integral", 0);
			u.addProperty("balance", 0.0);
			Calendar c = Calendar.getInstance();
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
			c.add(Calendar.YEAR, 1);
			u.addProperty("clear_integral", new SimpleDateFormat("yyyy-12-31 23:59:59").format(c.getTime()));
			u.addProperty("collect_num", 0);
			u.addProperty("is_new", 1);
			u.addProperty("create_time", now);
			s.state().insert("users", u);
			return HomeEndpoints.user(s.state(), State.str(u, "id"));
		});
		// LOGIN {phone, password}
		s.register("user_login.action", req -> {
			JsonObject u = byPhone(s.state(), req.get("phone"));
			if (u == null || !String.valueOf(req.get("password")).equals(State.str(u, "password")))
				throw new Fail("手机号或密码错误");
			return HomeEndpoints.user(s.state(), State.str(u, "id"));
		});
		// FIND_PWD {phone, password, content}: a new password through a type-2 code.
		s.register("user_findpassword.action", req -> {
			String phone = need(req, "phone", "请输入手机号");
			String password = need(req, "password", "请输入密码");
			JsonObject u = byPhone(s.state(), phone);
			if (u == null)
				throw new Fail("该手机号尚未注册");
			checkCode(s.state(), phone, "2", req.get("content"));
			u.addProperty("password", password);
			return null;
		});
		// UPDATE_BIND_PHONE {id, phone, content}: the new number, through a type-3 code sent to it.
		s.register("user_findPhone.action", req -> {
			JsonObject u = s.state().find("users", req.get("id"));
			String phone = need(req, "phone", "请输入手机号");
			JsonObject other = byPhone(s.state(), phone);
			if (other != null && other != u)
				throw new Fail("该手机号已注册");
			checkCode(s.state(), phone, "3", req.get("content"));
			u.addProperty("phone", phone);
			return null;
		});
		// UPDATE_PWD {id, oldPassword, password}
		s.register("user/user_changePassword.action", req -> {
			JsonObject u = s.state().find("users", req.get("id"));
			if (!String.valueOf(req.get("oldPassword")).equals(State.str(u, "password")))
				throw new Fail("原密码不正确");
			u.addProperty("password", need(req, "password", "请输入新密码"));
			return "修改密码成功";
		});
		// UPDATA_USER {id, nickName?, gender?, birthday?, header?, securityQuestion?, answer?};
		// header may also come as a plain form field (the server merges those into req).
		s.register("user/user_update.action", req -> {
			JsonObject u = s.state().find("users", req.get("id"));
			copy(req, "nickName", u, "nick_name");
			copy(req, "birthday", u, "birthday");
			copy(req, "header", u, "header");
			copy(req, "securityQuestion", u, "security_question");
			copy(req, "answer", u, "answer");
			String gender = req.get("gender");
			if (gender != null && !gender.isEmpty()) {
				if (!gender.matches("[123]"))
					throw new Fail("性别不正确");
				u.addProperty("gender", Integer.parseInt(gender));
			}
			return null;
		});
		// FEED_BACK {type, content, userId, phone, nickName?}: kept in table feedbacks.
		s.register("feedBack_save.action", req -> {
			JsonObject f = new JsonObject();
			f.addProperty("type", req.get("type"));
			f.addProperty("content", need(req, "content", "反馈意见不能为空"));
			f.addProperty("user_id", req.get("userId"));
			f.addProperty("phone", req.get("phone"));
			f.addProperty("nick_name", req.get("nickName"));
			s.state().insert("feedbacks", f);
			return "提交成功，感谢您的反馈";
		});
	}

	static JsonObject byPhone(State st, String phone) {
		if (phone == null || phone.isEmpty())
			return null;
		List<JsonObject> rows = State.filter(st.table("users"), "phone", phone);
		for (JsonObject u : rows)
			if (phone.equals(State.str(u, "phone")))
				return u;
		return null;
	}

	/** The code must be the latest one sent to this phone for this purpose. */
	private static void checkCode(State st, String phone, String type, String content) {
		String latest = null;
		for (JsonObject c : st.table("sms_codes"))
			if (phone.equals(State.str(c, "phone")) && type.equals(State.str(c, "type")))
				latest = State.str(c, "content");
		if (latest == null || !latest.equals(content))
			throw new Fail("验证码不正确");
	}

	private static String need(Map<String, String> req, String key, String fail) {
		String v = req.get(key);
		if (v == null || v.isEmpty())
			throw new Fail(fail);
		return v;
	}

	private static void copy(Map<String, String> req, String key, JsonObject row, String field) {
		String v = req.get(key);
		if (v != null && !v.isEmpty())
			row.addProperty(field, v);
	}
}
