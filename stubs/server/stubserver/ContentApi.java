// A stand-in server for tests and the start command: the video SDK's content API
// (client.sdkhost.example/videoapp/client/...), computed from stubs/data/content.json and stubs/data/ads.json.
// Every request must carry a valid access_key, as the SDK signs it with the app's bfm_key.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the content API paths for the stub server. handle first checks the access key against
 * the app's bfm_key, then reads content.json again on each request and sorts its videos newest
 * first. page() cuts a list into pages and entry() shapes each video. Search scores a video by how
 * many words of its title and description are in the query's word set, so a word that appears
 * twice in the text counts twice. Share keys are AES-encrypted with the bfm_key. The urlapi token
 * from generate is only Base64 of the type, the remote id and a clock value, and fetchURL reads
 * them back out of it.
 */
final class ContentApi {
	private static final String API = "/videoapp/client/api/";
	private static final String URL_API = "/videoapp/client/urlapi/";
	private static final Set<String> URL_TYPES = new HashSet<>(Arrays.asList("YOUTUBE", "DAILYMOTION", "VIMEO"));

	private ContentApi() {
	}

	static void handle(HttpExchange ex, String path, String rawQuery, Map<String, String> q, String body)
			throws Exception {
		long begin = System.currentTimeMillis();
		String key = bfmKey();
		// A wrong or missing key still gets status 200, with a plain-text message instead of JSON.
		if (!accessKeyOk(rawQuery, key)) {
			StubServers.send(ex, 200, "text/plain", "Access Key is not correct");
			return;
		}
		JsonObject d = StubServers.data("content.json");
		List<JsonObject> videos = new ArrayList<>();
		for (JsonElement e : d.getAsJsonArray("videos")) {
			videos.add(e.getAsJsonObject());
		}
		// Newest first: the publish dates share one format, so they sort as text.
		videos.sort(Comparator.comparing((JsonObject v) -> v.get("publishdate").getAsString()).reversed());
		JsonObject out = new JsonObject();
		switch (path) {
			case API + "getChannels": {
				JsonArray channels = new JsonArray();
				for (JsonElement e : d.getAsJsonArray("channels")) {
					JsonObject c = new JsonObject();
					c.add("id", e.getAsJsonObject().get("id"));
					c.add("name", e.getAsJsonObject().get("name"));
					channels.add(c);
				}
				out.add("channels", channels);
				break;
			}
			case API + "get_channelvideos": {
				List<JsonObject> found = new ArrayList<>();
				for (JsonObject v : videos) {
					if (v.get("channel_id").getAsString().equals(q.get("channel_id"))) {
						found.add(v);
					}
				}
				out = page(found, q, d);
				break;
			}
			case API + "search": {
				Set<String> words = new HashSet<>(words(q.getOrDefault("query", "")));
				List<JsonObject> found = new ArrayList<>();
				for (JsonObject v : videos) {
					int matches = 0;
					for (String w : words(v.get("title").getAsString() + " " + v.get("description").getAsString())) {
						matches += words.contains(w) ? 1 : 0;
					}
					if (matches > 0) {
						JsonObject hit = v.deepCopy();
						hit.addProperty("matches", matches);
						found.add(hit);
					}
				}
				if (!"published".equals(q.get("orderBy"))) {
					// Stable sort: equal match counts stay newest first.
					found.sort(Comparator.comparingInt((JsonObject v) -> v.get("matches").getAsInt()).reversed());
				}
				out = page(found, q, d);
				break;
			}
			case API + "get_video": {
				for (JsonObject v : videos) {
					if (v.get("id").getAsString().equals(q.get("i"))) {
						out = entry(v, d);
					}
				}
				if (out.size() == 0) {
					StubServers.send(ex, 404, "text/plain", "no video " + q.get("i"));
					return;
				}
				break;
			}
			case API + "get_adConfig_v2": {
				JsonObject ads = StubServers.data("ads.json");
				out.addProperty("status", "OK");
				out.addProperty("completedIn", System.currentTimeMillis() - begin);
				out.add("adStatus", ads.get("adStatus"));
				out.add("preRoll", ads.get("preRoll"));
				out.add("interstitial", ads.get("interstitial"));
				break;
			}
			case API + "get_build_info": {
				// A build other than the app's (bfm_id 1001) gets a bare answer: a name, no UI colours.
				if (!"1001".equals(q.get("app_build_id"))) {
					out.addProperty("name", "Build " + q.get("app_build_id"));
					out.add("androidUI", new JsonObject());
					break;
				}
				out = d.getAsJsonObject("app").deepCopy();
				JsonArray shares = new JsonArray();
				for (JsonElement e : out.remove("shares").getAsJsonArray()) {
					JsonObject s = e.getAsJsonObject();
					JsonObject share = new JsonObject();
					share.add("appId", s.get("appId"));
					share.add("type", s.get("type"));
					share.addProperty("key_encrypted", encrypt(s.get("key").getAsString(), key));
					share.addProperty("secret_encrypted", encrypt(s.get("secret").getAsString(), key));
					shares.add(share);
				}
				out.add("shareInfoV2", shares);
				break;
			}
			case URL_API + "generate": {
				String type = q.get("type");
				String remoteId = q.get("key");
				if (type == null || remoteId == null) {
					StubServers.send(ex, 400, "text/plain", "key and type are required");
					return;
				}
				// An opaque token that fetchURL turns back into the type and remote id.
				String token = Base64.getUrlEncoder().withoutPadding().encodeToString(
						(type + "|" + remoteId + "|" + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
				StubServers.send(ex, 200, "text/plain", token);
				return;
			}
			case URL_API + "fetchURL": {
				String[] token;
				try {
					token = new String(Base64.getUrlDecoder().decode(body.trim()), StandardCharsets.UTF_8).split("\\|");
				} catch (IllegalArgumentException e) {
					token = new String[0];
				}
				JsonObject video = null;
				if (token.length == 3 && token[0].equals(q.get("type")) && URL_TYPES.contains(token[0])
						&& (q.get("key") == null || q.get("key").equals(token[1]))) {
					for (JsonObject v : videos) {
						if (v.get("remoteId").getAsString().equals(token[1])
								&& v.get("sourceType").getAsString().equals(token[0])) {
							video = v;
						}
					}
				}
				if (video == null) {
					out.addProperty("status", "ERROR");
					out.addProperty("error_details", "no playable URL for this key");
					out.addProperty("result", "FAIL");
					out.addProperty("count", 0);
					out.add("data", new JsonArray());
					break;
				}
				JsonObject url = new JsonObject();
				// Every key that resolves gets the same answer: one medium-quality mp4 on the
				// media host, whatever source type the token names.
				url.addProperty("type", "video/mp4");
				url.addProperty("url", StubServers.MEDIA + "/video/" + token[1] + ".mp4");
				url.addProperty("quality", "medium");
				url.addProperty("fallback_host", "media.stubhost.example");
				JsonArray data = new JsonArray();
				data.add(url);
				out.addProperty("status", "OK");
				out.addProperty("result", "OK");
				out.addProperty("count", 1);
				out.add("data", data);
				out.add("selected", url);
				break;
			}
			default:
				StubServers.send(ex, 404, "text/plain", "not found");
				return;
		}
		StubServers.send(ex, 200, "application/json", out.toString());
	}

	/** Strips "&access_key=..." from the raw query; the rest, after the key, must hash to it. */
	static boolean accessKeyOk(String rawQuery, String key) throws Exception {
		int at = rawQuery == null ? -1 : rawQuery.lastIndexOf("&access_key=");
		if (at < 0) {
			return false;
		}
		String given = StubServers.decode(rawQuery.substring(at + "&access_key=".length()));
		byte[] digest = MessageDigest.getInstance("SHA-256")
				.digest((key + rawQuery.substring(0, at)).getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(digest).equals(given);
	}

	/** The app's bfm_key, read from the string resources in src/main/res/values. */
	static String bfmKey() throws Exception {
		Pattern p = Pattern.compile("<string\\s+name=\"bfm_key\"[^>]*>([^<]*)</string>");
		Path values = Paths.get(System.getProperty("user.dir"), "src", "main", "res", "values");
		try (DirectoryStream<Path> files = Files.newDirectoryStream(values, "*.xml")) {
			for (Path f : files) {
				Matcher m = p.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
				if (m.find()) {
					return m.group(1).trim();
				}
			}
		}
		throw new IllegalStateException("no bfm_key in " + values);
	}

	/** AES/ECB/PKCS5Padding with the first 16 characters of the key, as standard Base64. */
	static String encrypt(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	private static List<String> words(String text) {
		List<String> words = new ArrayList<>();
		for (String w : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
			if (!w.isEmpty()) {
				words.add(w);
			}
		}
		return words;
	}

	/** {"count": all matches, "data": page p (from 1) of rpp items}. */
	private static JsonObject page(List<JsonObject> found, Map<String, String> q, JsonObject d) {
		int p = Math.max(1, number(q.get("p"), 1));
		int rpp = Math.max(1, number(q.get("rpp"), 20));
		JsonArray data = new JsonArray();
		for (int i = (p - 1) * rpp; i < Math.min(found.size(), p * rpp); i++) {
			data.add(entry(found.get(i), d));
		}
		JsonObject out = new JsonObject();
		out.addProperty("count", found.size());
		out.add("data", data);
		return out;
	}

	private static int number(String s, int fallback) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** A video shaped like the SDK's EntryClientSingle. */
	private static JsonObject entry(JsonObject v, JsonObject d) {
		String remoteId = v.get("remoteId").getAsString();
		String type = v.get("sourceType").getAsString();
		JsonObject e = new JsonObject();
		for (String k : new String[] {"id", "title", "remoteId", "description", "views", "likes", "dislikes",
				"comments", "publishdate", "sourceType"}) {
			e.add(k, v.get(k));
		}
		e.addProperty("duration", v.get("duration").getAsString());
		e.addProperty("builderComments", 0);
		e.addProperty("thumbnail", StubServers.MEDIA + "/thumb/" + remoteId + ".png");
		// Direct sources play their url; the others get a page here and their stream from urlapi.
		e.addProperty("url", URL_TYPES.contains(type) ? StubServers.MEDIA + "/watch.html?v=" + remoteId
				: StubServers.MEDIA + "/video/" + remoteId + ".mp4");
		e.addProperty("membed", StubServers.MEDIA + "/embed/" + remoteId + ".html");
		e.addProperty("share_url", StubServers.MEDIA + "/share/" + v.get("id").getAsString() + ".html");
		for (JsonElement c : d.getAsJsonArray("channels")) {
			if (c.getAsJsonObject().get("id").getAsString().equals(v.get("channel_id").getAsString())) {
				e.add("channelName", c.getAsJsonObject().get("name"));
			}
		}
		// The publish date has no zone and is read as UTC.
		long age = System.currentTimeMillis() / 1000
				- LocalDateTime.parse(v.get("publishdate").getAsString()).toEpochSecond(ZoneOffset.UTC);
		// Months count as a fixed 30 days and years as 365. For example, an age of 90000 seconds
		// is under 30 days but at least 86400, which gives "1 day ago".
		long[] spans = {365L * 86400, 30L * 86400, 86400, 3600, 60};
		String[] names = {"year", "month", "day", "hour", "minute"};
		String friendly = "just now";
		for (int i = 0; i < spans.length; i++) {
			if (age >= spans[i]) {
				long n = age / spans[i];
				friendly = n + " " + names[i] + (n > 1 ? "s" : "") + " ago";
				break;
			}
		}
		e.addProperty("friendlyTime", friendly);
		return e;
	}
}
