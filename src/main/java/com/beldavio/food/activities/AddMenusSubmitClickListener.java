/*
 * Click handler that passes the bound activity to its static submitMenus method, so all of the
 * submit logic lives in the activity itself.
 */
package com.beldavio.food.activities;

import android.view.View;

final class AddMenusSubmitClickListener implements View.OnClickListener {

    final AddMenusActivity activity;

    AddMenusSubmitClickListener(AddMenusActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onClick(View v) {
        AddMenusActivity.submitMenus(this.activity);
    }
}
