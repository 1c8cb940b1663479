package com.solrovia.model;

/**
 * Wraps one entity with two separate error slots, YouTubeError and com.solrovia.api.Error; nothing here
 * keeps them consistent with data.
 */
public class YouTubeModel {
	
	private String apiVersion;
	private YouTubeError error;
	private YouTubeEntity data;
	private com.solrovia.api.Error errorAPI;
	

	/**
	 * @return the apiVersion
	 */
	public String getApiVersion() {
		return apiVersion;
	}

	/**
	 * @return the data
	 */
	public YouTubeEntity getData() {
		return data;
	}

	/**
	 * @return the error
	 */
	public YouTubeError getError() {
		return error;
	}

	/**
	 * @return the errorAPI
	 */
	public com.solrovia.api.Error getErrorAPI() {
		return errorAPI;
	}

	/**
	 * @param apiVersion the apiVersion to set
	 */
	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(YouTubeEntity data) {
		this.data = data;
	}

	/**
	 * @param error the error to set
	 */
	public void setError(YouTubeError error) {
		this.error = error;
	}

	/**
	 * @param errorAPI the errorAPI to set
	 */
	public void setErrorAPI(com.solrovia.api.Error errorAPI) {
		this.errorAPI = errorAPI;
	}

}
