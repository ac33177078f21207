/*
 * Finishes the mark-location activity when its close button is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class MarkLocationCloseListener
  implements View.OnClickListener
{

    final MarkLocationActivity activity;

    MarkLocationCloseListener(MarkLocationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
