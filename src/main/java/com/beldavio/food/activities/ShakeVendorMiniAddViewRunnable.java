/*
 * Appends one vendor row to the mini activity's list and fades it in with
 * AlphaAnimations.fadeIn(300). When the row is the last of its batch and the activity's
 * mayHaveMore flag is set, the load-more row is shown with the same animation.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.view.animation.Animation;

import com.beldavio.food.util.AlphaAnimations;

import java.util.List;

final class ShakeVendorMiniAddViewRunnable implements Runnable
{
    ShakeVendorMiniAddViewRunnable(final ShakeVendorMiniActivity activity, final View view, final int index, final List vendors)
    {
        this.activity = activity;
        this.view = view;
        this.index = index;
        this.vendors = vendors;
    }


    @Override
    public final void run()
    {
        this.activity.listLayout.addView(this.view);

        //Set animation
        final Animation animation = AlphaAnimations.fadeIn(300);
        this.view.startAnimation(animation);

        //If this is last vendor and may have more, show the loadmore button
        if (this.index == this.vendors.size() - 1 && this.activity.mayHaveMore)
        {
            this.activity.loadMoreLayout.setVisibility(View.VISIBLE);
            this.activity.loadMoreLayout.startAnimation(animation);
        }
    }


    final ShakeVendorMiniActivity activity;
    final View view;
    final int index;
    final List vendors;
}
