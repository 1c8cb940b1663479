/*
 * Model class with an empty body.
 */
package com.solrovia.model;

public class MediaThumbnail {
}
