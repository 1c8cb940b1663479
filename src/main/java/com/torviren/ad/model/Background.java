/*
 * Holds the width, height and source URL of one background image; only the URL has a getter.
 */
package com.torviren.ad.model;

import java.io.Serializable;

/**
 * One background image of an interactive ad: its size and its URL. Serializable because the ad
 * travels in an intent extra.
 */
public class Background implements Serializable {
	/**
	 * Fixed, so deserializing does not depend on an id computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private int w;
	private int h;
	private String src;

	public Background(int w, int h, String src) {
		this.w = w;
		this.h = h;
		this.src = src;
	}

	public String getSrc() {
		return src;
	}
}
