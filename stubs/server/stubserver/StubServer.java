/*
 * Stand-in for the express server that the app talks to: a small working replacement of
 * /elb-website/serverAPI.action?scene=N&..., started in-process on 127.0.0.1 by the tests and the
 * app's start. Its state (users, codes, orders, addresses, feedback) lives in memory; the region
 * data comes from regions.json beside this file, the company logos from logo/.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class StubServer {
	public static final String ADDRESS_PROPERTY = "velnenix.server";
	public static final String API_PATH = "/elb-website/serverAPI.action";
	public static final String LOGO_PATH = "/elb-website/logo/";
	/** The version of regions.json; scene 22 reports it. */
	public static final int REGION_DATA_VERSION = 1;

	private static final String[] COMPANIES = {"圆通速递", "申通快递", "中通快递", "汇通快运", "天天快递", "韵达快递"};

	private static StubServer sInstance = null;

	private final Gson mGson = new Gson();
	private HttpServer mServer = null;
	private String mBase = null;

	/**
	 * Starts the server once on a free port of 127.0.0.1 and points the app at it through the
	 * system property "velnenix.server"; later calls return the running one.
	 */
	public static synchronized StubServer start() throws IOException {
		if (sInstance == null) {
			StubServer server = new StubServer();
			server.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.mBase = "http://127.0.0.1:" + server.mServer.getAddress().getPort();
			server.mServer.createContext("/", server::handle);
			server.mServer.start();
			sInstance = server;
			if (System.getProperty(ADDRESS_PROPERTY) == null) {
				System.setProperty(ADDRESS_PROPERTY, server.mBase + API_PATH);
			}
		}
		return sInstance;
	}

	public String getBase() {
		return mBase;
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		int status = 200;
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith(LOGO_PATH)) {
				body = readResource("logo/" + path.substring(LOGO_PATH.length()));
				if (body == null) {
					status = 404;
					body = new byte[0];
				}
			} else if (path.equals(API_PATH)) {
				body = answer(parseQuery(exchange.getRequestURI().getRawQuery()));
			} else {
				status = 404;
				body = new byte[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = new byte[0];
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	static Map<String, String> parseQuery(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	/**
	 * One scene's reply, as the app's request class for that scene reads it.
	 */
	synchronized byte[] answer(Map<String, String> p) throws IOException {
		int scene = Integer.parseInt(p.get("scene"));
		Object reply;
		switch (scene) {
		case 1:
			reply = companies();
			break;
		case 21:
			return gzip(readResource("regions.json"));
		case 22:
			reply = map("Version", REGION_DATA_VERSION, "status", 1, "info", "ok");
			break;
		default:
			return new byte[0];
		}
		return mGson.toJson(reply).getBytes(StandardCharsets.UTF_8);
	}

	private List<Map<String, Object>> companies() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < COMPANIES.length; i++) {
			String id = String.valueOf(i + 1);
			String logo = mBase + LOGO_PATH + id + ".png";
			list.add(map("id", id, "name", COMPANIES[i], "imageURL", logo, "hImageUrl", logo));
		}
		return list;
	}

	/** The name of the company with this id, or null. */
	static String companyName(String id) {
		try {
			return COMPANIES[Integer.parseInt(id) - 1];
		} catch (Exception e) {
			return null;
		}
	}

	static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	private static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bytes);
		gzip.write(data);
		gzip.close();
		return bytes.toByteArray();
	}

	private static byte[] readResource(String name) throws IOException {
		InputStream is = StubServer.class.getResourceAsStream(name);
		if (is == null) {
			return null;
		}
		try {
			return is.readAllBytes();
		} finally {
			is.close();
		}
	}
}
