/*
 * Sends each click to MarkLocationActivity.saveLocation for the activity given at construction.
 */
package com.beldavio.food.activities;

import android.view.View;

final class MarkLocationConfirmListener
  implements View.OnClickListener
{

    final MarkLocationActivity activity;

    MarkLocationConfirmListener(MarkLocationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        MarkLocationActivity.saveLocation(activity);
    }
}
