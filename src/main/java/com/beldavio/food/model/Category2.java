/*
 * Bean with a title, a summary and two integers, weight and level, each read and written through
 * its own getter and setter; no ordering or range is enforced here.
 */
package com.beldavio.food.model;

import java.io.Serializable;

public final class Category2 implements Serializable {

    private String title;
    private String summary;
    /**
     * Both integers default to 0 until they are set.
     */
    private int weight;
    private int level;

    public final int getLevel() {
        return level;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final String getTitle() {
        return title;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setWeight(int weight) {
        this.weight = weight;
    }

    public final String getSummary() {
        return summary;
    }

    public final int getWeight() {
        return weight;
    }
}
