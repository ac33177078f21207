/*
 * A KeyValue subtype that adds one text string with a plain getter and setter; Venue keeps one as
 * its owner.
 */
package com.beldavio.food.model;

import java.io.Serializable;

public final class Annotation extends KeyValue implements Serializable {
    private String text;

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }
}
