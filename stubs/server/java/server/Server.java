// Stand-in for the app's own HTTP server (URLS, UserApi), which can't be had: a small working
// replacement on the JDK's com.sun.net.httpserver and Gson, with in-memory state (see State).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves POST /guotuan/phone/NAME: field "sign" is the request JSON, RSA-encrypted with this
 * server's public key; plain form fields join the request map. The handler registered for NAME
 * answers; the reply is {"code":"1","desc":..,"data":Des3(JSON)} or {"code":"0","desc":text}.
 * Also: POST /guotuan/uploadFile (multipart, the app's HttpAssist; reply data is plain JSON text
 * {image_path}), GET /guotuan/upload/NAME (an uploaded file), and the two
 * outside services the app calls, /movie/cinemas.movies and /map/place (see OuterApis).
 */
public class Server {
	static final byte[] DES3_KEY = "mdxGuotuanDes3Key2026abc".getBytes(StandardCharsets.US_ASCII);
	static final byte[] DES3_IV = "gt201612".getBytes(StandardCharsets.US_ASCII);
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private HttpServer http;
	private KeyPair keys;
	private State state;
	private final Map<String, Handler> endpoints = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();

	/** Starts a server on the port (0 = any free port) and returns it running. */
	public static Server start(int port) {
		try {
			Server s = new Server();
			KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
			gen.initialize(1024);
			s.keys = gen.generateKeyPair();
			s.http = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
			s.state = new State(s.base());
			HomeEndpoints.register(s);
			AccountEndpoints.register(s);
			GroupbuyEndpoints.register(s);
			GroupbuyOrderEndpoints.register(s);
			PayEndpoints.register(s);
			TakeoutEndpoints.register(s);
			TakeoutOrderEndpoints.register(s);
			FilmEndpoints.register(s);
			MiscEndpoints.register(s);
			s.http.createContext("/", s::serve);
			s.http.start();
			return s;
		} catch (Exception e) {
			throw new IllegalStateException("server start failed", e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Base64 X.509 form of the public key, as URLS.KEY wants it. */
	public String publicKey() {
		return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
	}

	public String base() {
		return "http://127.0.0.1:" + port();
	}

	public State state() {
		return state;
	}

	/** Registers the handler of an endpoint, named by the path after /phone/ ("user/user_get.action"). */
	public void register(String name, Handler handler) {
		endpoints.put(name, handler);
	}

	/** Sets the app's settings (guotuan.host, .key, .movie.url, .map.url) to this server; call before URLS loads. */
	public Server setProperties() {
		System.setProperty("guotuan.host", "127.0.0.1:" + port());
		System.setProperty("guotuan.key", publicKey());
		System.setProperty("guotuan.movie.url", base() + "/movie/cinemas.movies");
		System.setProperty("guotuan.map.url", base() + "/map/place");
		return this;
	}

	public static void main(String[] args) {
		Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("port " + s.port());
		System.out.println("key " + s.publicKey());
		System.out.println("app settings: -Dguotuan.host=127.0.0.1:" + s.port() + " -Dguotuan.key=" + s.publicKey()
				+ " -Dguotuan.movie.url=" + s.base() + "/movie/cinemas.movies -Dguotuan.map.url=" + s.base() + "/map/place");
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/guotuan/upload/")) {
				byte[] file;
				synchronized (uploads) {
					file = uploads.get(path.substring("/guotuan/upload/".length()));
				}
				if (file == null) {
					ex.sendResponseHeaders(404, -1);
					ex.close();
				} else {
					send(ex, file, "image/png");
				}
				return;
			}
			Map<String, String> form = new LinkedHashMap<>();
			Map<String, byte[]> files = new LinkedHashMap<>();
			parse(ex, form, files);
			Object reply;
			if (path.startsWith("/guotuan/phone/"))
				reply = phone(path.substring("/guotuan/phone/".length()), form);
			else if (path.equals("/guotuan/uploadFile"))
				reply = upload(form, files);
			else if (path.equals("/movie/cinemas.movies"))
				reply = OuterApis.movies(state, form);
			else if (path.equals("/map/place"))
				reply = OuterApis.places(state, form);
			else {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			send(ex, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private JsonObject phone(String name, Map<String, String> form) {
		JsonObject out = new JsonObject();
		try {
			Map<String, String> req = new LinkedHashMap<>();
			String sign = form.remove("sign");
			if (sign != null)
				for (Map.Entry<String, JsonElement> e : JsonParser.parseString(rsaDecrypt(sign)).getAsJsonObject().entrySet())
					req.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
			req.putAll(form);
			Handler h = endpoints.get(name);
			if (h == null)
				throw new Fail("接口不存在：" + name);
			Object data;
			synchronized (state) {
				data = h.handle(req);
			}
			out.addProperty("code", "1");
			out.addProperty("desc", "操作成功");
			if (data != null)
				out.addProperty("data", des3Encode(data instanceof String ? (String) data : GSON.toJson(data)));
		} catch (Fail f) {
			out.addProperty("code", "0");
			out.addProperty("desc", f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			out.addProperty("code", "0");
			out.addProperty("desc", "服务器错误：" + e);
		}
		return out;
	}

	/** Keeps each file in memory and answers their addresses, joined by ";" when several. */
	private JsonObject upload(Map<String, String> form, Map<String, byte[]> files) {
		JsonObject out = new JsonObject();
		if (files.isEmpty()) {
			out.addProperty("code", "0");
			out.addProperty("desc", "没有收到文件");
			return out;
		}
		List<String> paths = new ArrayList<>();
		synchronized (uploads) {
			for (byte[] file : files.values()) {
				String name = "u" + (uploads.size() + 1) + ".jpg";
				uploads.put(name, file);
				paths.add(base() + "/guotuan/upload/" + name);
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("image_path", String.join(";", paths));
		out.addProperty("code", "1");
		out.addProperty("desc", "上传成功");
		out.addProperty("data", GSON.toJson(data));
		return out;
	}

	/** Query string and body fields (urlencoded or multipart; files go to files). */
	private static void parse(HttpExchange ex, Map<String, String> form, Map<String, byte[]> files) throws IOException {
		urlencoded(ex.getRequestURI().getRawQuery(), form);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			String all = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0)
					continue;
				String head = part.substring(0, split);
				String content = part.substring(split + 4);
				if (content.endsWith("\r\n"))
					content = content.substring(0, content.length() - 2);
				String name = attr(head, "name");
				if (head.contains("filename="))
					files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
				else
					form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		} else {
			urlencoded(new String(body, StandardCharsets.UTF_8), form);
		}
	}

	private static String attr(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : "";
	}

	private static void urlencoded(String text, Map<String, String> form) {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** Base64 text of 128-byte RSA blocks -> the concatenated plaintext (UTF-8). */
	String rsaDecrypt(String sign) throws Exception {
		byte[] data = Base64.getMimeDecoder().decode(sign.replace(' ', '+'));
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += 128)
			out.write(c.doFinal(data, i, Math.min(128, data.length - i)));
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** 3DES (DESede/CBC/PKCS5Padding, the app's key and IV), Base64 without line breaks. */
	public static String des3Encode(String text) throws Exception {
		return Base64.getEncoder().encodeToString(des3(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	private static Cipher des3(int mode) throws Exception {
		Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(DES3_KEY, "DESede"), new IvParameterSpec(DES3_IV));
		return c;
	}

	private static void send(HttpExchange ex, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
