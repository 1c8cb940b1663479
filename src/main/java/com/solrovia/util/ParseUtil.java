/*
 * Turns server text into display values and VideoEntity lists: durations into clock text, dates
 * into relative age text, and video list JSON into entities. parseDate is shared by the date path
 * and the list path. Gson maps each list item to EntryClientSingle before it is wrapped in a
 * VideoEntity.
 */
package com.solrovia.util;

import com.google.gson.Gson;
import com.solrovia.model.EntryClientSingle;
import com.solrovia.model.VideoEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ParseUtil {

	/**
	 * Display text for a duration in seconds, e.g. "125" gives "2:05"; null when not a number.
	 */
	public static String getLength(String seconds) {
		try {
			// Any parse failure, including a null argument, gives null.
			return Utils.buildString(Integer.parseInt(seconds));
		} catch (Exception e) {
			return null;
		}
	}

	public static String getDatediffSearchV2(String publishdate) {
		return getDatediffSearchV2(parseDate(publishdate));
	}

	/**
	 * Relative text such as "3 Days ago"; null for no date.
	 */
	public static String getDatediffSearchV2(Date date) {
		return date == null ? null : Utils.getDatedifference(date, new Date());
	}

	/**
	 * Server dates, UTC: "yyyy-MM-dd'T'HH:mm:ss" or "yyyy-MM-dd HH:mm:ss"; null otherwise.
	 */
	private static Date parseDate(String text) {
		// Patterns are tried in order, and the first that parses wins. parse reads only a leading
		// match, so trailing fractional seconds are ignored.
		for (String pattern : new String[] { "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss" }) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
				return format.parse(text);
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * Video list body of get_channelvideos and search: {"count":N,"data":[items]} or a bare array,
	 * each item shaped like EntryClientSingle. Never null.
	 */
	public static List<VideoEntity> parseResponseAPIVersion_2(String json, int page) throws JSONException {
		String body = json.trim();
		// A leading '[' means a bare array; otherwise the items are read from data, and count is
		// ignored.
		JSONArray data = body.startsWith("[") ? new JSONArray(body) : new JSONObject(body).getJSONArray("data");
		Gson gson = new Gson();
		List<VideoEntity> videos = new ArrayList<VideoEntity>();
		for (int i = 0; i < data.length(); i++) {
			EntryClientSingle entry = gson.fromJson(data.getJSONObject(i).toString(), EntryClientSingle.class);
			VideoEntity video = new VideoEntity(entry);
			video.setPageNumber(page);
			// Each video keeps its page and its 0-based index on that page, so the third item of
			// page 2 gets page 2 and index 2.
			video.setNumberInLot(i);
			video.setDate(parseDate(entry.getPublishdate()));
			videos.add(video);
		}
		return videos;
	}
}
