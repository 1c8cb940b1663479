/*
 * Turns JSON ad response text into a BFIOInterstitalAd. parseJSON first reads Result, Duration and
 * CloseDelay, each with a fallback, and only an OK result with a positive duration gets the
 * tracking URL lists plus, if flagged, interactive elements and a density-specific background.
 * Failures in optional parts are swallowed by the helpers, while bad top-level text or a missing
 * required array throws JSONException to the caller.
 */
package com.torviren.ad.http;

import android.util.DisplayMetrics;

import com.torviren.ad.model.BFIOInterstitalAd;
import com.torviren.ad.model.BFIOInterstitalAd.ResultType;
import com.torviren.ad.model.Background;
import com.torviren.ad.model.InteractiveElement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtils {

	/**
	 * The Background value is JSON text of its own, so it is parsed again here. High and xhigh use
	 * the android_high keys, medium and low the android_low keys, and any other density leaves
	 * both backgrounds unset.
	 */
	private static void buildBackground(BFIOInterstitalAd ad, String jSON,
			int density) throws JSONException {
		// Pick the background set matching the screen density
		JSONObject json = new JSONObject(jSON);
		JSONObject portrait;
		JSONObject landscape;
		
		switch (density) {

		case DisplayMetrics.DENSITY_HIGH:
		case DisplayMetrics.DENSITY_XHIGH:
			portrait = json.getJSONObject("android_high_portrait");
			ad.setBackgroundPortrait(new Background(portrait.getInt("w"), portrait.getInt("h"), portrait.getString("src")));
			landscape = json.getJSONObject("android_high_landscape");
			ad.setBackgroundLandscape(new Background(landscape.getInt("w"), landscape.getInt("h"), landscape.getString("src")));
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
		case DisplayMetrics.DENSITY_LOW:
			portrait = json.getJSONObject("android_low_portrait");
			ad.setBackgroundPortrait(new Background(portrait.getInt("w"), portrait.getInt("h"), portrait.getString("src")));
			landscape = json.getJSONObject("android_low_landscape");
			ad.setBackgroundLandscape(new Background(landscape.getInt("w"), landscape.getInt("h"), landscape.getString("src")));
			break;

		default:
			break;
		}
		
	}

	private static void buildInteractiveData(BFIOInterstitalAd ad,
			JSONObject json, int density) {
		try {

			
			// The flag and elements are set before the background, so a bad background still
			// leaves them on the ad.
			if (json.getInt("IsInteractive") == 1) {
				ad.setInteractive(true);
				buildInteractiveElements(ad,
						json.getJSONArray("InteractiveElements"));
				String background = json.getString("Background");
				buildBackground(ad,background,density);
			}
		} catch (Exception e) {
			// Ignore
		}

	}

	private static void buildInteractiveElements(BFIOInterstitalAd ad,
			JSONArray array) throws JSONException {
		JSONObject json;
		InteractiveElement item;
		// Each element needs Type, Text, ActionUrl, IconUrl and a Tracking array; a missing one
		// throws, keeping the elements already added.
		for (int i = 0; i < array.length(); i++) {
			json = array.getJSONObject(i);
			item = new InteractiveElement();
			item.setType(json.getString("Type"));
			item.setText(json.getString("Text"));
			item.setActionUrl(json.getString("ActionUrl"));
			item.setIconUrl(json.getString("IconUrl"));
			item.setTracking(parseStringArray(json
					.getJSONArray("Tracking")));
			ad.getInteractiveElements().add(item);
		}
	}

	/**
	 * Returns 5 when CloseDelay is absent or not an integer.
	 */
	public static int getClose(JSONObject json) {
		int delay = 5;
		try {
			delay = json.getInt("CloseDelay");
		} catch (Exception e) {

		}
		return delay;
	}

	/**
	 * Zero on failure makes parseJSON take the short constructor.
	 */
	public static int getDuration(JSONObject json) {
		int duration = 0;
		try {
			duration = json.getInt("Duration");
		} catch (Exception e) {

		}
		return duration;
	}

	/**
	 * Result must match a constant name exactly: "OK" gives OK, while "ok" or a missing key gives
	 * FAIL.
	 */
	public static ResultType getResultType(JSONObject json) {
		ResultType type = ResultType.FAIL;
		try {
			type = ResultType.valueOf(json.getString("Result"));
		} catch (Exception e) {
		}
		return type;
	}

	public static BFIOInterstitalAd parseJSON(String aJSONDigest, int density)
			throws JSONException {
		JSONObject json = new JSONObject(aJSONDigest);
		ResultType resType = getResultType(json);
		int duration = getDuration(json);
		int close = getClose(json);
		BFIOInterstitalAd ad = null;

		// Example: Result OK with Duration 0 still builds an ad with every list empty. All nine
		// arrays must be present here, or getJSONArray throws out of parseJSON.
		if (resType == ResultType.OK && duration > 0) {

			ad = new BFIOInterstitalAd(resType, duration, close,
					parseStringArray(json
							.getJSONArray("MediaFiles")),
					parseStringArray(json
							.getJSONArray("Impression")),
					parseStringArray(json
							.getJSONArray("ClickThrough")),
					parseStringArray(json
							.getJSONArray("ClickTracking")),
					parseStringArray(json.getJSONArray("Start")),
					parseStringArray(json
							.getJSONArray("FirstQuartile")),
					parseStringArray(json.getJSONArray("MidPoint")),
					parseStringArray(json
							.getJSONArray("ThirdQuartile")),
					parseStringArray(json.getJSONArray("Complete")));
			buildInteractiveData(ad, json, density);
		} else {
			ad = new BFIOInterstitalAd(resType, duration, close);
		}
		return ad;
	}

	/**
	 * A failing element stops the loop; entries read before it are kept and the error is printed,
	 * not thrown.
	 */
	public static List<String> parseStringArray(JSONArray array) {
		List<String> list = new ArrayList<String>();
		try {
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
