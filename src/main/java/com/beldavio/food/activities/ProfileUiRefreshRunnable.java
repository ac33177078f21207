package com.beldavio.food.activities;

/**
 * Slides the message panel out of view, and must run on the UI thread.
 */
final class ProfileUiRefreshRunnable implements Runnable {
    final ProfileUiPostRunnable postRunnable;

    ProfileUiRefreshRunnable(ProfileUiPostRunnable runnable) {
        this.postRunnable = runnable;
    }

    @Override
    public final void run() {
        this.postRunnable.activity.messagePanel.close();
    }
}
