/*
 * Declares nothing and is unrelated to the Error type used by Response.
 */
package com.solrovia.model;

public class YouTubeError {
}
