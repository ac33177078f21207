package com.beldavio.food.activities;

/**
 * Ends the wait for the second Back press: after it, Back asks again before exiting.
 */
final class ExitResetRunnable implements Runnable {
    /**
     * The home screen whose exitPending flag this clears when it runs.
     */
    final ShakeActivity activity;

    ExitResetRunnable(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.exitPending = false;
    }
}
