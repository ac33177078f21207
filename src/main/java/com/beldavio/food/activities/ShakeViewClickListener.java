/*
 * Forwards a click to ShakeActivity.onClick, passing the view captured at construction instead of
 * the one the event reports.
 */
package com.beldavio.food.activities;

import android.view.View;

final class ShakeViewClickListener implements View.OnClickListener {
    final ShakeActivity activity;
    final View view;

    ShakeViewClickListener(ShakeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        activity.onClick(this.view);
    }
}
