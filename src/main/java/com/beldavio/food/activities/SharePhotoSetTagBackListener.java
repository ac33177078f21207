/*
 * Logs a back event with the vendor's name and then finishes the tag activity; the vendor is read
 * before finish, so it must not be null.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;

final class SharePhotoSetTagBackListener implements View.OnClickListener
{
    SharePhotoSetTagBackListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View v)
    {
        //Logging
        Analytics.getInstance().logEvent("SHARE_TAG_BACK", this.activity.vendor.getName());
        
        this.activity.finish();
    }


    final SharePhotoSetTagActivity activity;
}
