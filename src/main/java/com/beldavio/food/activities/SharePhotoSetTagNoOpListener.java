/*
 * Does nothing on click; setting it still makes the view clickable, so that view takes the taps
 * instead of passing them on.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SharePhotoSetTagNoOpListener implements View.OnClickListener
{
    SharePhotoSetTagNoOpListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View v)
    {
    }


    final SharePhotoSetTagActivity activity;
}
