/*
 * Model class declared with no fields or methods.
 */
package com.solrovia.model;

public class LoginImages {
}
