/*
 * Keeps the header's right button label in step with the edit mode of the page now shown. It reads
 * "cancel" in EDIT mode and "edit" in any other mode.
 */
package com.beldavio.food.activities;

import com.beldavio.food.EditMode;
import com.beldavio.food.R;
import com.beldavio.food.views.OnTabChangeListener;

final class HistoryTabListener
  implements OnTabChangeListener
{

    final HistoryActivity activity;

    HistoryTabListener(HistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onIndexChanged(int i)
    {
        // Screens without a right button skip the update entirely.
        if(activity.rightButton != null)
        {
            EditMode editmode;
            // Index 0 reads the vendor adapter and any other index reads the photo adapter,
            // matching the page numbers HistoryCheckChangeListener uses.
            if(i == 0)
                editmode = activity.vendorAdapter.getMode();
            else
                editmode = activity.photoAdapter.getMode();
            if(editmode == EditMode.EDIT)
                activity.rightButton.setText(R.string.header_butn_cancel);
            else
                activity.rightButton.setText(R.string.header_butn_edit);
        }
    }
}
