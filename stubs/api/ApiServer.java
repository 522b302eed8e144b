/*
 * Stand-in for the app's WordPress-style JSON API (a server that can't be had here). A small HTTP server that
 * answers get_page/?id=N, get_posts/ and get_category_index/ for any host, looking them up in the JSON data file
 * named by the system property api.data (stubs/api.json by default). The app reaches it unchanged: start() points
 * http.proxyHost/http.proxyPort at it.
 */
package api;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {

	private static HttpServer server;

	/** Starts the server once and makes it this JVM's HTTP proxy. */
	public static synchronized void start() throws IOException, JSONException {
		if (server != null) {
			return;
		}
		String file = System.getProperty("api.data", "stubs/api.json");
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getQuery();
			JSONObject answer = new JSONObject();
			try {
				if (path.endsWith("/get_page/")) {
					answer.put("status", "error");
					JSONArray pages = data.getJSONArray("pages");
					for (int i = 0; i < pages.length(); i++) {
						if (("id=" + pages.getJSONObject(i).getString("id")).equals(query)) {
							answer.put("status", "ok").put("page", pages.getJSONObject(i));
						}
					}
				} else if (path.endsWith("/get_posts/")) {
					answer.put("status", "ok").put("posts", data.getJSONArray("posts"));
				} else if (path.endsWith("/get_category_index/")) {
					answer.put("status", "ok").put("categories", data.getJSONArray("categories"));
				} else {
					answer = null;
				}
			} catch (JSONException e) {
				throw new IOException(e);
			}
			byte[] body = (answer == null ? "Not found" : answer.toString()).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}
}
