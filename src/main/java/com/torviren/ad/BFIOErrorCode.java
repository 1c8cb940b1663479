/*
 * Enumerates the ways an ad request can fail; each constant carries a readable message, which
 * toString returns in place of the constant's name.
 */
package com.torviren.ad;

/**
 * Error code values for the BFIO.
 */
public enum BFIOErrorCode {
	NO_FILL("No inventory."),

	SERVER_ERROR("Unable to connect to backend adserver."),

	INTERNAL_ERROR("Unable to serve ad due to invalid internal state."),

	CANCELLED("Ad request was cancelled."),
	NOT_CONNECTED("Internet is not connected."), ID_NOT_FOUND("APP_ID or AD UNIT ID not found");

	private final String message;

	private BFIOErrorCode(final String message) {
		this.message = message;
	}

	@Override
	public final String toString() {
		return message;
	}
}
