/*
 * Handles a choice in a share dialog. It looks up the chosen ShareType by position, picks a
 * bitmap, and shares the activity's vendor with the Dinner scene through the activity's share
 * helper.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.R;
import com.beldavio.food.util.BitmapUtils;
import com.beldavio.food.util.ShareScene;
import com.beldavio.food.util.ShareType;

import java.util.List;

final class DinnerDialogClickListener implements DialogInterface.OnClickListener{

    final ShakeVendorActivity activity;
    final List items;

    DinnerDialogClickListener(ShakeVendorActivity shakeVendorActivity, List shareTypes) {
        this.activity = shakeVendorActivity;
        this.items = shareTypes;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Negative which values are DialogInterface button ids, not list positions, so only list
        // selections share anything.
        if(which >= 0) {
            try {
                ShareType shareType = (ShareType)this.items.get(which);
                Bitmap bitmap = activity.shareBitmap;
                // Falls back to a bundled drawable until some vendor image has been stored as the
                // share bitmap.
                if(bitmap == null) {
                    bitmap = BitmapUtils.decodeResource(this.activity, R.drawable.weixin_default);
                }

                activity.shareHelper.shareTo(this.activity, ShareScene.Dinner, shareType, this.activity.vendor, bitmap, null);
                // Only the Weixin choice is reported to analytics.
                if(shareType == ShareType.Weixin) {
                    Analytics.getInstance().onEvent("SHAKEVENDOR_DINNER_WEIXIN", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
