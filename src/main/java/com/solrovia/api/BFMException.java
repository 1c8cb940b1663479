/*
 * Base checked exception for the access-key, network and parse exceptions, each carrying an
 * optional message.
 */
package com.solrovia.api;

/**
 * Exceptions extends from Exception
 */

public class BFMException extends Exception {

	private static final long serialVersionUID = 1L;

	public BFMException() {
		super();
	}
	
	public BFMException(String message) {
		super(message);
	}
}
