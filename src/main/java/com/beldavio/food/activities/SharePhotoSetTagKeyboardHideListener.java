/*
 * Hides the soft keyboard for the owning tag activity when the view this listener is set on is
 * clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.util.AppUtils;

final class SharePhotoSetTagKeyboardHideListener implements View.OnClickListener 
{
    SharePhotoSetTagKeyboardHideListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View v)
    {
        AppUtils.hideKeyboard(this.activity);
    }


    final SharePhotoSetTagActivity activity;
}
