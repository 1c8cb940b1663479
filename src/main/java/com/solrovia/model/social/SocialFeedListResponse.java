/*
 * Wraps a list of Social entries with a count and maxId and minId strings, on top of whatever
 * Response holds. The result list starts empty, so it is non-null unless setResult is given null.
 */
package com.solrovia.model.social;

import com.solrovia.model.Response;

import java.util.ArrayList;
import java.util.List;

public class SocialFeedListResponse extends Response {
	private int count;
	private String maxId;
	private String minId;
	private List<Social> result = new ArrayList<Social>();

	public int getCount() {
		return count;
	}

	public String getMaxId() {
		return maxId;
	}

	public String getMinId() {
		return minId;
	}

	public List<Social> getResult() {
		return result;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setMaxId(String maxId) {
		this.maxId = maxId;
	}

	public void setMinId(String minId) {
		this.minId = minId;
	}

	public void setResult(List<Social> result) {
		this.result = result;
	}
}
