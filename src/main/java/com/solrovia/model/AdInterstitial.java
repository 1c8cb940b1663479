/*
 * Holds one interstitial ad setting: id, app id, a frequency, a provider name, an extra string and
 * a status, all stored as given with no checks.
 */
package com.solrovia.model;

public class AdInterstitial {
	private String id;
	private String appId;
	private Integer frequency;
	private String provider;
	private String etc;
	private Status status;
	
	public AdInterstitial(){
		
	}
	
	/**
	 * Arguments are stored in field order. frequency is an Integer, so it may be null, and
	 * unboxing it unchecked would throw.
	 */
	public AdInterstitial(String id,
			String appId,
			Integer frequency,
			String provider,
			String etc,
			Status status){
		this.id=id;
		this.appId=appId;
		this.frequency=frequency;
		this.provider=provider;
		this.etc=etc;
		this.status=status;	
	}
	
	public String getAppId() {
		return appId;
	}
	public String getEtc() {
		return etc;
	}
	public Integer getFrequency() {
		return frequency;
	}
	public String getId() {
		return id;
	}
	public String getProvider() {
		return provider;
	}
	public Status getStatus() {
		return status;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setEtc(String etc) {
		this.etc = etc;
	}
	public void setFrequency(Integer frequency) {
		this.frequency = frequency;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public void setStatus(Status status) {
		this.status = status;
	}
		
	
}
