/*
 * Bean describing one displayed item: its size, orientation, tag, url, label, title, description,
 * source, author and position, flags for selection and visibility, and the client it came with.
 * Values are stored as given, and only getFormattedDescription derives anything.
 */
package com.beldavio.food.model;

import android.text.TextUtils;

import java.io.Serializable;

public final class ItemConfig implements Serializable {

    /**
     * Dimensions and orientation are plain ints that default to 0; no units or ranges are checked
     * here.
     */
    private int height;
    private int width;
    private int orientation;
    private String tag;
    private String url;
    private String label;
    private String title;
    private String description;
    private String source;
    private String author;

    /**
     * selected and visible start false and are read back unchanged through isSelected and
     * isVisible.
     */
    private boolean selected = false;
    private boolean visible = false;
    private int position;

    public final String getSource() {
        return source;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final int getPosition() {
        return position;
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final String getUrl() {
        return url;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getTitle() {
        return title;
    }

    public final String getTag() {
        return tag;
    }

    public final String getLabel() {
        return label;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final String getDescription() {
        return description;
    }

    // 逗号替换为两个空格
    public final String getFormattedDescription() {
        // Example: "spicy,hot" becomes "spicy  hot". The pattern is a single comma, which
        // replaceAll treats as a literal character. A null or empty description is returned as it
        // is.
        return !TextUtils.isEmpty(description) ? description.replaceAll(",", "  ") : description;
    }

    /** The client that sent the menu. */
    private ClientInfo clientInfo;

    /**
     * Stores the ClientInfo reference it is given, without copying, so later changes to that
     * object show through.
     */
    public final void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }
}
