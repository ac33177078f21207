/*
 * Calls openMoreDish for the tag activity when clicked; it makes the same call as the more-dish
 * listener but leaves the keyboard as it is.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SharePhotoSetTagRefreshListener implements View.OnClickListener
{
    SharePhotoSetTagRefreshListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View v)
    {
        SharePhotoSetTagActivity.openMoreDish(this.activity);
    }


    final SharePhotoSetTagActivity activity;
}
