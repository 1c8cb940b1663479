/*
 * Helpers on top of the ad SDK's Utils. encodeCustom URL-encodes text and swaps every '%' for
 * Constants.percentage, and decodeCustom undoes only that swap. getAndSaveUUID stores a fresh
 * random id in preferences, and isNotEmpty tests a string for null or empty.
 */
package com.solrovia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrovia.common.Constants;

import java.net.URLEncoder;
import java.util.UUID;

/**
 * execute, buildString and isOnline come from the ad SDK's Utils.
 */
public class Utils extends com.torviren.ad.utils.Utils {

	/**
	 * URL-encodes s, holding each '%' as Constants.percentage so the text survives String.format;
	 * decodeCustom puts the '%' back just before the request. null gives null.
	 */
	public static String encodeCustom(String s) {
		try {
			// Example: "a b&c" encodes to "a+b%26c", and its one '%' is then replaced by
			// Constants.percentage; any exception from the encoder becomes null, the same result
			// as a null input.
			return s == null ? null : URLEncoder.encode(s, "UTF-8").replace("%", Constants.percentage);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Restores the URL-encoded form, not the raw text: decodeCustom(encodeCustom("a b")) gives
	 * "a+b".
	 */
	public static String decodeCustom(String s) {
		return s == null ? null : s.replace(Constants.percentage, "%");
	}

	/**
	 * Makes a new device id and saves it in prefs under "id", where VideoSDK reads it back.
	 */
	public static String getAndSaveUUID(Context context, SharedPreferences prefs, String appId) {
		// Each call makes a new id and overwrites any id already under "id"; commit writes it
		// before the method returns.
		String id = UUID.randomUUID().toString();
		prefs.edit().putString("id", id).commit();
		return id;
	}

	public static boolean isNotEmpty(String s) {
		// Only null and "" count as empty; a string of spaces is not empty.
		return s != null && s.length() > 0;
	}
}
