/*
 * Serializable menu entry with an integer price and count; name and image can be set but have no
 * getters here.
 */
package com.beldavio.food.model;

import java.io.Serializable;

/**
 * 菜单项目
 *
 */
public final class MenuItem2 implements Serializable {

    private int price;
    private String name;
    private String image;
    private String description;
    /**
     * Count starts at 0 until setCount is called; no setter checks for negative values.
     */
    private int count;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
