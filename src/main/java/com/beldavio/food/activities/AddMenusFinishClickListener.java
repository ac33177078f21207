/*
 * Click handler that closes the menu-adding screen by finishing the activity bound at
 * construction.
 */
package com.beldavio.food.activities;

import android.view.View;

final class AddMenusFinishClickListener implements View.OnClickListener {

    final AddMenusActivity activity;

    AddMenusFinishClickListener(AddMenusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
