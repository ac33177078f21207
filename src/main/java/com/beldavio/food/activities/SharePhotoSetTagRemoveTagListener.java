/*
 * Removes the clicked tag view from its parent. When the view's tag holds a check box, it unchecks
 * that box so the linked choice no longer shows as picked.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

final class SharePhotoSetTagRemoveTagListener implements View.OnClickListener
{
    SharePhotoSetTagRemoveTagListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }
    
    
    @Override
    public final void onClick(final View v)
    {
        // A parent that is not a ViewGroup or a tag that is not a CheckBox throws, and the
        // exception is only printed.
        try
        {
            ((ViewGroup)v.getParent()).removeView(v);
            if (v.getTag() != null)
            {
                ((CheckBox)v.getTag()).setChecked(false);
            }
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }
    }


    final SharePhotoSetTagActivity activity;
}
