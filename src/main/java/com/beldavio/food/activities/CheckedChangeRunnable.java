package com.beldavio.food.activities;

/**
 * Runs a moment after the radio choice changed: the grid loads again from its first page.
 */
final class CheckedChangeRunnable implements Runnable {
    /**
     * Held so that the run, posted later, reloads the screen that scheduled it.
     */
    final DiscoveryActivity activity;

    CheckedChangeRunnable(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DiscoveryActivity.reload(activity);
    }
}
