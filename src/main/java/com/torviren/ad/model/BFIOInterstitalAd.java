/*
 * Serializable value object for one interstitial ad result, built by ParseUtils.parseJSON. The
 * three-argument constructor is used when the result is not OK or the duration is not positive,
 * and leaves every list empty. The full constructor stores the given media and tracking lists
 * without copying. Getters return the live lists, so callers that add to them change the ad, which
 * is how ParseUtils fills interactiveElements. Backgrounds and the interactive and close flags are
 * set afterwards through setters.
 */
package com.torviren.ad.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BFIOInterstitalAd implements Serializable {

	/**
	 * Names must match the JSON Result text exactly, since parsing uses valueOf.
	 */
	public enum ResultType {
		FAIL, OK;
	}

	private static final long serialVersionUID = 1L;
	private boolean isInteractive;
	/**
	 * Neither constructor nor ParseUtils sets this, so it stays false until setEnableClose is
	 * called.
	 */
	private boolean enableClose;

	private int duration;
	/**
	 * Value of CloseDelay, 5 when the JSON lacks it.
	 */
	private int delay;
	private ResultType result;

	/**
	 * Stay null unless the ad is interactive and the density is high, xhigh, medium or low.
	 */
	private Background backgroundPortrait;
	private Background backgroundLandscape;
	/**
	 * No setter exists; it is filled only by adding to the list that getInteractiveElements
	 * returns.
	 */
	private List<InteractiveElement> interactiveElements = new ArrayList<InteractiveElement>();

	/**
	 * Empty defaults keep these non-null after the short constructor; the long one replaces them
	 * with the lists it is given.
	 */
	private List<String> mediaFiles = new ArrayList<String>();
	private List<String> impression = new ArrayList<String>();
	private List<String> clickThrough = new ArrayList<String>();
	private List<String> clickTracking = new ArrayList<String>();
	private List<String> start = new ArrayList<String>();
	private List<String> firstQuartile = new ArrayList<String>();
	private List<String> midPoint = new ArrayList<String>();
	private List<String> thirdQuartile = new ArrayList<String>();
	private List<String> complete = new ArrayList<String>();

	public BFIOInterstitalAd(ResultType result, int duration, int delay) {
		this.result = result;
		this.duration = duration;
		this.delay = delay;
	}

	public BFIOInterstitalAd(ResultType result, int duration, int delay,
			List<String> mediaFiles, List<String> impression,
			List<String> clickThrough, List<String> clickTracking,
			List<String> start, List<String> firstQuartile,
			List<String> midPoint, List<String> thirdQuartile,
			List<String> complete) {
		this.result = result;
		this.delay = delay;
		this.duration = duration;
		this.mediaFiles = mediaFiles;
		this.impression = impression;
		this.clickThrough = clickThrough;
		this.clickTracking = clickTracking;
		this.start = start;
		this.firstQuartile = firstQuartile;
		this.midPoint = midPoint;
		this.thirdQuartile = thirdQuartile;
		this.complete = complete;
	}

	public Background getBackgroundLandscape() {
		return backgroundLandscape;
	}

	public Background getBackgroundPortrait() {
		return backgroundPortrait;
	}

	public List<String> getClickThrough() {
		return clickThrough;
	}

	public List<String> getClickTracking() {
		return clickTracking;
	}

	public List<String> getComplete() {
		return complete;
	}

	public int getDelay() {
		return delay;
	}

	public int getDuration() {
		return duration;
	}

	public List<String> getFirstQuartile() {
		return firstQuartile;
	}

	public List<String> getImpression() {
		return impression;
	}

	public List<InteractiveElement> getInteractiveElements() {
		return interactiveElements;
	}

	public List<String> getMediaFiles() {
		return mediaFiles;
	}

	public List<String> getMidPoint() {
		return midPoint;
	}

	public ResultType getResult() {
		return result;
	}

	public List<String> getStart() {
		return start;
	}

	public List<String> getThirdQuartile() {
		return thirdQuartile;
	}

	public boolean isEnableClose() {
		return enableClose;
	}

	public boolean isInteractive() {
		return isInteractive;
	}

	public void setBackgroundLandscape(Background backgroundLandscape) {
		this.backgroundLandscape = backgroundLandscape;
	}

	public void setBackgroundPortrait(Background backgroundPortrait) {
		this.backgroundPortrait = backgroundPortrait;
	}

	public void setEnableClose(boolean enableClose) {
		this.enableClose = enableClose;
	}

	
	public void setInteractive(boolean isInteractive) {
		this.isInteractive = isInteractive;
	}

}
