/*
 * Serializable holder pairing a category name with an untyped list of items.
 */
package com.beldavio.food.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class Category implements Serializable {

    private String name;
    private ArrayList items;

    public String getName() {
        return name;
    }

    /**
     * Stores the caller's list itself, so later changes to it show through getItems.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList getItems() {
        return items;
    }

}
