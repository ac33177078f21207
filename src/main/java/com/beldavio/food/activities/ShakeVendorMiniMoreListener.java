/*
 * Asks for the next page only when the mini activity says more may exist and no load is running,
 * so taps during a load are ignored.
 */
package com.beldavio.food.activities;

import android.view.View;

final class ShakeVendorMiniMoreListener implements View.OnClickListener
{
    ShakeVendorMiniMoreListener(final ShakeVendorMiniActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View v)
    {
        if (this.activity.mayHaveMore && !this.activity.loadingInProgress)
        {
            ShakeVendorMiniActivity.loadMore(this.activity);
        }
    }


    final ShakeVendorMiniActivity activity;
}
