/*
 * Opens the more-dish screen through openMoreDish and then hides the soft keyboard, in that order,
 * when the view this listener is set on is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.util.AppUtils;

final class SharePhotoSetTagMoreDishListener implements View.OnClickListener
{
    SharePhotoSetTagMoreDishListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View v)
    {
        SharePhotoSetTagActivity.openMoreDish(this.activity);
        AppUtils.hideKeyboard(this.activity);
    }


    final SharePhotoSetTagActivity activity;
}
