/*
 * Finishes the shake-history activity when its close button is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class HistoryShakedCloseListener
  implements View.OnClickListener
{

    final HistoryShakedActivity activity;

    HistoryShakedCloseListener(HistoryShakedActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
