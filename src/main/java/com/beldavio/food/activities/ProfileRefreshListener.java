package com.beldavio.food.activities;

import com.beldavio.food.list.ListLoadListener;

/**
 * The list's "more" footer asks the message adapter for the next page.
 */
final class ProfileRefreshListener implements ListLoadListener {
    final ProfileActivity activity;

    ProfileRefreshListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onLoad() {
        this.activity.messageAdapter.notifyIfNeeded();
    }
}
