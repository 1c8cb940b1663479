/*
 * Carries one reply of SocialComment items with a count, a pn number and an error value. The
 * result list starts empty, so readers get a non-null list until setResult(null).
 */
package com.solrovia.model.social;

import com.solrovia.api.Error;

import java.util.ArrayList;
import java.util.List;

/**
 * Error is com.solrovia.api.Error via the import.
 */
public class SocialCommentsResponse {
	private int count;
	private Error error;
	private int pn;
	private List<SocialComment> result = new ArrayList<SocialComment>();

	public int getCount() {
		return count;
	}

	public Error getError() {
		return error;
	}

	public int getPn() {
		return pn;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<SocialComment> getResult() {
		return result;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setError(Error error) {
		this.error = error;
	}

	public void setPn(int pn) {
		this.pn = pn;
	}

	public void setResult(List<SocialComment> result) {
		this.result = result;
	}
}
