/*
 * Mutable key and value string pair with plain accessors. Both stay null until set, and nothing
 * checks that the key is present.
 */
package com.beldavio.food.model;

import java.io.Serializable;

public final class KeyValue2 implements Serializable {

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
