/*
 * Identifies the author of a Social entry with four strings whose snake_case field names carry
 * into the accessors, giving bean properties such as user_id and profile_thumbnail.
 */
package com.solrovia.model.social;

public class SocialUser {
	/**
	 * Set to null explicitly, the same value the other three fields start with.
	 */
	private String profile_thumbnail = null;
	private String user;
	private String user_id;
	private String user_screen_name;
	
	public String getProfile_thumbnail() {
		return profile_thumbnail;
	}

	public String getUser() {
		return user;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_screen_name() {
		return user_screen_name;
	}

	public void setProfile_thumbnail(String profile_thumbnail) {
		this.profile_thumbnail = profile_thumbnail;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_screen_name(String user_screen_name) {
		this.user_screen_name = user_screen_name;
	}
}
