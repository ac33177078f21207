/*
 * Turns an Enter key press in the field into a click on the activity's confirm button.
 */
package com.beldavio.food.activities;

import android.view.KeyEvent;
import android.view.View;

final class SharePhotoSetTagEnterKeyListener implements View.OnKeyListener
{
    SharePhotoSetTagEnterKeyListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event)
    {
        // The action runs only on the key-down event, so one press clicks once.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            this.activity.confirmButton.performClick();
        }
        // Returning false leaves the key event unconsumed, so the view's own Enter handling still
        // runs after the click.
        return false;
    }


    final SharePhotoSetTagActivity activity;
}
