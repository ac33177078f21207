/*
 * On click, moves keyboard focus to the activity's nameInput field and ignores the view that was
 * clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class AddVendorFocusListener implements View.OnClickListener {
    final AddVendorActivity activity;

    AddVendorFocusListener(AddVendorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.nameInput.requestFocus();
    }
}
