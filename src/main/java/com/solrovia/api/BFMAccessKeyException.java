/*
 * Checked exception for a rejected access key; it extends BFMException, so catching BFMException
 * also catches it.
 */
package com.solrovia.api;

public class BFMAccessKeyException extends BFMException{
	
	private static final long serialVersionUID = 1L;

	public BFMAccessKeyException(){
		super();
	}
	public BFMAccessKeyException(String description){
		super(description);
	}
}
