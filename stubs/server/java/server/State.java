// Part of the stand-in for the app's own HTTP server (stubs/server): its in-memory data.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Tables of JSON rows, loaded from the data files named in files.txt on the class path (one name a
 * line; each file is an object of tables: name -> array of row objects). A table met in several
 * files gets all their rows. The text "@BASE@" in a file becomes the server's own address, so
 * image links point at it. Changes stay until the server stops.
 */
public class State {
	private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

	State(String base) {
		for (String name : read("files.txt").split("\\s+")) {
			if (name.isEmpty())
				continue;
			JsonObject file = JsonParser.parseString(read(name).replace("@BASE@", base)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : file.entrySet())
				for (JsonElement row : e.getValue().getAsJsonArray())
					table(e.getKey()).add(row.getAsJsonObject());
		}
	}

	private static String read(String name) {
		try (InputStream in = State.class.getResourceAsStream("/" + name)) {
			if (in == null)
				throw new IllegalStateException("data file not on the class path: " + name);
			return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines()
					.collect(Collectors.joining("\n"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The live rows of a table (an unknown table starts empty). */
	public synchronized List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The row with this id, or a failure naming what is missing. */
	public JsonObject find(String table, Object id) {
		for (JsonObject row : table(table))
			if (same(row.get("id"), String.valueOf(id)))
				return row;
		throw new Fail("数据不存在（" + table + " id=" + id + "）");
	}

	/** Rows whose field equals value; a null or empty value filters nothing. */
	public static List<JsonObject> filter(List<JsonObject> rows, String field, Object value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject row : rows)
			if (value == null || value.toString().isEmpty() || same(row.get(field), value.toString()))
				out.add(row);
		return out;
	}

	/** One page by the request's pageNo (1-based, default 1) and pageSize (default all). */
	public static List<JsonObject> page(List<JsonObject> rows, Map<String, String> req) {
		int no = Math.max(1, (int) number(req.get("pageNo"), 1));
		int size = (int) number(req.get("pageSize"), rows.size());
		if (size <= 0)
			return new ArrayList<>(rows);
		int from = Math.min(rows.size(), (no - 1) * size);
		return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	public int nextId(String table) {
		int max = 0;
		for (JsonObject row : table(table))
			if (row.has("id"))
				max = Math.max(max, row.get("id").getAsInt());
		return max + 1;
	}

	/** Adds the row, giving it the next id when it has none. */
	public JsonObject insert(String table, JsonObject row) {
		if (!row.has("id"))
			row.addProperty("id", nextId(table));
		table(table).add(row);
		return row;
	}

	/** Copies the given fields onto the row with this id. */
	public JsonObject update(String table, Object id, JsonObject fields) {
		JsonObject row = find(table, id);
		for (Map.Entry<String, JsonElement> e : fields.entrySet())
			row.add(e.getKey(), e.getValue());
		return row;
	}

	public void delete(String table, Object id) {
		table(table).remove(find(table, id));
	}

	/** A list reply as the app's *BeanResp classes read it: {data:[...]}. */
	public static JsonObject data(List<JsonObject> rows) {
		JsonArray arr = new JsonArray();
		for (JsonObject row : rows)
			arr.add(row);
		JsonObject out = new JsonObject();
		out.add("data", arr);
		return out;
	}

	/** The field as text, or null when absent. */
	public static String str(JsonObject row, String field) {
		JsonElement e = row.get(field);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public static double num(JsonObject row, String field) {
		return number(str(row, field), 0);
	}

	static double number(String text, double otherwise) {
		try {
			return text == null || text.isEmpty() ? otherwise : Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** Text equality, or numeric equality when both sides are numbers ("1" and 1.0). */
	static boolean same(JsonElement e, String value) {
		if (e == null || e.isJsonNull())
			return false;
		String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
		if (s.equals(value))
			return true;
		double a = number(s, Double.NaN), b = number(value, Double.NaN);
		return !Double.isNaN(a) && a == b;
	}

	/** Distance in metres between two points given in degrees. */
	public static double metres(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}
}
