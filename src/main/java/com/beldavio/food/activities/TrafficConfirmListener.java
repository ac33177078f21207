/*
 * Dialog button listener for the navigation screen with an empty onClick, so the button it is
 * attached to runs no extra code.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

final class TrafficConfirmListener implements android.content.DialogInterface.OnClickListener {
    final NavigationActivity activity;

    TrafficConfirmListener(NavigationActivity navigationactivity) {
        super();
        activity = navigationactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
