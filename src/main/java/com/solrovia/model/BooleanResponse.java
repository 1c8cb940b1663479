/*
 * Adds a Boolean status and an untyped result to Response. The no-argument constructor starts the
 * status at false, and ok() sets it to true.
 */
package com.solrovia.model;

public class BooleanResponse extends Response{
	private Boolean status;
	private Object result;

	public BooleanResponse() {
		this.status = false;
	}
	/**
	 * error is a field inherited from Response; this constructor stores the status as given, even
	 * null.
	 */
	public BooleanResponse(Boolean status, com.solrovia.api.Error error){
		this.status=status;
		this.error=error;
	}
	public Object getResult() {
		return result;
	}
	public Boolean getStatus() {
		return status;
	}
	public void ok(){
		this.status=true;
	}
	public void setResult(Object result) {
		this.result = result;
	}
	public void setStatus(Boolean status) {
		this.status = status;
	}
	
}
