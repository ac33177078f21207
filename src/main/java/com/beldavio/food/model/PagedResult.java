/*
 * One page of results: a total, a message, a page index and a raw list of items, each stored and
 * returned as given, with no check that the items match the total or the page.
 */
package com.beldavio.food.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class PagedResult implements Serializable {
    private int total;
    private String message;
    private int pageIndex;
    /**
     * Elements are untyped, so readers must cast each one.
     */
    private ArrayList items;

    public final int getPageIndex() {
        return pageIndex;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final String getMessage() {
        return message;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final ArrayList getItems() {
        return items;
    }

    public final int getTotal() {
        return total;
    }
}
