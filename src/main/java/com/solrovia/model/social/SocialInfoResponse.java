/*
 * Pairs a SocialInfo, non-null by default, with an error value and a limitReached flag.
 */
package com.solrovia.model.social;

import com.solrovia.api.Error;

public class SocialInfoResponse {
	private Error error;
	/**
	 * Package-private rather than private, so classes in this package can read or write it
	 * directly as well as through the accessors.
	 */
	boolean limitReached;
	private SocialInfo info = new SocialInfo();

	public Error getError() {
		return error;
	}

	public SocialInfo getInfo() {
		return info;
	}

	public boolean isLimitReached() {
		return limitReached;
	}

	public void setError(Error error) {
		this.error = error;
	}

	public void setInfo(SocialInfo info) {
		this.info = info;
	}

	public void setLimitReached(boolean limitReached) {
		this.limitReached = limitReached;
	}
}
