/*
 * Request callback that loads nearby vendors into the list: it shows loading on start and hides it
 * on finish, and wraps each result in a NearbyVendorLoadSuccessTask or NearbyVendorLoadFailureTask
 * for the UI thread.
 */
package com.beldavio.food.activities;

import com.beldavio.food.listener.RequestCallback;

/**
 * 获取附近商家消息后
 */
final class NearbyVendorLoadCallback extends RequestCallback {
    final NearbyActivity activity;

    NearbyVendorLoadCallback(NearbyActivity nearbyactivity) {
        super();
        activity = nearbyactivity;
    }

    @Override
    public final void onStart() {
        activity.showLoading();
    }

    @Override
    public final void onSuccess(Object obj) {
        NearbyVendorLoadSuccessTask task = new NearbyVendorLoadSuccessTask(this, obj);
        // While a pull-to-refresh is still running, the task waits on runAfterRefresh; otherwise
        // runOnUiThread runs it, at once if already on the UI thread.
        if (activity.refreshView.isRefreshing())
            activity.refreshView.runAfterRefresh(task);
        else
            activity.runOnUiThread(task);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        NearbyVendorLoadFailureTask task = new NearbyVendorLoadFailureTask(this, throwable);
        if (activity.refreshView.isRefreshing())
            activity.refreshView.runAfterRefresh(task);
        else
            activity.runOnUiThread(task);
    }

    @Override
    public final void onFinish() {
        activity.hideLoading();
    }
}
