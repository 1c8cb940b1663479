/*
 * Bundles one pre-roll, one banner and one interstitial setting with an ad status. These sit
 * alongside the status, error details and timing inherited from GenericResponseClient.
 */
package com.solrovia.model;

public class AdClientResponse extends GenericResponseClient{
	private AdPreRoll preRoll;
	private AdBanner banner;
	private AdInterstitial interstitial;
	private Status adStatus;	
	
	public AdClientResponse(){
		
	}
	
	/**
	 * The argument order is status, interstitial, pre-roll, banner, which differs from the field
	 * order, so check positions when calling it.
	 */
	public AdClientResponse(Status adStatus,
			AdInterstitial interstitial,
			AdPreRoll preRoll,
			AdBanner banner){
		this.adStatus=adStatus;
		this.interstitial=interstitial;
		this.preRoll=preRoll;
		this.banner=banner;
	}
	
	public Status getAdStatus() {
		return adStatus;
	}
	public AdBanner getBanner() {
		return banner;
	}
	public AdInterstitial getInterstitial() {
		return interstitial;
	}
	public AdPreRoll getPreRoll() {
		return preRoll;
	}
	public void setAdStatus(Status adStatus) {
		this.adStatus = adStatus;
	}
	public void setBanner(AdBanner banner) {
		this.banner = banner;
	}
	public void setInterstitial(AdInterstitial interstitial) {
		this.interstitial = interstitial;
	}
	public void setPreRoll(AdPreRoll preRoll) {
		this.preRoll = preRoll;
	}
	
		
	
}
