/*
 * Serializable shop entry holding a name, contact details, a count and a list of items. compareTo
 * orders entries by the natural string order of sortKey and rejects a null argument with an
 * IllegalArgumentException.
 */
package com.beldavio.food.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 店铺名称和项目列表
 *
 */
public final class ShopItem implements Serializable, Comparable {

    private int count;
    private String sortKey;
    private String name;
    private String phone;
    private String extra;
    private String address;
    /**
     * Created empty and never replaced, since there is no setter; callers fill it through the list
     * getItems returns.
     */
    private ArrayList items = new ArrayList();

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int compareTo(Object another) {
        ShopItem item = (ShopItem)another;
        // A null argument gets through the cast and is rejected here instead.
        if (item == null) {
            throw new IllegalArgumentException("another is null");
        }
        return sortKey.compareTo(item.sortKey);
    }

    public int getCount() {
        return count;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
