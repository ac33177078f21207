/*
 * Switches the history pager when the checked radio button changes: butnVendor shows page 0, and
 * any other id shows page 1.
 */
package com.beldavio.food.activities;

import android.widget.RadioGroup;

import com.beldavio.food.R;

final class HistoryCheckChangeListener
  implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final HistoryActivity activity;

    HistoryCheckChangeListener(HistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        boolean flag = true;
        int i1;
        // Any other id goes to page 1, including -1, which RadioGroup sends when the selection is
        // cleared.
        if(i == R.id.butnVendor)
            i1 = 0;
        else
            i1 = 1;
        activity.pager.setCurrentPage(i1, flag);
    }
}
