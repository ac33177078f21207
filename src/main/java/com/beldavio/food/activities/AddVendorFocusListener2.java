/*
 * Click handler that moves input focus to its AddVendorActivity's phone field, whichever view was
 * clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class AddVendorFocusListener2 implements View.OnClickListener {
    final AddVendorActivity activity;
    AddVendorFocusListener2(AddVendorActivity addVendorActivity) {
        activity = addVendorActivity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneInput.requestFocus();
    }
}
