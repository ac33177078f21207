package com.beldavio.food.model;

import java.io.Serializable;

/**
 * Holds the title, link and text for one share action. Only setters exist.
 */
public final class ShareContent implements Serializable {

    private String title;
    private String url;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
