/*
 * Makes the tag activity's search field show its cursor again when the view this listener is set
 * on is clicked; the text is left as it is.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SharePhotoSetTagCursorListener implements View.OnClickListener
{
    SharePhotoSetTagCursorListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View v)
    {
        this.activity.searchEdit.setCursorVisible(true);
        
    }


    final SharePhotoSetTagActivity activity;
}
