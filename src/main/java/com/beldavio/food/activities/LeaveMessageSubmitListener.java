/*
 * Sends each click to LeaveMessageActivity.submitMessage for the activity given at construction.
 */
package com.beldavio.food.activities;

import android.view.View;

final class LeaveMessageSubmitListener
  implements android.view.View.OnClickListener
{

    final LeaveMessageActivity activity;

    LeaveMessageSubmitListener(LeaveMessageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        LeaveMessageActivity.submitMessage(activity);
    }
}
