/*
 * Watches a text field and, whenever its new text contains any of the activity's separator
 * characters, passes the whole text of contentInput to AddMenusActivity.addMenusFromInput.
 */
package com.beldavio.food.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class AddMenusSearchWatcher implements TextWatcher {
    final AddMenusActivity activity;

    AddMenusSearchWatcher(AddMenusActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Null or empty text skips the scan. The call fires once per matching pair, so with
        // separators ",;" and text "a,b," the comma matches twice and addMenusFromInput runs
        // twice.
        if (!TextUtils.isEmpty(charsequence)) {
            char ac[] = activity.separators.toCharArray();
            char ac1[] = charsequence.toString().toCharArray();
            for (int l = 0; l < ac.length; l++) {
                for (int i1 = 0; i1 < ac1.length; i1++)
                    if (ac[l] == ac1[i1])
                        AddMenusActivity.addMenusFromInput(activity, activity.contentInput.getText().toString(), true);

            }

        }
    }
}
