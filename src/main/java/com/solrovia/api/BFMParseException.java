/*
 * BFMException subtype raised for parse failures; it carries only an optional message.
 */
package com.solrovia.api;

public class BFMParseException extends BFMException {
	private static final long serialVersionUID = 1L;

	public BFMParseException() {
		super();
	}
	
	public BFMParseException(String message) {
		super(message);
	}

}
