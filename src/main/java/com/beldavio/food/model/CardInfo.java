/*
 * Bean for a card with a count, title, subtitle, content text, footer and a raw list of items,
 * filled through setters and read through getters. Each setter stores the value it is given
 * without checks.
 */
package com.beldavio.food.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class CardInfo implements Serializable {

    private int count;
    private String title;
    private String subtitle;
    private String content;
    private String footer;
    /**
     * The raw ArrayList has no element type, so readers must cast each item. setItems keeps the
     * list it receives, so later changes to that list show through getItems.
     */
    private ArrayList items;

    public final String getContent() {
        return content;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final int getCount() {
        return count;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setFooter(String footer) {
        this.footer = footer;
    }

    public final ArrayList getItems() {
        return items;
    }

    public final String getFooter() {
        return footer;
    }
}
