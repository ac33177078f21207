/*
 * Finishes the history activity when its close button is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class HistoryCloseClickListener
  implements View.OnClickListener
{

    final HistoryActivity activity;

    HistoryCloseClickListener(HistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
