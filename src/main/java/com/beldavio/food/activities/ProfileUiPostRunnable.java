/*
 * May run on any thread; it moves to the UI thread with runOnUiThread, where
 * ProfileUiRefreshRunnable closes the message panel.
 */
package com.beldavio.food.activities;

final class ProfileUiPostRunnable implements Runnable {
    final ProfileActivity activity;

    ProfileUiPostRunnable(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new ProfileUiRefreshRunnable(this));
    }
}
