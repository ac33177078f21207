/*
 * Switches the share layout between visible and gone on each click; a layout that is invisible
 * counts as not visible, so it becomes visible.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SharePhotoSetTagPanelToggleListener implements View.OnClickListener
{
    SharePhotoSetTagPanelToggleListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View v)
    {
        if (this.activity.shareLayout.getVisibility() == View.VISIBLE)
        {
            this.activity.shareLayout.setVisibility(View.GONE);
        }
        else
        {
            this.activity.shareLayout.setVisibility(View.VISIBLE);
        }
    }


    final SharePhotoSetTagActivity activity;
}
