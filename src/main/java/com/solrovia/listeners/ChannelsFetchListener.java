/*
 * Receives a channel fetch result; as a Set, it holds one Channel per id, following
 * Channel.equals.
 */
package com.solrovia.listeners;

import com.solrovia.model.Channel;

import java.util.Set;

public interface ChannelsFetchListener {
	void onChannelFetch(com.solrovia.api.Error error, Set<Channel> channels);
}
