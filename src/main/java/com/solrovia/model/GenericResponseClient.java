/*
 * Holds a status string, error details and a completion time; AdClientResponse is one subclass.
 * completedIn reads 0 until set.
 */
package com.solrovia.model;

public class GenericResponseClient {
	private String status;
	private String error_details;
	private long completedIn;
	
	public long getCompletedIn() {
		return completedIn;
	}

	public String getError_details() {
		return error_details;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Writes the same status field as setStatus, so whichever of the two runs last decides what
	 * getStatus returns.
	 */
	public void setApi_status(String statusCode) {
		this.status = statusCode;
	}

	public void setCompletedIn(long completedIn) {
		this.completedIn = completedIn;
	}

	public void setError_details(String errors_details) {
		this.error_details = errors_details;
	}
	public void setStatus(String status) {
		this.status = status;
	}	

}
