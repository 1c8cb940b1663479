/*
 * Base response carrying an Error that stays null until setError is called; subclasses add the
 * payload.
 */
package com.solrovia.model;

public class Response {
	protected com.solrovia.api.Error error;

	public com.solrovia.api.Error getError() {
		return error;
	}

	public void setError(com.solrovia.api.Error error) {
		this.error = error;
	}
}
