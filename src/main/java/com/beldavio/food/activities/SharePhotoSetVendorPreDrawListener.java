/*
 * Before a draw, stores the photo view's measured width and height on the vendor activity, then
 * calls initLayout once both sizes are set.
 */
package com.beldavio.food.activities;

import android.view.ViewTreeObserver;

final class SharePhotoSetVendorPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    SharePhotoSetVendorPreDrawListener(final SharePhotoSetVendorActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final boolean onPreDraw()
    {
        //Get size
        this.activity.photoWidth = this.activity.photoView.getMeasuredWidth();
        this.activity.photoHeight = this.activity.photoView.getMeasuredHeight();

        //Init the views
        SharePhotoSetVendorActivity.initLayout(this.activity);

        // Returning true lets the pending draw go ahead.
        return true;
    }


    final SharePhotoSetVendorActivity activity;
}
