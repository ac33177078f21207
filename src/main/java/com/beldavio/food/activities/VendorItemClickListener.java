/*
 * Row click handler for the top list. It opens the top-vendor screen for the row's ClientInfo,
 * passing null as the third argument and the activity's background value.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.ClientInfo;
import com.beldavio.food.util.ActivityLauncher;

final class VendorItemClickListener implements View.OnClickListener {
    final ShakeTopAdapter adapter;
    final ClientInfo vendor;

    VendorItemClickListener(ShakeTopAdapter adapter, ClientInfo vendor) {
        this.adapter = adapter;
        this.vendor = vendor;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.openTopVendor(this.adapter.activity, this.vendor, null, this.adapter.activity.background);
    }
}
