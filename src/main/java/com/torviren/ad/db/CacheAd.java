/*
 * Holds one cached ad row: its id, source url, raw video bytes and a creation time parsed from
 * text. CommentsDataSource fills it from a cursor and reads url and videoData back when inserting.
 */
package com.torviren.ad.db;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CacheAd {
	private long id;
	private String url;
	private byte[] videoData;
	private Date  createDate;
	
	public Date getCreateDate() {
		return createDate;
	}
	public long getId() {
		return id;
	}
	public String getUrl() {
		return url;
	}
	public byte[] getVideoData() {
		return videoData;
	}
	/**
	 * Expects year-month-day hour:minute:second in the default locale; text that fails to parse
	 * leaves createDate unchanged.
	 */
	public void setCreateDate(String createDate) {
		SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" , Locale.getDefault());
		try {
			this.createDate = sfd.parse(createDate);
		} catch (ParseException e) {
			
		}
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setVideoData(byte[] bytes) {
		videoData = bytes;
		
	}
	
	
}
