/*
 * Forwards each index change to the activity's menuTabs by checking that id;
 * TabCheckedChangeListener does the reverse, from tabs to pager.
 */
package com.beldavio.food.activities;

import com.beldavio.food.views.OnTabChangeListener;

final class RadioCheckListener implements OnTabChangeListener {
    final ShakeVendorActivity activity;

    RadioCheckListener(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public final void onIndexChanged(int checkedId) {
        this.activity.menuTabs.check(checkedId);
    }
}
