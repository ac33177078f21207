/*
 * Click handler that closes the navigation screen by finishing its activity, whichever view raised
 * the click.
 */
package com.beldavio.food.activities;

import android.view.View;

final class NavigationFinishListener implements android.view.View.OnClickListener {
    final NavigationActivity activity;

    NavigationFinishListener(NavigationActivity navigationactivity) {
        super();
        activity = navigationactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
