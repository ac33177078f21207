/*
 * Key listener that starts a search when the Enter key goes down on the view it is attached to.
 */
package com.beldavio.food.activities;

import android.view.KeyEvent;
import android.view.View;

final class SearchEnterKeyListener implements View.OnKeyListener {

    final SearchActivity activity;

    SearchEnterKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the down event searches, so one press searches once.
            SearchActivity.startSearch(this.activity);
        }
        // Returning false leaves the event unconsumed, so the view's default Enter handling still
        // runs.
        return false;
    }
}
