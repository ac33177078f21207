/*
 * Does nothing on click. Setting it makes the view clickable, so clicks stop at that view.
 */
package com.beldavio.food.activities;

import android.view.View;

final class NoOpClickListener
  implements android.view.View.OnClickListener
{

    final HistoryActivity activity;

    NoOpClickListener(HistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
