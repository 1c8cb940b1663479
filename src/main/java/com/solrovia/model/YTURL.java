package com.solrovia.model;

/**
 * The no-arg constructor leaves every field null.
 */
public class YTURL {
	
	private String type;
	private String url;
	private String quality;
	private String fallback_host;
	
	
	public YTURL () {
		
	}
	
	/**
	 * All four arguments are Strings, so callers must keep the order type, url, quality,
	 * fallback_host or the values land in the wrong fields.
	 */
	public YTURL (String type, String url,String quality, String fallback_host) {
		this.type = type;
		this.url = url;
		this.quality = quality;
		this.fallback_host = fallback_host;
	}
	
	/**
	 * @return the fallback_host
	 */
	public String getFallback_host() {
		return fallback_host;
	}
	/**
	 * @return the quality
	 */
	public String getQuality() {
		return quality;
	}
	
	
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}
	
	
	/**
	 * @param fallback_host the fallback_host to set
	 */
	public void setFallback_host(String fallback_host) {
		this.fallback_host = fallback_host;
	}
	
	
	/**
	 * @param quality the quality to set
	 */
	public void setQuality(String quality) {
		this.quality = quality;
	}
	
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
