/*
 * Page action values; OPEN is the only one.
 */
package com.solrovia.model;

public enum PageAction {
	OPEN
}
