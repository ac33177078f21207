/*
 * Click handler that passes any click on its view to AddVendorActivity.showCategoryDialog, with
 * the activity it was built with.
 */
package com.beldavio.food.activities;

import android.view.View;

final class AddVendorClickListener implements View.OnClickListener {
    final AddVendorActivity activity;

    AddVendorClickListener(AddVendorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AddVendorActivity.showCategoryDialog(activity);
    }
}
