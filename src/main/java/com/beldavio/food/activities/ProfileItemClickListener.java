/*
 * Item click listener for a profile list; its onItemClick takes no action, so tapping an item does
 * nothing.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.widget.AdapterView;

final class ProfileItemClickListener implements AdapterView.OnItemClickListener {
    final ProfileActivity activity;

    ProfileItemClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
