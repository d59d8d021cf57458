// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers every path the
// app posts to, computing each reply from the state its starter seeds.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
	public static class Customer {
		public final String cId, phone, credit;

		public Customer(String cId, String phone, String credit) {
			this.cId = cId;
			this.phone = phone;
			this.credit = credit;
		}
	}

	public static class Driver {
		public final String name, account, mobile;
		public final double latitude, longitude;
		// The c_id of the customer this driver is serving, null while free.
		public String customer;
		public String address;

		public Driver(String name, String account, String mobile, double latitude, double longitude) {
			this.name = name;
			this.account = account;
			this.mobile = mobile;
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}

	public final List<String> branchs = new ArrayList<String>();
	public final Map<String, Customer> customers = new HashMap<String, Customer>();
	public final List<Driver> drivers = new ArrayList<Driver>();
	// The current app version; null when none is published.
	public String version, updateUrl, versionMessage;
	private HttpServer server;
	private int orders;

	// Starts on a free port and gives the base URL to point the app at.
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/androidcustomers/", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String reply;
		try {
			reply = answer(exchange.getRequestURI().getPath().substring(18),
					form(exchange.getRequestBody()));
		} catch (JSONException | RuntimeException e) {
			reply = null;
		}
		byte[] body = reply == null ? new byte[0] : reply.getBytes("UTF-8");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		return form;
	}

	private static JSONObject fail(String message) throws JSONException {
		return new JSONObject().put("result", "fail").put("message", message);
	}

	private synchronized String answer(String path, Map<String, String> form) throws JSONException {
		Customer customer = customers.get(form.get("c_id"));
		JSONObject reply = new JSONObject();
		switch (path) {
		case "get_branchs":
			JSONArray names = new JSONArray();
			for (String branch : branchs) {
				names.put(new JSONObject().put("name", branch));
			}
			return reply.put("branchs", names).toString();
		case "account_logout/v1":
			return (customer == null ? fail("用户不存在") : reply.put("result", "pass")).toString();
		case "checkupdate/v1":
			if (version == null) {
				return fail("暂无版本信息").toString();
			}
			return reply.put("result", "pass").put("currentversion", version)
					.put("updateurl", updateUrl).put("message", versionMessage).toString();
		case "fresh_customer_info":
			return (customer == null ? fail("用户不存在") : reply.put("credit", customer.credit))
					.toString();
		case "get_drivers":
			JSONArray free = new JSONArray();
			for (Driver driver : drivers) {
				if (driver.customer == null) {
					free.put(new JSONObject().put("name", driver.name).put("account", driver.account)
							.put("latitude", driver.latitude).put("longitude", driver.longitude));
				}
			}
			return reply.put("drivers", free).toString();
		case "get_current_orders":
			JSONArray order = new JSONArray();
			for (Driver driver : drivers) {
				if (customer != null && customer.cId.equals(driver.customer)) {
					order.put(new JSONObject().put("name", driver.name)
							.put("account", driver.account).put("mobile", driver.mobile));
				}
			}
			return reply.put("order", order).toString();
		case "order_oneclick/v1":
			if (customer == null) {
				return fail("用户不存在").toString();
			}
			double lat = Double.parseDouble(form.get("latitude"));
			double lng = Double.parseDouble(form.get("longitude"));
			Driver nearest = null;
			for (Driver driver : drivers) {
				if (driver.customer == null && (nearest == null
						|| distance(driver, lat, lng) < distance(nearest, lat, lng))) {
					nearest = driver;
				}
			}
			if (nearest == null) {
				return fail("附近暂无空闲司机，请拨打客服热线").toString();
			}
			nearest.customer = customer.cId;
			nearest.address = form.get("address");
			return reply.put("result", "pass").put("order_id", String.valueOf(++orders)).toString();
		default:
			return null;
		}
	}

	private static double distance(Driver driver, double lat, double lng) {
		double dLat = driver.latitude - lat;
		double dLng = (driver.longitude - lng) * Math.cos(Math.toRadians(lat));
		return dLat * dLat + dLng * dLng;
	}
}
