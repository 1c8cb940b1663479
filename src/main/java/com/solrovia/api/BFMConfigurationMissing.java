/*
 * Checked exception for missing configuration; it extends Exception directly, so a catch of
 * BFMException does not catch it.
 */
package com.solrovia.api;

public class BFMConfigurationMissing extends Exception {

	private static final long serialVersionUID = 1L;

	public BFMConfigurationMissing() {
		super();
	}
	
	public BFMConfigurationMissing(String message) {
		super(message);
	}

}
