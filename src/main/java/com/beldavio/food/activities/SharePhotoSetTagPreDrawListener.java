/*
 * Before a draw, stores the base layout's measured width as photoSize and its measured height as
 * screenHeight, then lays out the photo area using them.
 */
package com.beldavio.food.activities;

import android.view.ViewTreeObserver;

final class SharePhotoSetTagPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    SharePhotoSetTagPreDrawListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final boolean onPreDraw()
    {
        this.activity.photoSize = this.activity.baseLayout.getMeasuredWidth();
        this.activity.screenHeight = this.activity.baseLayout.getMeasuredHeight();
        SharePhotoSetTagActivity.initPhotoLayout(this.activity);
        // Returning true lets the pending draw go ahead.
        return true;
    }


    final SharePhotoSetTagActivity activity;
}
