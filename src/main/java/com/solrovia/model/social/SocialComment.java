/*
 * Model class with no fields or methods.
 */
package com.solrovia.model.social;

public class SocialComment {
}
