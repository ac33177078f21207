/*
 * Pre-draw hook that reads the view's position in the window once the view is laid out, then calls
 * showRookieTip with the activity's rookieId, the view and that position.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.view.ViewTreeObserver;

final class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ShakeVendorActivity activity;
    final View view;

    LayoutPreDrawListener(ShakeVendorActivity shakeVendorActivity, View view) {
        this.activity = shakeVendorActivity;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        // pendingFlag lives on the activity and is shared with VoucherPreDrawListener, so only the
        // first pass that finds it false shows the tip.
        if(!this.activity.pendingFlag) {
            this.activity.pendingFlag = true;
            int[] location = new int[2];
            this.view.getLocationInWindow(location);
            this.activity.showRookieTip(this.activity.rookieId, this.view, location);
        }

        // Returning true lets the frame draw. The listener stays registered, and the flag makes
        // later passes skip.
        return true;
    }
}
