/*
 * Switches Tencent-type sharing on a tap, after logging an event with the vendor's name. When
 * qqChecked is set, the option is deselected. Otherwise shareTo is started with ShareScene.Other,
 * ShareType.Tencent and null for the other three arguments.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.util.ShareScene;
import com.beldavio.food.util.ShareType;

final class SharePhotoSetTagQqShareListener implements View.OnClickListener
{
    SharePhotoSetTagQqShareListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View v)
    {
        //Logging
        Analytics.getInstance().logEvent("SHARE_TAG_QQ", this.activity.vendor.getName());

        if (this.activity.qqChecked) this.activity.deselectQq();
        else this.activity.shareHelper.shareTo(this.activity, ShareScene.Other, ShareType.Tencent, null, null, null);
    }


    final SharePhotoSetTagActivity activity;
}
