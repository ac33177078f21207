/*
 * Handles a click by passing two strings in turn to AddMenusActivity.addMenusFromInput: first the
 * name fixed at construction, then the content input's text.
 */
package com.beldavio.food.activities;

import android.view.View;

final class AddMenusNameClickListener implements View.OnClickListener {
    final AddMenusActivity activity;
    final String name;

    AddMenusNameClickListener(AddMenusActivity addMenusActivity, String menuName) {
        this.activity = addMenusActivity;
        this.name = menuName;
    }

    @Override
    public final void onClick(View view) {
        AddMenusActivity.addMenusFromInput(this.activity, this.name, false);
        // The input is read at click time, so edits made after the listener was built are
        // included.
        AddMenusActivity.addMenusFromInput(this.activity, this.activity.contentInput.getText().toString(), true);
    }
}
