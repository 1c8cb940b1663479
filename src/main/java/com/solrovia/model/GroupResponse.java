/*
 * Holds a count, an error and a list of Group items, each read and replaced whole through plain
 * accessors with no checks between them.
 */
package com.solrovia.model;

import java.util.ArrayList;
import java.util.List;

public class GroupResponse {

    private int count;
    private com.solrovia.api.Error error;
    /**
     * Starts empty, so getGroups is non-null until setGroups(null); count is kept apart and
     * nothing keeps it equal to the list size.
     */
    private List<Group> groups = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public com.solrovia.api.Error getError() {
        return error;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setError(com.solrovia.api.Error error) {
        this.error = error;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }
}
