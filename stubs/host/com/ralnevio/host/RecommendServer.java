// Stand-in for the recommendation server: a JDK HttpServer on this machine, at the address of the
// setting "recommend.server" (see com.ralnevio.v4.c.a). It serves the JSON files of stubs/data
// (copied to server/ on the test classpath) with its own base URL put in for "{base}": a path's
// last segment names the file, followed by "-" and its page or id parameter (list?id=11&page=2 is
// list-2.json, detail?id=101 is detail-101.json). /img/ serves the images of stubs/data/img and
// /dl/ a generated file for downloads. While broken it answers every request with an error 500.
package com.ralnevio.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public class RecommendServer {
	public static final String BASE = System.getProperty("recommend.server", "http://127.0.0.1:18765");
	private static HttpServer sServer;
	private static volatile boolean sBroken;

	public static synchronized void start() throws Exception {
		if (sServer == null) {
			URI base = URI.create(BASE);
			sServer = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
			sServer.createContext("/", RecommendServer::handle);
			sServer.start();
		}
	}

	public static void setBroken(boolean broken) {
		sBroken = broken;
	}

	private static void handle(HttpExchange exchange) throws java.io.IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		byte[] body = null;
		String type = "application/json; charset=utf-8";
		if (sBroken) {
			body = null;
		} else if (path.startsWith("/dl/")) {
			body = new byte[64 * 1024];
			type = "application/vnd.android.package-archive";
		} else if (path.startsWith("/img/")) {
			body = read("server/img/" + path.substring(5));
			type = "image/png";
		} else {
			String name = path.replaceAll("/+$", "");
			name = name.substring(name.lastIndexOf('/') + 1);
			String page = param(uri.getRawQuery(), "page"), id = param(uri.getRawQuery(), "id");
			name += page != null ? "-" + page : id != null ? "-" + id : "";
			body = read("server/" + name + ".json");
			if (body != null) {
				body = new String(body, StandardCharsets.UTF_8).replace("{base}", BASE).getBytes(StandardCharsets.UTF_8);
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(sBroken ? 500 : 404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.getResponseHeaders().set("Cache-Control", "no-cache");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		// Written in parts, so that a download shows its progress.
		for (int i = 0; i < body.length; i += 8192) {
			out.write(body, i, Math.min(8192, body.length - i));
			out.flush();
			if (type.endsWith("archive")) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		out.close();
	}

	private static String param(String query, String key) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(key + "=")) {
					return pair.substring(key.length() + 1);
				}
			}
		}
		return null;
	}

	private static byte[] read(String resource) throws java.io.IOException {
		InputStream in = RecommendServer.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		in.close();
		return out.toByteArray();
	}
}
