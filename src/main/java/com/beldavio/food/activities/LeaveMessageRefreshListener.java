package com.beldavio.food.activities;

import com.beldavio.food.list.ListLoadListener;

/**
 * Pulling to refresh reloads the message list from the start.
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
    public final void onRefresh()
    {
        activity.listLoader.reload();
    }
}
