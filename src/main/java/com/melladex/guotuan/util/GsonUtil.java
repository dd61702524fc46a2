package com.melladex.guotuan.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.melladex.guotuan.bean.AccountRechargeMoneyBean;
import com.melladex.guotuan.bean.ScrollAdBean;
import com.melladex.guotuan.map.baidu.ResultMapBean;
import com.melladex.guotuan.map.baidu.lbs.LBSMapDetailsBean;
import com.melladex.guotuan.map.baidu.lbs.ResultLBSMapBean;
import com.melladex.guotuan.movie.bean.GroupFilmBean;
import com.melladex.guotuan.myinfo.bean.RegionBean;

import java.io.IOException;
import java.util.List;

/**
 * JSON reading and writing. A String field also takes a nested object or list, as its JSON text
 * (envelopes such as {code, desc, data} or {reason, result} carry their payload that way, and the
 * payload is parsed again with getObject). The list readers take a bare list or {data:[...]}.
 */
public class GsonUtil {

	private static final TypeAdapter<String> TEXT = new TypeAdapter<String>() {
		@Override
		public void write(JsonWriter out, String value) throws IOException {
			out.value(value);
		}

		@Override
		public String read(JsonReader in) throws IOException {
			JsonToken t = in.peek();
			if (t == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			if (t == JsonToken.BEGIN_OBJECT || t == JsonToken.BEGIN_ARRAY) {
				return JsonParser.parseReader(in).toString();
			}
			if (t == JsonToken.BOOLEAN) {
				return Boolean.toString(in.nextBoolean());
			}
			return in.nextString();
		}
	};

	private static final Gson gson = new GsonBuilder().registerTypeAdapter(String.class, TEXT).create();

	public static <T> T getObject(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public static String getJson(Object o) {
		return gson.toJson(o);
	}

	public static List<ScrollAdBean> getScrollAdBeanList(String json) {
		return getList(json, ScrollAdBean.class);
	}

	public static List<AccountRechargeMoneyBean> getAccountRechargeMoneyBeanList(String json) {
		return getList(json, AccountRechargeMoneyBean.class);
	}

	public static List<RegionBean> getRegionList(String json) {
		return getList(json, RegionBean.class);
	}

	public static List<GroupFilmBean> getFilmList(String json) {
		return getList(json, GroupFilmBean.class);
	}

	public static List<LBSMapDetailsBean> getLBSMapDetailsList(String json) {
		return getList(json, LBSMapDetailsBean.class);
	}

	/** A map service reply {resultcode, reason, result}; result is kept as JSON text. */
	public static ResultMapBean getMapString(String json) {
		return getObject(json, ResultMapBean.class);
	}

	/** A place search reply {errNum, retMsg, retData}; retData is kept as JSON text. */
	public static ResultLBSMapBean getLBSMapString(String json) {
		return getObject(json, ResultLBSMapBean.class);
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> getList(String json, Class<T> cls) {
		JsonElement e = JsonParser.parseString(json);
		if (e.isJsonObject()) {
			e = e.getAsJsonObject().get("data");
		}
		return (List<T>) gson.fromJson(e, TypeToken.getParameterized(List.class, cls).getType());
	}
}
