/*
 * Declares nothing and does not extend Response.
 */
package com.solrovia.model;

public class UserInfoResponse {
}
