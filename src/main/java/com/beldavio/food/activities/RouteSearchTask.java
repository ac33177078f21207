/*
 * AsyncTask that runs the navigation activity's searchRoute in the background, setting isLoading
 * before the call. It returns true on success, or false if searchRoute throws.
 */
package com.beldavio.food.activities;

import android.os.AsyncTask;

/**
 * 获取导航数据
 */
final class RouteSearchTask extends AsyncTask {
    final NavigationActivity activity;

    private RouteSearchTask(NavigationActivity navigationactivity) {
        super();
        activity = navigationactivity;
    }

    /**
     * The byte parameter is ignored; this constructor only forwards to the private one.
     */
    RouteSearchTask(NavigationActivity navigationactivity, byte byte0) {
        this(navigationactivity);
    }

    private Boolean syncNavigationData() {
        activity.isLoading = true;
        try {
            activity.searchRoute();
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }
        activity.isLoading = false;
        return true;
    }

    @Override
    public final Object doInBackground(Object[] aobj) {
        // Runs off the UI thread, so searchRoute must not touch views directly.
        return syncNavigationData();
    }
}
