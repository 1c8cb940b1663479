/*
 * An empty marker interface that declares no methods.
 */
package com.solrovia.listeners;

public interface BFMResponse {
}
