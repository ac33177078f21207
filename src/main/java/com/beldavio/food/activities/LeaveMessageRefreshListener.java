package com.beldavio.food.activities;

import com.beldavio.food.list.ListLoadListener;

/**
 * Asks the list for the next page of messages when the list wants more.
 */
final class LeaveMessageRefreshListener
  implements ListLoadListener
{

    final LeaveMessageActivity activity;

    LeaveMessageRefreshListener(LeaveMessageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoad()
    {
        activity.commentAdapter.notifyIfNeeded();
    }
}
