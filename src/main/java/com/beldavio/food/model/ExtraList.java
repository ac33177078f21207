/*
 * Raw ArrayList subclass that carries one extra object alongside its elements; the extra is set
 * and read separately from the list contents.
 */
package com.beldavio.food.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可携带一个Extra属性的List
 *
 */
public final class ExtraList extends ArrayList implements Serializable {

    private Object extra;

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

}
