package com.torviren.ad.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class APIManager {
	
	/**
	 * Reads the input stream into a string
	 * @param is Input stream to read from
	 * @return The contents of the stream as a string
	 * @throws IOException
	 */
	private static String convertStreamToString(InputStream is) throws IOException {
        StringBuffer sb = new StringBuffer();
        byte[] dataBuffer = new byte[4096];
        int len = 0;
        // len starts at 0, so the first append adds nothing. The loop ends when read returns -1 at
        // the end of the stream.
        while (len != -1) {
        	sb.append(new String(dataBuffer, 0, len));
            len = is.read(dataBuffer);
        }
        is.close();
        return sb.toString();
	}

	/**
	 * Fetches the response body from the given url
	 * @param url The url of the request 
	 * @return The response body, or null on failure
	 */
	public static String fetchFromUrl(String url) {
		HttpURLConnection urlConnection = null;
		String rValue = null;
		try {
			URL toFetch = new URL(url); 
			urlConnection = (HttpURLConnection) toFetch.openConnection(); 
			rValue = convertStreamToString(urlConnection.getInputStream());
		} catch (Exception e) {
			// Any failure gives null, including a malformed URL or an HTTP error status that makes
			// getInputStream throw.
			rValue = null;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}		
		return rValue;
		
	}
	
	/**
	 * Sends the request and ignores the body. All errors are swallowed, and the connection is
	 * released in every case.
	 */
	public static void fetchFromUrlFireNForget(String url) {
		HttpURLConnection urlConnection = null;
		try {
			URL toFetch = new URL(url); 
			urlConnection = (HttpURLConnection) toFetch.openConnection(); 
			urlConnection.getInputStream(); 
		} catch (Exception e) { 
		
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}		
		
	}

}
