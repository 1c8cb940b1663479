package com.solrovia.model;

import java.util.ArrayList;
import java.util.List;

public class YTData {
	
	private String status;
	private String error_details;
	private String result;
	/**
	 * Set separately from data, so it need not match data.size().
	 */
	private int count=0;
	/**
	 * Starts as an empty list, but setData can replace it with null.
	 */
	private List<YTURL> data = new ArrayList<YTURL>();
	
	/**
	 * Not required to be an element of data; nothing here checks membership.
	 */
	YTURL selected =null;

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return the data
	 */
	public List<YTURL> getData() {
		return data;
	}

	/**
	 * @return the error_details
	 */
	public String getError_details() {
		return error_details;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}
	

	public YTURL getSelected() {
		return selected;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(List<YTURL> data) {
		this.data = data;
	}

	/**
	 * @param error_details the error_details to set
	 */
	public void setError_details(String error_details) {
		this.error_details = error_details;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}

	public void setSelected(YTURL selected) {
		this.selected = selected;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	
	
}
