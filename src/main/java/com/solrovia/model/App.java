/*
 * Holds three app settings through plain accessors with no checks: the gcm_sender string, a
 * YouTube flag that defaults to false, and a YouTube key string.
 */
package com.solrovia.model;

public class App {

	private String gcm_sender;
	private boolean isYoutube;
	private String youtubeKey;

	public String getGcm_sender() {
		return gcm_sender;
	}

	public String getYoutubeKey() {
		return youtubeKey;
	}

	public boolean isYoutube() {
		return isYoutube;
	}

	public void setGcm_sender(String gcm_sender) {
		this.gcm_sender = gcm_sender;
	}

	public void setYoutube(boolean isYoutube) {
		this.isYoutube = isYoutube;
	}

	public void setYoutubeKey(String youtubeKey) {
		this.youtubeKey = youtubeKey;
	}

}
