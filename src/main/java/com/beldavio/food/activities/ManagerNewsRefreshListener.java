package com.beldavio.food.activities;

import com.beldavio.food.list.ListLoadListener;

/**
 * Refreshing reloads the news list from the start.
 */
final class ManagerNewsRefreshListener
  implements ListLoadListener
{

    final ManagerNewsActivity activity;

    ManagerNewsRefreshListener(ManagerNewsActivity managernewsactivity)
    {
        activity = managernewsactivity;
    }

    @Override
    public final void onRefresh()
    {
        activity.listLoader.reload();
    }
}
