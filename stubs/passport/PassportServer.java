/*
 * Stand-in for the passport server (not the real service), for the start and the tests. It listens
 * on this machine and computes every answer from the request:
 *   POST /update  appId, timestamp, sign           -> 1, or -4 when sign is not HMAC-SHA1(timestamp)
 *   POST /run     appId, clientId, mac, phone, ssid, bssid, timestamp, sign
 *                 -> -4 when sign is not HMAC-SHA1("clientId;mac;phone;ssid;bssid;timestamp"),
 *                    -3 when mac is not a MAC address, otherwise 1 (the network is then online)
 *   GET  /generate_204 -> 302 to /login until a run has succeeded, then 204
 */
package passport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PassportServer {
	private final HttpServer server;
	private final String key;
	private volatile boolean online;

	public PassportServer(int port, String key) throws IOException {
		this.key = key;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/update", exchange -> {
			Map<String, String> form = form(exchange);
			answer(exchange, 200, signed(form.get("timestamp"), form.get("sign")) ? "1" : "-4");
		});
		server.createContext("/run", exchange -> {
			Map<String, String> form = form(exchange);
			String data = String.join(";", form.get("clientId"), form.get("mac"), form.get("phone"),
					form.get("ssid"), form.get("bssid"), form.get("timestamp"));
			String result = !signed(data, form.get("sign")) ? "-4"
					: !form.get("mac").matches("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}") ? "-3" : "1";
			online |= result.equals("1");
			answer(exchange, 200, result);
		});
		server.createContext("/generate_204", exchange -> {
			if (!online) {
				exchange.getResponseHeaders().set("Location", "/login");
			}
			answer(exchange, online ? 204 : 302, null);
		});
		server.createContext("/login", exchange -> answer(exchange, 200, "<html><body>请登录</body></html>"));
	}

	public PassportServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	private boolean signed(String data, String sign) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			StringBuilder hex = new StringBuilder();
			for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString().equalsIgnoreCase(sign);
		} catch (Exception e) {
			return false;
		}
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		for (String name : new String[] {"clientId", "mac", "phone", "ssid", "bssid", "timestamp"}) {
			form.putIfAbsent(name, "");
		}
		return form;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body == null ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
