/*
 * Clears ShakeActivity.shakingPending, so later background results are only cached and not shown
 * at once.
 */
package com.beldavio.food.activities;

final class ResetShakeFlagTask implements Runnable {
    final ShakeActivity activity;

    ResetShakeFlagTask(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.shakingPending = false;
    }
}
