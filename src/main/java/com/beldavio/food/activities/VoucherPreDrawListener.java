/*
 * Pre-draw hook that passes the voucher container's window position to showRookieTip, reaching the
 * activity and container through the load listener that created it.
 */
package com.beldavio.food.activities;

import android.view.ViewTreeObserver;

final class VoucherPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final VoucherImageLoadListener holder;

    VoucherPreDrawListener(VoucherImageLoadListener loadListener) {
        this.holder = loadListener;
    }

    @Override
    public final boolean onPreDraw() {
        // pendingFlag is shared with LayoutPreDrawListener, so whichever hook first finds it false
        // shows the tip.
        if(!this.holder.activity.pendingFlag) {
            this.holder.activity.pendingFlag = true;
            int[] location = new int[2];
            this.holder.view.getLocationInWindow(location);
            this.holder.activity.showRookieTip(this.holder.activity.rookieId, this.holder.view, location);
        }

        return true;
    }
}
