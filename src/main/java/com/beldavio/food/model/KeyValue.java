/*
 * Serializable string key and value pair; the accessors are final, so subclasses, which the class
 * allows, cannot override them.
 */
package com.beldavio.food.model;

import java.io.Serializable;

public class KeyValue implements Serializable {

    private String key;
    private String value;

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

}
