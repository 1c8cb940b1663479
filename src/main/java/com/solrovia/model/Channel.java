/*
 * Channels are identified by id alone: equals and hashCode ignore name, so two channels with id 5
 * are equal.
 */
package com.solrovia.model;

public class Channel {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Channel && ((Channel) obj).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
