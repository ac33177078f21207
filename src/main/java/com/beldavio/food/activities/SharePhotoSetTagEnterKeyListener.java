package com.beldavio.food.activities;

import android.view.KeyEvent;
import android.view.View;

/**
 * Makes the Enter key act as a tap on the confirm button.
 */
final class SharePhotoSetTagEnterKeyListener implements View.OnKeyListener
{
    SharePhotoSetTagEnterKeyListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event)
    {
        // The action is not limited to the key-down event, so one press can click twice.
        if (keyCode == KeyEvent.KEYCODE_ENTER)
        {
            this.activity.confirmButton.performClick();
        }
        // Returning false leaves the key event unconsumed.
        return false;
    }


    final SharePhotoSetTagActivity activity;
}
