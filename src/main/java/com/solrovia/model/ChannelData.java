/*
 * Pairs a set of channels with an error. The set starts as an empty HashSet, so getChannels
 * returns an empty set rather than null until setChannels replaces it.
 */
package com.solrovia.model;

import java.util.HashSet;
import java.util.Set;

public class ChannelData
{
  private com.solrovia.api.Error error;
  private Set<Channel> channels = new HashSet();

  public Set<Channel> getChannels() {
    return this.channels;
  }

  public com.solrovia.api.Error getError() {
    return this.error;
  }

  public void setChannels(Set<Channel> channels) {
    this.channels = channels;
  }

  public void setError(com.solrovia.api.Error error) {
    this.error = error;
  }
}
