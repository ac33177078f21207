/*
 * Kinds of Event: opening an activity, refreshing the location, or showing a toast.
 */
package com.beldavio.food.model;

public enum EventType {

    OPEN_ACTIVITY, REFRESH_LOCATION, SHOW_TOAST

}
