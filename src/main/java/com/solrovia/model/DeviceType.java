/*
 * Two Android device classes: phone and tablet.
 */
package com.solrovia.model;

public enum DeviceType {
	ANDROID_PHONE, ANDROID_TABLET
}
