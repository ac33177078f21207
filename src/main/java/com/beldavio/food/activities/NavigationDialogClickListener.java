package com.beldavio.food.activities;

import android.content.DialogInterface;

/**
 * Dialog button listener for NavigationActivity; pressing the button runs no code of its own.
 */
final class NavigationDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final NavigationActivity activity;

    NavigationDialogClickListener(NavigationActivity navigationactivity) {
        super();
        activity = navigationactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
