package com.beldavio.food.activities;

import com.beldavio.food.listener.OrientationListener;

/**
 * Records the scroll timing and the last scroll reading of the vendor page on the activity.
 */
final class ShakeSensorRecorder implements OrientationListener {
    final ShakeVendorActivity activity;

    ShakeSensorRecorder(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public final void onReset() {
        // Times are whole seconds, as milliseconds divided by 1000.
        this.activity.scrollBottomTime = System.currentTimeMillis() / 1000L;
    }

    @Override
    public final void onOrientationChanged(float x, float y, float z) {
        long now = System.currentTimeMillis() / 1000L;
        // Zero means no start time yet, so only the first reading sets it.
        if(this.activity.scrollStartTime == 0L) {
            this.activity.scrollStartTime = now;
        }

        // scrollEndTime gets the previous check time before scrollCheckTime moves to now.
        this.activity.scrollEndTime = this.activity.scrollCheckTime;
        this.activity.scrollCheckTime = now;
        // Each axis is formatted with two decimals, e.g. 1.5 gives "1.50".
        this.activity.statsSourceId = String.format("%2.2f %2.2f %2.2f", new Object[]{Float.valueOf(x), Float.valueOf(y), Float.valueOf(z)});
    }
}
