// A stand-in server for tests and the start command: the YouTube Data API v3 calls the app makes
// (https://www.googleapis.com/youtube/v3/search and /videos), filtered and sorted from stubs/data/youtube.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class YouTubeApi {
	private YouTubeApi() {
	}

	static void handle(HttpExchange ex, String path, Map<String, String> q) throws Exception {
		if (!path.equals("/youtube/v3/search") && !path.equals("/youtube/v3/videos")) {
			error(ex, 404, "notFound", "Not Found");
			return;
		}
		// Any non-empty key is accepted here, unlike the real API, which rejects keys it does not
		// recognise.
		if (q.get("key") == null || q.get("key").isEmpty()) {
			error(ex, 403, "forbidden", "The request is missing a valid API key.");
			return;
		}
		if (q.get("part") == null || q.get("part").isEmpty()) {
			error(ex, 400, "required", "Required parameter: part");
			return;
		}
		Set<String> parts = new HashSet<>(Arrays.asList(q.get("part").split(",")));
		List<JsonObject> videos = new ArrayList<>();
		for (JsonElement e : StubServers.data("youtube.json").getAsJsonArray("videos")) {
			videos.add(e.getAsJsonObject());
		}
		List<JsonObject> found = new ArrayList<>();
		boolean search = path.endsWith("/search");
		// Search results are always videos here, whereas the real search also returns channels and
		// playlists unless type=video is given.
		if (search) {
			Set<String> words = words(q.getOrDefault("q", ""));
			for (JsonObject v : videos) {
				int matches = 0;
				for (String w : words(v.get("title").getAsString())) {
					matches += words.contains(w) ? 1 : 0;
				}
				boolean channelOk = q.get("channelId") == null || q.get("channelId").equals(v.get("channelId").getAsString());
				if (channelOk && (words.isEmpty() || matches > 0)) {
					JsonObject hit = v.deepCopy();
					hit.addProperty("matches", matches);
					found.add(hit);
				}
			}
			String order = q.getOrDefault("order", "relevance");
			if (order.equals("date")) {
				found.sort(Comparator.comparing((JsonObject v) -> v.get("publishedAt").getAsString()).reversed());
			} else if (order.equals("viewCount")) {
				found.sort(Comparator.comparingLong((JsonObject v) -> v.get("viewCount").getAsLong()).reversed());
			} else {
				// Relevance here is only the count of query words found in the title, then view
				// count, unlike the real search, which ranks on much more than title words.
				found.sort(Comparator.comparingInt((JsonObject v) -> v.get("matches").getAsInt())
						.thenComparingLong(v -> v.get("viewCount").getAsLong()).reversed());
			}
		} else if (q.get("id") != null) {
			// In the order asked; unknown ids are left out.
			for (String id : q.get("id").split(",")) {
				for (JsonObject v : videos) {
					if (v.get("id").getAsString().equals(id.trim())) {
						found.add(v);
					}
				}
			}
		} else if ("mostPopular".equals(q.get("chart"))) {
			String region = q.getOrDefault("regionCode", "US").toUpperCase();
			for (JsonObject v : videos) {
				boolean inRegion = false;
				for (JsonElement r : v.getAsJsonArray("regions")) {
					inRegion |= r.getAsString().equals(region);
				}
				if (inRegion && (q.get("videoCategoryId") == null
						|| q.get("videoCategoryId").equals(v.get("categoryId").getAsString()))) {
					found.add(v);
				}
			}
			found.sort(Comparator.comparingLong((JsonObject v) -> v.get("viewCount").getAsLong()).reversed());
		} else {
			error(ex, 400, "missingRequiredParameter",
					"No filter selected. Expected one of: chart, id, myRated");
			return;
		}
		// An id lookup answers every id asked (maxResults does not apply to it).
		int max = q.get("id") != null && !search ? found.size()
				: Math.max(0, Math.min(50, number(q.get("maxResults"), 5)));
		JsonArray items = new JsonArray();
		for (JsonObject v : found.subList(0, Math.min(max, found.size()))) {
			JsonObject item = new JsonObject();
			String id = v.get("id").getAsString();
			item.addProperty("kind", search ? "youtube#searchResult" : "youtube#video");
			if (search) {
				JsonObject idObject = new JsonObject();
				idObject.addProperty("kind", "youtube#video");
				idObject.addProperty("videoId", id);
				item.add("id", idObject);
			} else {
				item.addProperty("id", id);
			}
			if (parts.contains("snippet")) {
				item.add("snippet", snippet(v, search));
			}
			if (!search && parts.contains("contentDetails")) {
				JsonObject details = new JsonObject();
				details.addProperty("duration", isoDuration(v.get("durationSeconds").getAsInt()));
				// Dimension, definition and caption are fixed values here, whereas the real API
				// reports each video's own.
				details.addProperty("dimension", "2d");
				details.addProperty("definition", "hd");
				details.addProperty("caption", "false");
				item.add("contentDetails", details);
			}
			if (!search && parts.contains("statistics")) {
				JsonObject stats = new JsonObject();
				stats.addProperty("viewCount", v.get("viewCount").getAsString());
				stats.addProperty("likeCount", v.get("likeCount").getAsString());
				stats.addProperty("favoriteCount", "0");
				stats.addProperty("commentCount", v.get("commentCount").getAsString());
				item.add("statistics", stats);
			}
			items.add(item);
		}
		// The reply has no etag or nextPageToken and pageToken is ignored, so paging never goes
		// past the first page as it can with the real API.
		JsonObject out = new JsonObject();
		out.addProperty("kind", search ? "youtube#searchListResponse" : "youtube#videoListResponse");
		JsonObject pageInfo = new JsonObject();
		pageInfo.addProperty("totalResults", found.size());
		pageInfo.addProperty("resultsPerPage", max);
		out.add("pageInfo", pageInfo);
		out.add("items", items);
		StubServers.send(ex, 200, "application/json", out.toString());
	}

	private static JsonObject snippet(JsonObject v, boolean search) {
		JsonObject s = new JsonObject();
		String id = v.get("id").getAsString();
		for (String k : new String[] {"publishedAt", "channelId", "title", "description"}) {
			s.add(k, v.get(k));
		}
		JsonObject thumbnails = new JsonObject();
		String[][] sizes = {{"default", "120", "90"}, {"medium", "320", "180"}, {"high", "480", "360"}};
		for (String[] size : sizes) {
			JsonObject t = new JsonObject();
			t.addProperty("url", StubServers.MEDIA + "/thumb/" + id
					+ (size[0].equals("default") ? "" : "_" + size[1] + "x" + size[2]) + ".png");
			t.addProperty("width", Integer.parseInt(size[1]));
			t.addProperty("height", Integer.parseInt(size[2]));
			thumbnails.add(size[0], t);
		}
		s.add("thumbnails", thumbnails);
		s.add("channelTitle", v.get("channelTitle"));
		if (search) {
			s.addProperty("liveBroadcastContent", "none");
		} else {
			s.add("categoryId", v.get("categoryId"));
		}
		return s;
	}

	/** Seconds as ISO 8601, e.g. 253 gives PT4M13S. */
	static String isoDuration(int seconds) {
		int d = seconds / 86400;
		int h = seconds % 86400 / 3600;
		int m = seconds % 3600 / 60;
		int s = seconds % 60;
		String time = (h > 0 ? h + "H" : "") + (m > 0 ? m + "M" : "") + (s > 0 || seconds == 0 ? s + "S" : "");
		return "P" + (d > 0 ? d + "D" : "") + (time.isEmpty() ? "" : "T" + time);
	}

	private static Set<String> words(String text) {
		Set<String> words = new HashSet<>();
		for (String w : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
			if (!w.isEmpty()) {
				words.add(w);
			}
		}
		return words;
	}

	private static int number(String s, int fallback) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static void error(HttpExchange ex, int code, String reason, String message) throws Exception {
		JsonObject detail = new JsonObject();
		detail.addProperty("message", message);
		detail.addProperty("domain", "youtube.parameter");
		detail.addProperty("reason", reason);
		JsonArray errors = new JsonArray();
		errors.add(detail);
		JsonObject error = new JsonObject();
		error.addProperty("code", code);
		error.addProperty("message", message);
		error.add("errors", errors);
		JsonObject out = new JsonObject();
		out.add("error", error);
		StubServers.send(ex, code, "application/json", out.toString());
	}
}
