/*
 * Close handler for the picture detail screen; a click finishes PictureDetailActivity without
 * reading the view.
 */
package com.beldavio.food.activities;

import android.view.View;

final class PictureDetailCloseListener implements android.view.View.OnClickListener {
    final PictureDetailActivity activity;

    PictureDetailCloseListener(PictureDetailActivity picturedetailactivity) {
        super();
        activity = picturedetailactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
