/*
 * Single-method callback that receives only an Error value.
 */
package com.solrovia.listeners;

public interface VideoPlayerListener {
	void startVideoPlay(com.solrovia.api.Error error);
}
