/*
 * Radio-group listener that moves the activity's menuPager to the page for the checked id, passing
 * true, as the counterpart of RadioCheckListener.
 */
package com.beldavio.food.activities;

import android.widget.RadioGroup;

final class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ShakeVendorActivity activity;

    TabCheckedChangeListener(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        this.activity.menuPager.setCurrentPage(checkedId, true);
    }
}
