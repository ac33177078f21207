/*
 * Completes the panel collapse when its animation ends. The photo background is dimmed to alpha
 * 125 of 255. The list layout is set to the photo width at x 0 and moved up by slideOffset, and
 * its animation is cleared. The panel state then becomes COLLECT.
 */
package com.beldavio.food.activities;

import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

import com.beldavio.food.PanelState;

final class SharePhotoSetTagCollapseAnimationListener implements Animation.AnimationListener
{
    SharePhotoSetTagCollapseAnimationListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        //Change the alpha for background
        this.activity.photoImage.getBackground().setAlpha(125);
        this.activity.photoImage.postInvalidate();

        //Offset list layout
        final AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)this.activity.listLayout.getLayoutParams();
        params.width = this.activity.photoSize;
        params.x = 0;
        // Example: y 600 with slideOffset 200 ends at y 400; each collapse subtracts again, so it
        // is balanced only by the expand listener's matching y += slideOffset.
        params.y -= this.activity.slideOffset;
        this.activity.listLayout.setLayoutParams(params);
        this.activity.listLayout.clearAnimation();

        //Change the state
        this.activity.panelState = PanelState.COLLECT;
    }


    @Override
    public final void onAnimationRepeat(final Animation arg0)
    {
    }


    @Override
    public final void onAnimationStart(final Animation arg0)
    {
    }


    final SharePhotoSetTagActivity activity;
}
