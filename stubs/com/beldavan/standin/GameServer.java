package com.beldavan.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the game's server (FishCollectionWeb), which can't be had here. It keeps the
 * ranking records and the purchases in memory, on 127.0.0.1, and answers from what was posted.
 * Start it with: java com.beldavan.standin.GameServer [port], port 8080 by default.
 */
public class GameServer {

	public static final String BASE = "/FishCollectionWeb/";

	private final List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
	private final Map<String, Set<String>> purchases = new HashMap<String, Set<String>>();
	private final Gson gson = new Gson();
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		GameServer game = new GameServer();
		game.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Game server stand-in on " + game.url());
	}

	/**
	 * Starts on the port, 0 for any free one.
	 */
	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(BASE, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * The address to give the app's fishcollection.server setting.
	 */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void serve(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(BASE.length());
		Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
		params.putAll(form(read(exchange.getRequestBody())));
		Object answer;
		String type = "application/json; charset=UTF-8";
		if (name.equals("submit_point.rs")) {
			answer = submitPoint(params);
		} else if (name.equals("get_ranking.rs")) {
			answer = ranking(params);
		} else if (name.equals("purchase_insert.rs") || name.equals("purchase_delete.rs")) {
			answer = purchase(params, name.equals("purchase_insert.rs"));
		} else if (name.equals("purchased_product_list.rs")) {
			answer = productList(params.get("device_id"));
		} else if (name.equals("more.html")) {
			answer = "<html><body><h1>Fish Collection</h1><p>More games and news come here.</p></body></html>";
			type = "text/html; charset=UTF-8";
		} else {
			answer = null;
		}
		byte[] body = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized Object submitPoint(Map<String, String> params) {
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		record.put("user_name", params.get("user_name"));
		record.put("user_point", Long.parseLong(params.get("user_point")));
		record.put("fish_id", Integer.parseInt(params.get("fish_id")));
		record.put("country_code", params.get("country_code"));
		record.put("device_id", params.get("device_id"));
		record.put("time", System.currentTimeMillis());
		records.add(record);
		return status(true);
	}

	/**
	 * The records of the category's period (today, the last 7 or 30 days, or all) and of the
	 * country, or of every country for "world", best point first.
	 */
	private synchronized Object ranking(Map<String, String> params) {
		String category = params.get("category");
		String country = params.get("country_code");
		long now = System.currentTimeMillis();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		long since = 0;
		if ("weekly".equals(category)) {
			since = now - TimeUnit.DAYS.toMillis(7);
		} else if ("monthly".equals(category)) {
			since = now - TimeUnit.DAYS.toMillis(30);
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : records) {
			long time = (Long) record.get("time");
			boolean inPeriod = "today".equals(category)
					? day.format(new Date(time)).equals(day.format(new Date(now)))
					: time >= since;
			if (inPeriod && ("world".equals(country) || record.get("country_code").equals(country))) {
				list.add(record);
			}
		}
		Collections.sort(list, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return ((Long) b.get("user_point")).compareTo((Long) a.get("user_point"));
			}
		});
		int selfRank = -1;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : list) {
			if (selfRank == -1 && record.get("user_name").equals(params.get("user_name"))
					&& record.get("device_id").equals(params.get("device_id"))) {
				selfRank = rows.size() + 1;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>(record);
			row.remove("device_id");
			row.remove("time");
			row.put("insert_time", format.format(new Date((Long) record.get("time"))));
			rows.add(row);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("self_rank", selfRank);
		answer.put("list_rank", rows);
		return answer;
	}

	private synchronized Object purchase(Map<String, String> params, boolean insert) {
		Set<String> products = purchases.get(params.get("device_id"));
		if (products == null) {
			products = new LinkedHashSet<String>();
			purchases.put(params.get("device_id"), products);
		}
		if (insert) {
			products.add(params.get("product_id"));
		} else {
			products.remove(params.get("product_id"));
		}
		return status(true);
	}

	private synchronized Object productList(String deviceId) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		Set<String> products = purchases.get(deviceId);
		answer.put("list_product_id", products == null ? new ArrayList<String>() : new ArrayList<String>(products));
		return answer;
	}

	private static Map<String, Object> status(boolean status) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", status);
		return answer;
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (text == null || text.isEmpty()) {
			return params;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return params;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			buf.write(b, 0, n);
		}
		return buf.toString("UTF-8");
	}
}
