/*
 * Serializable list section with a title, a subtitle, a link for more and a raw item list; the
 * list is stored and returned as the same reference, so callers share it.
 */
package com.beldavio.food.model;

import java.io.Serializable;
import java.util.List;

public final class Section implements Serializable {

    private String title;
    private String subtitle;
    /**
     * Null until setMoreUrl is called, and returned unchanged by getMoreUrl.
     */
    private String moreUrl;
    private List items;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List getItems() {
        return items;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public String getMoreUrl() {
        return this.moreUrl;
    }

}
