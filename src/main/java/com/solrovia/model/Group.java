/*
 * Model class declared with no members.
 */
package com.solrovia.model;

public class Group {
}
