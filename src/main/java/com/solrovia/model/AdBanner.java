/*
 * Model class with no fields or methods.
 */
package com.solrovia.model;

public class AdBanner {
}
