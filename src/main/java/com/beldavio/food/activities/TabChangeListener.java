package com.beldavio.food.activities;

import android.widget.TabHost;

/**
 * Once the tab has changed, the checked button is the one the next tap is compared with.
 */
final class TabChangeListener implements TabHost.OnTabChangeListener {
    final NearHomeActivity activity;

    TabChangeListener(NearHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(String tabId) {
        // Copied after the change, so previousCheckedId equals checkedId until the next tap sets a
        // new checkedId.
        activity.previousCheckedId = activity.checkedId;
    }
}
