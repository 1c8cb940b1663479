/*
 * Serializable bean for one interactive element of an ad: a type and text, action and icon URLs,
 * and tracking URLs. ParseUtils fills each field from one JSON object.
 */
package com.torviren.ad.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InteractiveElement implements Serializable{
	private static final long serialVersionUID = 6747234215584296019L;
private String type;
private String text;
/**
 * setTracking replaces this list rather than adding to it, so the empty default remains only if it
 * is never called.
 */
private List<String> tracking = new ArrayList<String>();
private String actionUrl;
private String iconUrl;
public String getActionUrl() {
	return actionUrl;
}
public String getIconUrl() {
	return iconUrl;
}
public String getText() {
	return text;
}
public List<String> getTracking() {
	return tracking;
}
public String getType() {
	return type;
}
public void setActionUrl(String actionUrl) {
	this.actionUrl = actionUrl;
}
public void setIconUrl(String iconUrl) {
	this.iconUrl = iconUrl;
}
public void setText(String text) {
	this.text = text;
}
public void setTracking(List<String> tracking) {
	this.tracking = tracking;
}
public void setType(String type) {
	this.type = type;
}



}
