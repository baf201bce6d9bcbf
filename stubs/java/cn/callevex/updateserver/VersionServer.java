package cn.callevex.updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the channel's version server that DownloadApk asks at start (a game's server, not
 * rebuilt). It answers "?ver=&channel=" with UpdateUrl, UpgradeType (0 when ver is its latest
 * version or newer, 1 when it has a newer one, 99 when started as forced) and APIPath, and serves
 * the APK file it was given at UpdateUrl. Listens on 127.0.0.1 only.
 *
 * Usage: java stubs/java/cn/callevex/updateserver/VersionServer.java PORT LATEST_VERSION APK_FILE [forced]
 */
public class VersionServer {

	public static void main(String[] args) throws IOException {
		if (args.length < 3) {
			System.err.println("usage: VersionServer PORT LATEST_VERSION APK_FILE [forced]");
			System.exit(2);
		}
		HttpServer server = start(Integer.parseInt(args[0]), args[1], new File(args[2]),
				args.length > 3 && args[3].equals("forced"));
		System.out.println("VersionServer on http://127.0.0.1:" + server.getAddress().getPort()
				+ "/version? latest " + args[1]);
	}

	public static HttpServer start(int port, final String latest, final File apk, final boolean forced)
			throws IOException {
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/version", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String ver = param(exchange.getRequestURI().getRawQuery(), "ver");
				int type = compare(latest, ver) > 0 ? (forced ? 99 : 1) : 0;
				String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apk";
				System.out.println("VersionServer: ver=" + ver + " channel="
						+ param(exchange.getRequestURI().getRawQuery(), "channel") + " -> UpgradeType " + type);
				reply(exchange, ("{\"UpdateUrl\":\"" + url + "\",\"UpgradeType\":" + type
						+ ",\"APIPath\":\"/version\"}").getBytes(StandardCharsets.UTF_8), "application/json");
			}
		});
		server.createContext("/apk", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, Files.readAllBytes(apk.toPath()), "application/vnd.android.package-archive");
			}
		});
		server.start();
		return server;
	}

	private static void reply(HttpExchange exchange, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static String param(String query, String name) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return pair.substring(name.length() + 1);
				}
			}
		}
		return "";
	}

	/** Compares dotted versions part by part as numbers; a missing part counts as 0. */
	static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(number(x, i), number(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int number(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i]) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
