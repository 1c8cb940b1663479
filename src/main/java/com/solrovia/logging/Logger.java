/*
 * Forwards info and error messages to android.util.Log under a tag the caller supplies. The
 * two-argument logError passes a null throwable, so only the message is written.
 */
package com.solrovia.logging;

import android.util.Log;

import com.solrovia.sdk.VideoSDK;

public class Logger {

	private static final String NO_TAG = "No Tag";


	public static void log(String message){
		VideoSDK.LOGGING_DEBUG.booleanValue();
	}
	
	public static void logDebug(String TAG,String message){
		VideoSDK.LOGGING_DEBUG.booleanValue();
	}

	public static void logInfo(String TAG,String message){
			Log.i(TAG, message);		
	}

	public static void logError(String TAG,String message){
			Log.e(TAG, message, null);		
	}

	public static void logError(String TAG,String message,
			Exception e){
			Log.e(TAG, message, e);		
	}

}
