package com.beldavio.food.activities;

import com.beldavio.food.list.ListLoadListener;

/**
 * A pull-to-refresh tells the message adapter to reload.
 */
final class ProfileRefreshListener implements ListLoadListener {
    final ProfileActivity activity;

    ProfileRefreshListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onRefresh() {
        this.activity.messageAdapter.refresh();
    }
}
