/*
 * Finishes the leave-message activity when its close button is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class LeaveMessageCloseListener
  implements View.OnClickListener
{

    final LeaveMessageActivity activity;

    LeaveMessageCloseListener(LeaveMessageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
