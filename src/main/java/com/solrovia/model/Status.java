/*
 * Two-state flag: ENABLED or DISABLED.
 */
package com.solrovia.model;

public enum Status {
	ENABLED, DISABLED
}
