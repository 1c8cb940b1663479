/*
 * Holds one page of RssContent items together with a count, an overall total and an error, on top
 * of GenericResponseClient.
 */
package com.solrovia.model;

import java.util.ArrayList;
import java.util.List;

public class RSSListingResponse extends GenericResponseClient {
    private int count;
    private Long total;
    /**
     * Starts empty, so getContent is non-null until setContent(null).
     */
    private List<RssContent> content = new ArrayList<>();
    private com.solrovia.api.Error error;

    public List<RssContent> getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public com.solrovia.api.Error getError() {
        return error;
    }

    public Long getTotal() {
        return total;
    }

    public void setContent(List<RssContent> content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setError(com.solrovia.api.Error error) {
        this.error = error;
    }

    /**
     * Widens to long, but a null argument is ignored and keeps the earlier total: with total 40,
     * setTotal((Integer) null) still leaves 40, while the Long overload below would store null.
     */
    public void setTotal(Integer total) {
        if (total != null) {
            this.total = total.longValue();
        }
    }

    public void setTotal(Long total) {
        this.total = total;
    }
}
