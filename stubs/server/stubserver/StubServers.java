// A stand-in server for tests and the start command: it answers, on 127.0.0.1, every outside host the app
// calls (ad server and media over http on 18080 via the JVM proxy setting; the content API, analytics and
// the YouTube Data API over https on 443). Each answer is computed from the request and the files in stubs/data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {
	static final int HTTP_PORT = 18080;
	static final String MEDIA = "http://media.stubhost.example";
	static final String AD_HOST = "203.0.113.10:3000";
	// Control path, reached directly on 127.0.0.1 and never recorded: lets calls() work from any class loader
	// (Robolectric may load this class more than once in one JVM while only one server can hold the port).
	private static final String CONTROL = "/__stubserver/calls";

	private static final List<String> CALLS = new CopyOnWriteArrayList<>();
	private static final AtomicLong IDS = new AtomicLong(1000);
	private static boolean started;

	private StubServers() {
	}

	/** Starts both servers once; if another class loader or process already serves the port, uses that one. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		try {
			HttpServer http;
			try {
				http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 50);
			} catch (BindException e) {
				// The port is taken. This only checks that whoever holds it answers the control
				// path, and throws if it does not. No HTTPS server is started here.
				control("GET");
				started = true;
				return;
			}
			HttpsServer https;
			try {
				https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
				https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			} catch (Exception e) {
				http.stop(0);
				throw e;
			}
			ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
				Thread t = new Thread(r, "stubserver");
				t.setDaemon(true);
				return t;
			});
			for (HttpServer s : new HttpServer[] {http, https}) {
				s.createContext("/", StubServers::handle);
				s.setExecutor(pool);
			}
			// The servers' dispatcher threads inherit the daemon flag of the thread that starts them.
			Thread starter = new Thread(() -> {
				http.start();
				https.start();
			});
			starter.setDaemon(true);
			starter.start();
			starter.join();
			started = true;
		} catch (Exception e) {
			throw new IllegalStateException("stub servers did not start", e);
		}
	}

	/** Requests received so far, each "HOST METHOD /path?query", plus " " + body for a POST. */
	public static List<String> calls() {
		return control("GET");
	}

	public static void clearCalls() {
		control("DELETE");
	}

	private static List<String> control(String method) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + HTTP_PORT + CONTROL)
					.openConnection(Proxy.NO_PROXY);
			c.setRequestMethod(method);
			try (InputStream in = c.getInputStream()) {
				return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8),
						new TypeToken<List<String>>() { }.getType());
			}
		} catch (Exception e) {
			throw new IllegalStateException("stub servers not reachable", e);
		}
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			store.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(store, password);
		// Under Robolectric, Conscrypt heads the provider list and the JDK's own TLS then fails in its
		// elliptic-curve setup, so the server uses Conscrypt's TLS where it is installed.
		Provider conscrypt = Security.getProvider("Conscrypt");
		SSLContext context = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		// Sets up the provider's TLS tables now, before anything else can reorder the providers.
		context.createSSLEngine();
		return context;
	}

	private static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getRawPath();
			String rawQuery = ex.getRequestURI().getRawQuery();
			String host = ex.getRequestHeaders().getFirst("Host");
			if (host == null) {
				host = ex.getRequestURI().getHost();
			}
			host = host == null ? "" : host.replaceFirst(":(80|443)$", "");
			String method = ex.getRequestMethod();
			if (path.equals(CONTROL) && host.equals("127.0.0.1:" + HTTP_PORT)) {
				List<String> copy = new ArrayList<>(CALLS);
				// A DELETE still answers with the list as it was before clearing.
				if (method.equals("DELETE")) {
					CALLS.clear();
				}
				send(ex, 200, "application/json", new Gson().toJson(copy));
				return;
			}
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String pathQuery = path + (rawQuery == null ? "" : "?" + rawQuery);
			CALLS.add(host + " " + method + " " + pathQuery + (method.equals("POST") ? " " + body : ""));
			Map<String, String> q = query(rawQuery);
			boolean sdkHost = host.equals("client.sdkhost.example") || host.equals("log.sdkanalytics.example")
					|| host.equals("dev.sdkhost.example");
			if (sdkHost && !(ex instanceof HttpsExchange)) {
				// The video SDK's hosts answer over HTTPS only, as the SDK calls them.
				send(ex, 403, "text/plain", "https only");
			} else if (host.equals("client.sdkhost.example")
					|| host.equals("dev.sdkhost.example") && path.startsWith("/videoapp/")) {
				ContentApi.handle(ex, path, rawQuery, q, body);
			} else if (host.equals("log.sdkanalytics.example")
					|| host.equals("dev.sdkhost.example") && path.startsWith("/analytics/")) {
				analytics(ex, path, q);
			} else if (host.equals("www.googleapis.com")) {
				YouTubeApi.handle(ex, path, q);
			} else if (host.equals(AD_HOST)) {
				adServer(ex, path, q);
			} else if (host.equals("media.stubhost.example")) {
				media(ex, path);
			} else {
				send(ex, 404, "text/plain", "unknown host " + host);
			}
		} catch (Exception e) {
			try {
				send(ex, 500, "text/plain", String.valueOf(e));
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	// ---- analytics: log.sdkanalytics.example/analytics/metric/...

	private static void analytics(HttpExchange ex, String path, Map<String, String> q) throws Exception {
		if (q.get("u") == null || q.get("u").isEmpty()) {
			send(ex, 400, "text/plain", "missing u");
			return;
		}
		switch (path) {
			case "/analytics/metric/session/start":
			case "/analytics/metric/video/play/":
				// Session and play starts get a new id from IDS, counting up from 1001 across all
				// requests.
				send(ex, 200, "text/plain", String.valueOf(IDS.incrementAndGet()));
				return;
			case "/analytics/metric/log/register":
			case "/analytics/metric/log/updated":
			case "/analytics/metric/log/notification":
			case "/analytics/metric/log/notification_success":
			case "/analytics/metric/log/event":
			case "/analytics/metric/session/end":
			case "/analytics/metric/video/end/":
			case "/analytics/metric/share":
				send(ex, 200, "text/plain", "OK");
				return;
			default:
				send(ex, 404, "text/plain", "not found");
		}
	}

	// ---- ad server: 203.0.113.10:3000/getAd and its tracking URLs

	private static void adServer(HttpExchange ex, String path, Map<String, String> q) throws Exception {
		if (path.equals("/track")) {
			send(ex, 200, "text/plain", "OK");
			return;
		}
		if (!path.equals("/getAd")) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		JsonObject ad = null;
		for (JsonElement e : data("ads.json").getAsJsonArray("ads")) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("aid").getAsString().equals(q.get("aid")) && a.get("uid").getAsString().equals(q.get("uid"))) {
				ad = a;
			}
		}
		JsonObject out = new JsonObject();
		if (ad == null) {
			// When no ad matches both aid and uid, the answer is {"Result":"FAIL"} with status
			// 200.
			out.addProperty("Result", "FAIL");
			send(ex, 200, "application/json", out.toString());
			return;
		}
		String name = ad.get("name").getAsString();
		String track = "http://" + AD_HOST + "/track?ad=" + name + "&ev=";
		out.addProperty("Result", "OK");
		out.add("Duration", ad.get("duration"));
		out.add("CloseDelay", ad.get("closeDelay"));
		out.add("MediaFiles", array(MEDIA + "/video/" + name + ".mp4"));
		out.add("ClickThrough", array(ad.get("clickThrough").getAsString()));
		for (String ev : new String[] {"Impression", "ClickTracking", "Start", "FirstQuartile", "MidPoint",
				"ThirdQuartile", "Complete"}) {
			out.add(ev, array(track + ev.toLowerCase()));
		}
		out.addProperty("IsInteractive", ad.has("interactive") ? 1 : 0);
		if (ad.has("interactive")) {
			JsonArray elements = new JsonArray();
			int n = 0;
			for (JsonElement e : ad.getAsJsonArray("interactive")) {
				JsonObject in = e.getAsJsonObject();
				JsonObject el = new JsonObject();
				n++;
				for (String k : new String[] {"Type", "Text", "ActionUrl"}) {
					el.add(k, in.get(k));
				}
				el.addProperty("IconUrl", MEDIA + "/icon/" + name + "_" + in.get("icon").getAsString() + "_96x96.png");
				el.add("Tracking", array(track + "action&el=" + n));
				elements.add(el);
			}
			out.add("InteractiveElements", elements);
			JsonObject background = new JsonObject();
			for (Map.Entry<String, JsonElement> e : ad.getAsJsonObject("background").entrySet()) {
				JsonArray size = e.getValue().getAsJsonArray();
				JsonObject b = new JsonObject();
				b.add("w", size.get(0));
				b.add("h", size.get(1));
				b.addProperty("src", MEDIA + "/bg/" + name + "_" + e.getKey() + "_" + size.get(0) + "x" + size.get(1) + ".png");
				background.add(e.getKey(), b);
			}
			out.addProperty("Background", background.toString());
		}
		send(ex, 200, "application/json", out.toString());
	}

	private static JsonArray array(String value) {
		JsonArray a = new JsonArray();
		a.add(value);
		return a;
	}

	// ---- media.stubhost.example: generated PNGs, placeholder video and pages

	private static void media(HttpExchange ex, String path) throws Exception {
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.endsWith(".png")) {
			String base = name.substring(0, name.length() - 4);
			java.util.regex.Matcher size = java.util.regex.Pattern.compile("(\\d+)x(\\d+)$").matcher(base);
			boolean sized = size.find();
			int w = sized ? Integer.parseInt(size.group(1)) : 120;
			int h = sized ? Integer.parseInt(size.group(2)) : 90;
			// One colour per video or ad, whatever the size asked.
			int rgb = base.replaceFirst("_[^_]*\\d+x\\d+$", "").hashCode() & 0x7f7f7f | 0x404040;
			// Each side is capped at 2000 pixels, so a name ending in 5000x90 gives a 2000x90
			// image.
			send(ex, 200, "image/png", png(Math.min(w, 2000), Math.min(h, 2000), rgb));
		} else if (name.endsWith(".mp4")) {
			// An mp4 "ftyp" box followed by an empty "mdat" box: enough to carry the right type.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {0, 0, 0, 24});
			out.write("ftypisom\0\0\2\0isommp41".getBytes(StandardCharsets.ISO_8859_1));
			out.write(new byte[] {0, 0, 0, 8});
			out.write("mdat".getBytes(StandardCharsets.ISO_8859_1));
			send(ex, 200, "video/mp4", out.toByteArray());
		} else if (name.endsWith(".html")) {
			send(ex, 200, "text/html", "<html><body><h1>" + name + "</h1></body></html>");
		} else {
			send(ex, 404, "text/plain", "not found");
		}
	}

	static byte[] png(int w, int h, int rgb) throws Exception {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			byte[] row = new byte[1 + 3 * w];
			for (int x = 0; x < w; x++) {
				row[1 + 3 * x] = (byte) (rgb >> 16);
				row[2 + 3 * x] = (byte) (rgb >> 8);
				row[3 + 3 * x] = (byte) rgb;
			}
			for (int y = 0; y < h; y++) {
				z.write(row);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
		intAt(header, 0, w);
		intAt(header, 4, h);
		chunk(png, "IHDR", header);
		chunk(png, "IDAT", raw.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
		byte[] n = new byte[4];
		intAt(n, 0, data.length);
		out.write(n);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
		crc.update(data);
		out.write(type.getBytes(StandardCharsets.ISO_8859_1));
		out.write(data);
		intAt(n, 0, (int) crc.getValue());
		out.write(n);
	}

	private static void intAt(byte[] b, int at, int v) {
		for (int i = 0; i < 4; i++) {
			b[at + i] = (byte) (v >>> (24 - 8 * i));
		}
	}

	// ---- helpers shared by the servers

	/** Query parameters, URL-decoded; the first value of a name wins. */
	static Map<String, String> query(String rawQuery) {
		Map<String, String> q = new LinkedHashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (!pair.isEmpty()) {
					q.putIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
				}
			}
		}
		return q;
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static JsonObject data(String name) throws Exception {
		return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("user.dir"),
				"stubs", "data", name)), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	static void send(HttpExchange ex, int status, String type, String body) throws Exception {
		send(ex, status, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		// An empty body is sent with length -1, which HttpExchange takes to mean no body.
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
