/*
 * Empties the keyword field of the owning SharePhotoSelectDishActivity each time the view this
 * listener is set on is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SharePhotoSelectDishClearListener implements View.OnClickListener
{
    SharePhotoSelectDishClearListener(final SharePhotoSelectDishActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View v)
    {
        this.activity.keywordEdit.setText("");
    }


    final SharePhotoSelectDishActivity activity;
}
