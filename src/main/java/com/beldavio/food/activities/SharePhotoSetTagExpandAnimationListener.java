/*
 * Completes the panel expand when its animation ends. The photo background goes back to full
 * alpha, 255. The list layout is set to the photo width at x 0, made shorter and moved down by
 * slideOffset, and its animation is cleared. The panel state then becomes EXPAND.
 */
package com.beldavio.food.activities;

import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

import com.beldavio.food.PanelState;

final class SharePhotoSetTagExpandAnimationListener implements Animation.AnimationListener
{
    SharePhotoSetTagExpandAnimationListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        //Change the alpha for background
        this.activity.photoImage.getBackground().setAlpha(255);
        this.activity.photoImage.postInvalidate();

        //Offset list layout
        final AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)this.activity.listLayout.getLayoutParams();
        params.width = this.activity.photoSize;
        // Example: height 800 and y 400 with slideOffset 200 become height 600 and y 600, so the
        // list's bottom edge stays at 1200.
        params.height -= this.activity.slideOffset;
        params.x = 0;
        params.y += this.activity.slideOffset;
        this.activity.listLayout.setLayoutParams(params);
        this.activity.listLayout.clearAnimation();

        //Change the state
        this.activity.panelState = PanelState.EXPAND;
    }


    @Override
    public final void onAnimationRepeat(final Animation arg0)
    {
    }


    @Override
    public final void onAnimationStart(final Animation animation)
    {
    }


    final SharePhotoSetTagActivity activity;
}
