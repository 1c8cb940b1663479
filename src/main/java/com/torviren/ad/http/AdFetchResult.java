/*
 * Holds the outcome of one ad fetch, a parsed ad or an error code, both starting null and set
 * independently.
 */
package com.torviren.ad.http;

import com.torviren.ad.BFIOErrorCode;
import com.torviren.ad.model.BFIOInterstitalAd;

public class AdFetchResult {
	BFIOInterstitalAd adResponse=null;
	public BFIOInterstitalAd getAdResponse() {
		return adResponse;
	}

	public BFIOErrorCode getError() {
		return error;
	}

	public void setAdResponse(BFIOInterstitalAd adResponse) {
		this.adResponse = adResponse;
	}

	public void setError(BFIOErrorCode error) {
		this.error = error;
	}

	BFIOErrorCode error;
}
