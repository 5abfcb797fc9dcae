// Stand-in for the app's server, which can't be had here. From stubs/server/data.json it answers
// the app's requests by their path: top_news, bottom_news (page N is items 8N to 8N+7 of "news"),
// new_hero, subject, get_hero_article (the articles of the posted hero), get_versions; any other
// path is the file of stubs/server/files named by its last segment (pictures, the app and the
// database updates), or 404. The app reaches it through the JVM's http.proxyHost/http.proxyPort.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
	private static final File ROOT = new File("stubs/server");

	private final HttpServer server;
	private final JsonObject data;

	/** Starts on a free port of 127.0.0.1. */
	public StubServer() throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(new File(ROOT, "data.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Points the app's HTTP requests at the proxy on 127.0.0.1:port. */
	public static void useProxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		JsonElement json = null;
		switch (name) {
		case "top_news":
		case "new_hero":
		case "subject":
			json = data.get(name);
			break;
		case "bottom_news": {
			int page = Integer.parseInt(form.getOrDefault("page", "0"));
			JsonArray news = data.getAsJsonArray("news");
			JsonArray slice = new JsonArray();
			for (int i = page * 8; i < Math.min(page * 8 + 8, news.size()); i++) {
				slice.add(news.get(i));
			}
			json = slice;
			break;
		}
		case "get_hero_article": {
			JsonArray articles = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("articles")) {
				if (e.getAsJsonObject().get("hero").getAsString().equals(form.get("hero"))) {
					articles.add(e);
				}
			}
			json = articles;
			break;
		}
		case "get_versions":
			json = data.get("versions");
			break;
		}
		byte[] body;
		if (json != null) {
			body = json.toString().getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		} else {
			File file = new File(ROOT, "files/" + name);
			if (name.isEmpty() || !file.isFile()) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			body = Files.readAllBytes(file.toPath());
		}
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}
}
