/*
 * Static helpers for the ad code: regex scraping, time and age formatting, network and orientation
 * checks, starting AsyncTasks, and appending device parameters to request URLs. The tasks call
 * isOnline before fetching and addParams on every ad and tracking URL, and addParams reads the
 * network type and carrier through the private helpers.
 */
package com.torviren.ad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.URLEncoder;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	
	/**
	 * Same values as Pattern.CASE_INSENSITIVE and Pattern.DOTALL; scrapSingle uses the Pattern
	 * constants directly.
	 */
	public static final int CASE_INSENSITIVE = 2;
	public static final int DOTALL = 32;

	/**
	 * Returns the last capture group of the last match, since every group of every match
	 * overwrites the result; with no match, or a pattern without groups, it returns null.
	 */
	public static String scrapSingle(String textToBeScrapped,
			String regExpForScrapping) {
		String scrappedItem = null;
		Pattern pattern = Pattern.compile(regExpForScrapping, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		Matcher matcher = pattern.matcher(textToBeScrapped);
		while (matcher.find())
			for (int i = 1; i <= matcher.groupCount(); i++)
				scrappedItem = matcher.group(i);
		return scrappedItem;
	}

	/**
	 * Formats seconds as a clock string, or returns null for zero; for example 125 gives min 2 and
	 * sc 5, so "2:05", and 7 gives "0:07".
	 */
	public static String buildString(int time) {
		String timeStr = null;
		if (time != 0) {
			int hrs = time / 3600;
			// Total minutes; it is used only when hrs is zero, so there it is below 60.
			int min = time / 60;
			int sc = time % 60;
			if (hrs != 0) {
				int mn = time % 3600 / 60;
				if (mn != 0) {
					timeStr = hrs + ":" + mn;
				} else {
					timeStr = hrs + ":00";
				}

				if (sc != 0) {
					if (sc < 10) {
						timeStr = timeStr + ":0" + sc;
					} else {
						timeStr = timeStr + ":" + sc;
					}
				} else {
					timeStr = timeStr + ":00";
				}
			} else if (min != 0) {
				timeStr = min + "";
				if (sc != 0) {
					if (sc < 10) {
						timeStr = timeStr + ":0" + sc;
					} else {
						timeStr = timeStr + ":" + sc;
					}
				} else {
					timeStr = timeStr + ":00";
				}
			} else {
				timeStr = time < 10 ? "0:0" + time : "0:" + time;
			}
		}

		return timeStr;
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	/**
	 * Returns "wifi", "cell", or "u" when there is no active connection.
	 */
	private static String getNetwork(Context mContext) {
		String network = "u";
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			// Other types stay "u".
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				network = "wifi";
			} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				network = "cell";
			}
		}

		return network;
	}

	private static String getCarrier(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getNetworkOperatorName();
	}

	public static boolean isLandScape(Activity activity) {
		int orientation = activity.getResources().getConfiguration().orientation;
		// ORIENTATION_UNDEFINED is also treated as landscape.
		return orientation == Configuration.ORIENTATION_UNDEFINED || orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * From Honeycomb on, tasks run on the shared thread pool, so several can run in parallel;
	 * older versions use the plain execute call.
	 */
	public static <P, T extends AsyncTask<P, ?, ?>> void execute(T asyncTask,
			P... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			asyncTask.execute(params);
		}
	}

	/**
	 * Appends with a leading "&", so the URL must already contain a query string; carrier and
	 * package name are URL-encoded with the platform default charset, and the other values are
	 * appended as returned.
	 */
	public static String addParams(String url, Context context) {

		url = url
				+ "&idfa="
				+ Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID) + "&osvers="
				+ android.os.Build.VERSION.RELEASE + "&network="
				+ getNetwork(context) + "&carrier="
				+ URLEncoder.encode(getCarrier(context)) + "&package="
				+ URLEncoder.encode(context.getPackageName()) + "&native=true";

		return url;
	}

	/**
	 * Formats seconds as optional days plus zero-padded [hh:]mm:ss, with hours shown only when
	 * above zero; 3725 gives hour 1, minute 2 and second 5, so "01:02:05", and 65 gives "01:05".
	 */
	public static String formatTime(long time) {
		long second = time % 60;
		long minute = (time / 60) % 60;
		long hour = (time / (60 * 60)) % 24;
		long day = (time / (60 * 60 * 24));

		String minString = "";
		String secString = "";
		String hourString = "";
		String dayString = "";

		if (second < 10) {
			secString = secString + "0" + second;
		} else {
			secString = secString + second;
		}

		if (minute < 10) {
			minString = minString + "0" + minute;
		} else {
			minString = minString + minute;
		}

		if (hour < 10) {
			hourString = hourString + "0" + hour;
		} else {
			hourString = hourString + hour;
		}

		if (day > 0) {
			dayString = day + "d ";
		}
		String finaldisplayString = dayString;
		if (hour > 0) {
			finaldisplayString = dayString + hourString + ":";
		}
		finaldisplayString = finaldisplayString + minString + ":" + secString;
		return finaldisplayString;
	}

	/**
	 * Describes the age of createddate in the largest unit with a count of at least one, counting
	 * a month as 30 days; 90 minutes gives "1 Hour ago", and anything under a minute falls back to
	 * whole seconds.
	 */
	public static String getDatedifference(Date createddate, Date currentDate) {
		Long diffInMilis = currentDate.getTime() - createddate.getTime();

		long diffMinutes = diffInMilis / (60 * 1000);

		String add;
		// 43200 minutes = 30 days, 1440 minutes = 1 day
		if ((diffMinutes / 43200) > 0) {
			long tempval = (diffMinutes / 43200);
			if (tempval < 2) {
				add = tempval + " Month ago";
			} else {
				add = tempval + " Months ago";
			}
		} else if ((diffMinutes / 1440) > 0) {
			long tempval = (diffMinutes / 1440);

			if (tempval < 2) {
				add = tempval + " Day ago";
			} else {
				add = tempval + " Days ago";
			}
		} else if ((diffMinutes / 60) > 0) {
			long tempval = (diffMinutes / 60);

			if (tempval < 2) {
				add = tempval + " Hour ago";
			} else {
				add = tempval + " Hours ago";
			}

		} else if (diffMinutes > 0) {
			long tempval = diffMinutes;

			if (tempval < 2) {
				add = tempval + " Minute ago";
			} else {
				add = tempval + " Minutes ago";
			}

		} else {
			diffInMilis = (currentDate.getTime() - createddate.getTime())
					/ 1000;
			add = diffInMilis + " Seconds ago";
		}
		return add;
	}

}
