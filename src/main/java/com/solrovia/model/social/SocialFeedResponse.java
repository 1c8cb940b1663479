/*
 * Pairs a count with one Social entry; unlike the list responses, result starts null.
 */
package com.solrovia.model.social;

public class SocialFeedResponse {
	private int count;
	private Social result;

	public int getCount() {
		return count;
	}

	public Social getResult() {
		return result;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setResult(Social result) {
		this.result = result;
	}
}
