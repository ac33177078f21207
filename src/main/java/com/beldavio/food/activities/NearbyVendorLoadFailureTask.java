/*
 * Hides loading, toasts the message AppUtils.getErrorMessage builds with the vendors-failed
 * string, ends the pull-to-refresh, then frees the shake detector.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

/**
 * 获取附近商家消息失败后切换到UI线程执行的逻辑
 */
final class NearbyVendorLoadFailureTask implements Runnable {
    final NearbyVendorLoadCallback callback;
    final Throwable throwable;

    NearbyVendorLoadFailureTask(NearbyVendorLoadCallback nearbyvendorloadcallback, Throwable throwable1) {
        super();
        callback = nearbyvendorloadcallback;
        throwable = throwable1;
    }

    @Override
    public final void run() {
        callback.activity.hideLoading();
        try {
            // 获取错误信息并将错误信息显示
            String s = AppUtils.getErrorMessage(callback.activity, throwable, R.string.shake_shakers_vendors_failed);
            AppUtils.showToast(callback.activity, s);
            callback.activity.refreshView.onRefreshComplete();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // setFree sits outside the try, so the shake detector is released even when building the
        // message or ending the refresh throws.
        callback.activity.shakeDetector.setFree();
    }
}
