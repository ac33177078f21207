// Stand-in for the analytics SDK (com.beldavio.analytics.Analytics; the app also named it
// com.beldavio.common.Analytics, com.beldavio.stats.Analytics and EventTracker): records each
// event locally, in Android's log under the tag "Analytics".
package com.beldavio.analytics;

import android.util.Log;

import java.util.Arrays;

/**
 * A single shared instance whose every method passes the event name and its values to record,
 * which writes them as one info log line, the name and then the values in brackets; nothing is
 * stored.
 */
public final class Analytics {

    private static final Analytics instance = new Analytics();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return instance;
    }

    private void record(String event, Object... values) {
        Log.i("Analytics", event + " " + Arrays.toString(values));
    }

    public void onEvent(String event) {
        record(event);
    }

    public void onEvent(String event, Object label) {
        record(event, label);
    }

    public void onSimpleEvent(String event) {
        record(event);
    }

    public void onEventDetail(String event, Object label, Object detail) {
        record(event, label, detail);
    }

    public void trackEvent(String event, Object label) {
        record(event, label);
    }

    public void trackEvent(String event, Object label, Object detail) {
        record(event, label, detail);
    }

    public void trackCheck(String event, boolean checked) {
        record(event, checked);
    }

    public void logEvent(String event) {
        record(event);
    }

    public void logEvent(String event, Object label) {
        record(event, label);
    }

    public void onScrollEvent(String event, Object id, Object source, long start, long end, long check) {
        record(event, id, source, start, end, check);
    }

    public void logScrollEvent(String event, Object id, Object source, long start, long end, long check) {
        record(event, id, source, start, end, check);
    }
}
