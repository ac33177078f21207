package com.beldavio.food.model;

import java.io.Serializable;

/**
 * One ad strategy entry: its type, name and open flag, kept as title, url and content. Only setters
 * exist.
 */
public final class AdStrategy implements Serializable {

    /**
     * All three start null until their setters run.
     */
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
