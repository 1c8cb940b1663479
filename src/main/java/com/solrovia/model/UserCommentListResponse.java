/*
 * Holds a list of UserComment items with a count, a long total and an error, on top of
 * GenericResponseClient, all stored as given.
 */
package com.solrovia.model;

import java.util.ArrayList;
import java.util.List;

public class UserCommentListResponse extends GenericResponseClient {

    private int count;
    /**
     * Primitive long, so it is 0 until set and never null, unlike the Long total in
     * RSSListingResponse.
     */
    private long total;
    private com.solrovia.api.Error error;
    /**
     * Starts empty, so getComments is non-null until setComments(null).
     */
    private List<UserComment> comments = new ArrayList<>();

    public List<UserComment> getComments() {
        return comments;
    }

    public int getCount() {
        return count;
    }

    public com.solrovia.api.Error getError() {
        return error;
    }

    public long getTotal() {
        return total;
    }

    public void setComments(List<UserComment> comments) {
        this.comments = comments;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setError(com.solrovia.api.Error error) {
        this.error = error;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
