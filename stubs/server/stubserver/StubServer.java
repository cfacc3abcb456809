/*
 * Stand-in for the express server that the app talks to: a small working replacement of
 * /elb-website/serverAPI.action?scene=N&..., started in-process on 127.0.0.1 by the tests and the
 * app's start. Its state (users, codes, orders, addresses, feedback) lives in memory; the region
 * data comes from regions.json beside this file, the company logos from logo/.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public class StubServer {
	public static final String ADDRESS_PROPERTY = "velnenix.server";
	public static final String API_PATH = "/elb-website/serverAPI.action";
	public static final String LOGO_PATH = "/elb-website/logo/";
	/** The version of regions.json; scene 22 reports it. */
	public static final int REGION_DATA_VERSION = 1;
	/** Orders in one page of scene 4. */
	public static final int PAGE_SIZE = 5;

	private static final String[] COMPANIES = {"圆通速递", "申通快递", "中通快递", "汇通快运", "天天快递", "韵达快递"};

	private static StubServer sInstance = null;

	private final Gson mGson = new Gson();
	private final Random mRandom = new Random();
	private final Map<String, User> mUsers = new HashMap<String, User>();
	/** The last code sent to each phone, and the phones whose code was checked. */
	private final Map<String, String> mCodes = new HashMap<String, String>();
	private final Set<String> mCheckedPhones = new HashSet<String>();
	private int mLastId = 1000;
	/** Each user's addresses, by user id, oldest first. */
	private final Map<String, List<Map<String, Object>>> mAddresses = new HashMap<String, List<Map<String, Object>>>();
	private JsonArray mRegions = null;
	/** The orders of all users, oldest first. */
	private final List<Order> mOrders = new ArrayList<Order>();
	/** The feedback texts, with who sent them. */
	private final List<Map<String, Object>> mFeedback = new ArrayList<Map<String, Object>>();
	private HttpServer mServer = null;
	private String mBase = null;
	/** While set, the server is out of reach: every request fails. */
	private volatile boolean mDown = false;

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

	/** Takes the server out of reach, or brings it back. */
	public void setDown(boolean down) {
		mDown = down;
	}

	/** The code last texted to this phone, as its owner reads it in the SMS; null when none was. */
	public synchronized String sentCode(String phone) {
		return mCodes.get(phone);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		int status = 200;
		try {
			String path = exchange.getRequestURI().getPath();
			if (mDown) {
				status = 503;
				body = new byte[0];
			} else if (path.startsWith(LOGO_PATH)) {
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
		case 3:
			reply = placeOrder(p);
			break;
		case 4:
			reply = orderPage(p);
			break;
		case 5:
			reply = orderDetail(order(p.get("orderId")));
			break;
		case 6:
			reply = map("status", bindNumber(order(p.get("orderId")), p.get("expressNo")), "info", "");
			break;
		case 7:
			reply = map("status", cancel(order(p.get("orderId"))), "info", "");
			break;
		case 8:
			reply = addresses(p.get("userId"));
			break;
		case 9:
			reply = map("status", changeAddress(p), "info", "");
			break;
		case 12:
			reply = feedback(p);
			break;
		case 13:
			reply = login(p);
			break;
		case 14:
			reply = sendCode(p);
			break;
		case 15:
			reply = map("result", checkCode(p.get("phone"), p.get("validateCode")));
			break;
		case 16:
			reply = setPassword(p);
			break;
		case 17:
			reply = findPassword(p);
			break;
		case 19:
			reply = modifyPassword(p);
			break;
		case 20:
			reply = modifyInfo(p);
			break;
		case 18:
			Order tracked = tracked(p.get("expressId"), p.get("expressNo"));
			if (tracked == null) {
				return new byte[0];
			}
			reply = map("expressId", tracked.expressId, "expressNo", tracked.expressNo, "expressName",
					companyName(tracked.expressId), "expressLogo", mBase + LOGO_PATH + tracked.expressId + ".png",
					"expressStatus", tracked.events);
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

	static class User {
		String id;
		String phone;
		String password;
		String name = "";
		String sex = "";
		String address = "";
	}

	private User user(String id) {
		for (User user : mUsers.values()) {
			if (user.id.equals(id)) {
				return user;
			}
		}
		return null;
	}

	private Map<String, Object> login(Map<String, String> p) {
		User user = mUsers.get(p.get("phone"));
		if (user == null || !user.password.equals(p.get("password"))) {
			return map("info", "手机号或密码错误");
		}
		return map("userId", user.id, "userNick", user.name, "userAvatarURL", "", "company", "", "mobile", user.phone,
				"jobNumber", "", "address", user.address);
	}

	/** Type 1 is for registering a new phone, type 2 for a forgotten password of a known one. */
	private Map<String, Object> sendCode(Map<String, String> p) {
		String phone = p.get("phone");
		if ("1".equals(p.get("type")) && mUsers.containsKey(phone)) {
			return map("result", false, "errorMsg", "该手机号已注册", "validate", "");
		}
		if ("2".equals(p.get("type")) && !mUsers.containsKey(phone)) {
			return map("result", false, "errorMsg", "该手机号未注册", "validate", "");
		}
		String code = String.format("%06d", mRandom.nextInt(1000000));
		mCodes.put(phone, code);
		mCheckedPhones.remove(phone);
		return map("result", true, "errorMsg", "", "validate", code);
	}

	private boolean checkCode(String phone, String code) {
		boolean right = code != null && code.equals(mCodes.get(phone));
		if (right) {
			mCheckedPhones.add(phone);
		}
		return right;
	}

	/** Without a user id: registers a phone whose code was checked; with one: its new password. */
	private Map<String, Object> setPassword(Map<String, String> p) {
		String phone = p.get("phone");
		String password = p.get("password");
		if (password == null || password.isEmpty() || !mCheckedPhones.contains(phone)) {
			return map("result", false);
		}
		User user = mUsers.get(phone);
		if (p.containsKey("userId")) {
			if (user == null || !user.id.equals(p.get("userId"))) {
				return map("result", false);
			}
		} else {
			if (user != null) {
				return map("result", false);
			}
			user = new User();
			user.id = String.valueOf(++mLastId);
			user.phone = phone;
			user.address = p.containsKey("address") ? p.get("address") : "";
			mUsers.put(phone, user);
		}
		user.password = password;
		mCheckedPhones.remove(phone);
		return map("result", true, "userId", user.id);
	}

	private Map<String, Object> findPassword(Map<String, String> p) {
		User user = mUsers.get(p.get("phone"));
		if (user == null || !checkCode(p.get("phone"), p.get("vcode"))) {
			return map("result", false);
		}
		return map("result", true, "userId", user.id);
	}

	private Map<String, Object> modifyPassword(Map<String, String> p) {
		User user = user(p.get("userId"));
		if (user == null || !user.password.equals(p.get("oldPassword"))) {
			return map("state", 2, "info", "旧密码不正确");
		}
		if (p.get("password") == null || p.get("password").isEmpty()) {
			return map("state", 2, "info", "新密码不能为空");
		}
		user.password = p.get("password");
		return map("state", 1, "info", "修改成功");
	}

	/** Stores whichever of sex, name and address the request gives. */
	private Map<String, Object> modifyInfo(Map<String, String> p) {
		User user = user(p.get("userId"));
		if (user == null) {
			return map("result", false, "info", "用户不存在");
		}
		if (p.containsKey("sex")) {
			user.sex = p.get("sex");
		}
		if (p.containsKey("name")) {
			user.name = p.get("name");
		}
		if (p.containsKey("address")) {
			user.address = p.get("address");
		}
		return map("result", true, "info", "修改成功");
	}

	/** True when the district is one of regions.json's, in that city and province. */
	boolean knownRegion(String prov, String city, String county) throws IOException {
		if (mRegions == null) {
			mRegions = JsonParser.parseString(new String(readResource("regions.json"), StandardCharsets.UTF_8))
					.getAsJsonObject().getAsJsonArray("data");
		}
		for (JsonElement p : mRegions) {
			if (p.getAsJsonObject().get("name").getAsString().equals(prov)) {
				for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
					if (c.getAsJsonObject().get("name").getAsString().equals(city)) {
						for (JsonElement d : c.getAsJsonObject().getAsJsonArray("contries")) {
							if (d.getAsJsonObject().get("name").getAsString().equals(county)) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	private List<Map<String, Object>> addresses(String userId) {
		if (!mAddresses.containsKey(userId)) {
			mAddresses.put(userId, new ArrayList<Map<String, Object>>());
		}
		return mAddresses.get(userId);
	}

	/** opType 1 adds, 3 edits, 2 deletes; "1" done, "3" a region not known, "0" no such user or address. */
	private String changeAddress(Map<String, String> p) throws IOException {
		String opType = p.get("opType");
		if (user(p.get("userId")) == null) {
			return "0";
		}
		List<Map<String, Object>> list = addresses(p.get("userId"));
		Map<String, Object> address = null;
		for (Map<String, Object> a : list) {
			if (a.get("addressId").equals(p.get("addressId"))) {
				address = a;
			}
		}
		if ("2".equals(opType)) {
			return list.remove(address) ? "1" : "0";
		}
		if (!knownRegion(p.get("prov"), p.get("city"), p.get("county"))) {
			return "3";
		}
		if ("1".equals(opType)) {
			address = map("addressId", String.valueOf(++mLastId));
			list.add(address);
		} else if (!"3".equals(opType) || address == null) {
			return "0";
		}
		for (String key : new String[] {"address", "mobile", "name", "isDefault", "prov", "city", "county"}) {
			address.put(key, p.containsKey(key) ? p.get(key) : "");
		}
		return "1";
	}

	static class Order {
		String orderId;
		String userId;
		String expressId;
		String sender;
		String senderPhone;
		String prov;
		String city;
		String county;
		String address;
		String desc;
		String remark;
		String orderTime;
		String orderStatus = "2";
		String expressNo = "";
		/** What happened to the order, oldest first: {date, time, info, status}. */
		List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();

		/** Who cancelled it, and when. */
		String bind = "";
		String recordTime = "";

		void record(String info, String status) {
			String[] now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).split(" ");
			events.add(map("date", now[0], "time", now[1], "info", info, "status", status));
		}
	}

	/** "1" stored, "4" a region not known, "0" a required field missing or no such user. */
	private Map<String, Object> placeOrder(Map<String, String> p) throws IOException {
		for (String key : new String[] {"expressId", "prov", "city", "county", "address", "senderPhone", "sender", "userId"}) {
			if (p.get(key) == null || p.get(key).isEmpty()) {
				return map("orderStatus", "0", "orderInfo", "缺少" + key);
			}
		}
		if (user(p.get("userId")) == null || companyName(p.get("expressId")) == null) {
			return map("orderStatus", "0", "orderInfo", "用户或快递公司不存在");
		}
		if (!knownRegion(p.get("prov"), p.get("city"), p.get("county"))) {
			return map("orderStatus", "4", "orderInfo", "省市区不正确");
		}
		Order order = new Order();
		order.orderId = String.valueOf(++mLastId);
		order.userId = p.get("userId");
		order.expressId = p.get("expressId");
		order.sender = p.get("sender");
		order.senderPhone = p.get("senderPhone");
		order.prov = p.get("prov");
		order.city = p.get("city");
		order.county = p.get("county");
		order.address = p.get("address");
		order.desc = p.containsKey("desc") ? p.get("desc") : "";
		order.remark = p.containsKey("remark") ? p.get("remark") : "";
		order.orderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		order.record("订单已提交，等待派单", "2");
		mOrders.add(order);
		return map("orderStatus", "1", "orderInfo", order.orderId);
	}

	private Order order(String orderId) {
		for (Order order : mOrders) {
			if (order.orderId.equals(orderId)) {
				return order;
			}
		}
		return null;
	}

	private Map<String, Object> orderItem(Order order) {
		return map("expressId", order.expressId, "expressLogo", mBase + LOGO_PATH + order.expressId + ".png",
				"expressName", companyName(order.expressId), "orderId", order.orderId, "orderTime", order.orderTime,
				"orderAddress", order.prov + order.city + order.county + order.address, "orderStatus", order.orderStatus,
				"senderPhone", order.senderPhone);
	}

	/** The user's orders of the status asked for (0: all), newest first, one page of them. */
	private Map<String, Object> orderPage(Map<String, String> p) {
		List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
		for (int i = mOrders.size() - 1; i >= 0; i--) {
			Order order = mOrders.get(i);
			if (order.userId.equals(p.get("userId"))
					&& ("0".equals(p.get("orderStatus")) || order.orderStatus.equals(p.get("orderStatus")))) {
				orders.add(orderItem(order));
			}
		}
		int page = Integer.parseInt(p.get("pageNum"));
		int pageCount = (orders.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		List<Map<String, Object>> list = page < pageCount
				? orders.subList(page * PAGE_SIZE, Math.min(orders.size(), (page + 1) * PAGE_SIZE))
				: new ArrayList<Map<String, Object>>();
		return map("pageCount", String.valueOf(pageCount), "curPage", String.valueOf(page), "orderList", list);
	}

	/** No courier acts here: the courier's fields stay empty. */
	private Map<String, Object> orderDetail(Order order) {
		if (order == null) {
			return map();
		}
		Map<String, Object> detail = orderItem(order);
		detail.putAll(map("userName", order.sender, "expressNo", order.expressNo, "desc", order.desc, "remark", order.remark,
				"courierName", "", "dipatchTime", "", "recordTime", order.recordTime, "bind", order.bind, "reson", ""));
		return detail;
	}

	private String bindNumber(Order order, String expressNo) {
		if (order == null || "6".equals(order.orderStatus) || expressNo == null || expressNo.isEmpty()) {
			return "0";
		}
		order.expressNo = expressNo;
		order.record("已绑定面单号" + expressNo, order.orderStatus);
		return "1";
	}

	/** An order not yet picked up nor cancelled becomes cancelled, "6". */
	private String cancel(Order order) {
		if (order == null || Integer.parseInt(order.orderStatus) >= 4) {
			return "0";
		}
		order.orderStatus = "6";
		order.bind = "用户";
		order.recordTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		order.record("订单已取消", "6");
		return "1";
	}

	/** The order of this company that the waybill number is bound to, or null. */
	private Order tracked(String expressId, String expressNo) {
		for (Order order : mOrders) {
			if (order.expressId.equals(expressId) && order.expressNo.equals(expressNo)) {
				return order;
			}
		}
		return null;
	}

	private Map<String, Object> feedback(Map<String, String> p) {
		if (p.get("info") == null || p.get("info").isEmpty()) {
			return map("state", 2, "info", "反馈内容为空");
		}
		mFeedback.add(map("userId", p.get("userId"), "info", p.get("info")));
		return map("state", 1, "info", "感谢反馈");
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
