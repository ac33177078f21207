/*
 * Switches Weibo sharing on a tap, after logging an event with the vendor's name. When
 * weiboChecked is set, the option is deselected. Otherwise shareTo is started with
 * ShareScene.Other, ShareType.Weibo and null for the other three arguments.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.util.ShareScene;
import com.beldavio.food.util.ShareType;

final class SharePhotoSetTagWeiboShareListener implements View.OnClickListener
{
    SharePhotoSetTagWeiboShareListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View v)
    {
        //Logging
        Analytics.getInstance().logEvent("SHARE_TAG_WEIBO", this.activity.vendor.getName());

        if (this.activity.weiboChecked) this.activity.deselectWeibo();
        else this.activity.shareHelper.shareTo(this.activity, ShareScene.Other, ShareType.Weibo, null, null, null);
    }


    final SharePhotoSetTagActivity activity;
}
