/*
 * Pairs an EventType with a string payload; both are fixed by the constructor and nothing here
 * changes them afterwards.
 */
package com.beldavio.food.model;

public final class Event {

    private EventType type;
    private String data;

    public Event(EventType type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public EventType getType() {
        return type;
    }

}
