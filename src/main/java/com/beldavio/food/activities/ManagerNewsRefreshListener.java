package com.beldavio.food.activities;

import com.beldavio.food.list.ListLoadListener;

/**
 * Asks the list for the next page of news when the list wants more.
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
    public final void onLoad()
    {
        activity.adapter.notifyIfNeeded();
    }
}
