/*
 * Summary bean with an integer total, an array of keys, a raw list of entries, a label and a
 * value.
 */
package com.beldavio.food.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class StatsSummary implements Serializable {
    private int total;
    /**
     * setKeys and getKeys pass the same array reference, so an edit made through either one shows
     * up in the other.
     */
    private String[] keys;
    /**
     * No check ties the number of entries to total or to the number of keys.
     */
    private ArrayList entries;
    private String label;
    private String value;

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setEntries(ArrayList entries) {
        this.entries = entries;
    }

    public final void setKeys(String[] keys) {
        this.keys = keys;
    }

    public final String getValue() {
        return value;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public final String[] getKeys() {
        return keys;
    }

    public final ArrayList getEntries() {
        return entries;
    }
}
