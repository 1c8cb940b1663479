/*
 * BFMException subtype raised for network failures; it carries only an optional message.
 */
package com.solrovia.api;

public class BFMNetworkException extends BFMException {
	private static final long serialVersionUID = 1L;

	public BFMNetworkException() {
		super();
	}
	
	public BFMNetworkException(String message) {
		super(message);
	}

}
