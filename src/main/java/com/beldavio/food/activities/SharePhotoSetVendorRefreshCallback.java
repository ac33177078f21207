/*
 * Handles a list refresh request by telling the vendor activity's list adapter to refresh.
 */
package com.beldavio.food.activities;

import com.beldavio.food.list.ListLoadListener;

final class SharePhotoSetVendorRefreshCallback implements ListLoadListener
{
    SharePhotoSetVendorRefreshCallback(final SharePhotoSetVendorActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onRefresh()
    {
        this.activity.listAdapter.refresh();
    }


    final SharePhotoSetVendorActivity activity;
}
