/*
 * Sends each click to HistoryActivity.toggleEditMode for the activity given at construction.
 */
package com.beldavio.food.activities;

import android.view.View;

final class HistoryEditClickListener
  implements View.OnClickListener
{

    final HistoryActivity activity;

    HistoryEditClickListener(HistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        HistoryActivity.toggleEditMode(activity);
    }
}
