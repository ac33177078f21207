/*
 * Sends the photo through the static SharePhotoSetTagActivity.sendPhoto for the owning activity
 * when the view this listener is set on is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SharePhotoSetTagConfirmListener implements View.OnClickListener
{
    SharePhotoSetTagConfirmListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View v)
    {
        SharePhotoSetTagActivity.sendPhoto(this.activity);
    }


    final SharePhotoSetTagActivity activity;
}
