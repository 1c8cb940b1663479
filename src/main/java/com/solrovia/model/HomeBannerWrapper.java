/*
 * Wraps a single HomeBanner field that is exposed through a getter with no setter.
 */
package com.solrovia.model;

public class HomeBannerWrapper {
	private HomeBanner banner;

	public HomeBanner getBanner() {
		return banner;
	}
}
