/*
 * Closes the owning SharePhotoSelectDishActivity by calling finish on it each time the view this
 * listener is set on is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SharePhotoSelectDishCloseListener implements View.OnClickListener
{
    SharePhotoSelectDishCloseListener(final SharePhotoSelectDishActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View v)
    {
        this.activity.finish();
    }


    final SharePhotoSelectDishActivity activity;
}
