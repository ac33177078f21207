/*
 * Applies a successful list load on the UI thread: it hides loading and ends the pull-to-refresh,
 * then appends the batch to vendors and adds its views, or toasts that none were found when the
 * batch is null or empty.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

import java.util.List;

final class NearbyVendorLoadSuccessTask implements Runnable {
    final NearbyVendorLoadCallback callback;
    final Object data;

    NearbyVendorLoadSuccessTask(NearbyVendorLoadCallback nearbyvendorloadcallback, Object obj) {
        super();
        callback = nearbyvendorloadcallback;
        data = obj;
    }

    @Override
    public final void run() {
        callback.activity.hideLoading();
        try {
            callback.activity.refreshView.onRefreshComplete();
            List list = (List)data;
            if (list != null && list.size() > 0) {
                callback.activity.vendors.addAll(list);
                callback.activity.addVendorViews(list);
            } else {
                AppUtils.showToast(callback.activity, R.string.shake_shakers_vendors_zero);
            }
        } catch (Exception e1){
            e1.printStackTrace();
        }
        // Runs after the try, so the shake detector is freed even if the cast or view building
        // fails.
        callback.activity.shakeDetector.setFree();
    }
}
