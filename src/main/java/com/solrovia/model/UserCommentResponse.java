/*
 * Holds the outcome of one comment call on top of GenericResponseClient: a numeric response code,
 * an error and a comment id, all stored as given.
 */
package com.solrovia.model;

public class UserCommentResponse extends GenericResponseClient {

    /**
     * Primitive, so it reads 0 until setResponseCode is called.
     */
    private int responseCode;
    private com.solrovia.api.Error error;
    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public com.solrovia.api.Error getError() {
        return error;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setError(com.solrovia.api.Error error) {
        this.error = error;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

}
