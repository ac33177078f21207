/*
 * Click handler that starts MenusActivity with the activity's current vendor in the EXTRA_VENDOR
 * extra, under request code 110, so the activity gets a result back.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beldavio.food.model.Food;

final class MenusOpenClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;

    MenusOpenClickListener(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity launcher = this.activity;
        Food vendor = this.activity.vendor;
        Intent intent = new Intent(launcher, MenusActivity.class);
        // The vendor is read at click time, not when the listener is made.
        intent.putExtra("EXTRA_VENDOR", vendor);
        launcher.startActivityForResult(intent, 110);
    }
}
