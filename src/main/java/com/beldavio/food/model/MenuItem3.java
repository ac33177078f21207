/*
 * Menu entry bean with a name, code, price, image, unit, remark and an integer sort order.
 */
package com.beldavio.food.model;

import java.io.Serializable;

public final class MenuItem3 implements Serializable {
    private String name;
    private String code;
    /**
     * Price is kept as text, so no number parsing or currency formatting happens here; callers
     * that compute totals must convert it themselves.
     */
    private String price;
    private String image;
    private String unit;
    private String remark;
    /**
     * Defaults to 0 until set. This class does no sorting, so ordering by this value is left to
     * whoever holds a list of entries.
     */
    private int sortOrder;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final String getUnit() {
        return unit;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getPrice() {
        return price;
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }

    public final String getImage() {
        return image;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final int getSortOrder() {
        return sortOrder;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }
}
