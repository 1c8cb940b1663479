/*
 * Carries one ErrorType that names the kind of failure. The type is set in the constructor and
 * read through getErrorType, and there is no setter.
 */
package com.solrovia.api;

/**
 * Inside com.solrovia.api and wherever imported, Error names this class, not java.lang.Error.
 */
public class Error {
	
	public enum ErrorType
	{                                                  
		NETWORK_FAIL,                                        
		PARSING_FAIL,                                        
		INFO_NOT_RECEIVED,                                        
		ACCESS_KEY_INCORRECT,
		NOT_COONECTED,
		NOT_LOGGED_IN,
		SERVER_FAIL,
		DUPLICATE_TWEET,
		CONTENT_NOT_FOUND,
		LOGIN,
		YT_INFO_NOT_RECEIVED,
		VIDEO_NOT_FOUND
	}
	
	/**
	 * Package-private and not final, so classes in com.solrovia.api can read or reassign it
	 * without the getter.
	 */
	ErrorType errorType;
	/**
	 * A null type is stored as given.
	 */
	public Error(ErrorType type) {
		errorType=type;
	}
	public ErrorType getErrorType() {
		return errorType;
	}

}
