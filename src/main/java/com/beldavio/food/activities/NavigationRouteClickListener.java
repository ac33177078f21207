/*
 * Click handler that asks the navigation activity to show its traffic information; the clicked
 * view is not read.
 */
package com.beldavio.food.activities;

import android.view.View;

final class NavigationRouteClickListener implements android.view.View.OnClickListener {
    final NavigationActivity activity;

    NavigationRouteClickListener(NavigationActivity navigationactivity) {
        super();
        activity = navigationactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showTrafficInfo();
    }
}
