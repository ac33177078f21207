package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.AppUtils;

import java.util.ArrayList;

/**
 * One page of discovery items: it is added to the pager in front of the "next" page and shown.
 * Shaking is held while the page loads.
 */
final class DiscoveryLoadListener extends RequestCallback {
    final DiscoveryActivity activity;

    DiscoveryLoadListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        // Every success and failure path ends in resumeListing, which frees shaking again.
        activity.shakeDetector.setBusy();
    }

    @Override
    public final void onSuccess(Object result) {
        ArrayList list = (ArrayList) result;
        // The items are replaced even by an empty or null result.
        activity.items = list;
        if (list == null || list.size() <= 0) {
            // Only an empty first page says there is nothing nearby.
            if (activity.pageOffset == 0) {
                activity.noMessageView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.noMessageView.setVisibility(View.GONE);
            // The offset counts items, not pages: two pages of 12 items make it 24.
            activity.pageOffset += list.size();
            View page = DiscoveryActivity.createPageView(activity, list);
            View next = DiscoveryActivity.getNextView(activity);
            // Removing and re-adding next keeps it the last child, after the new page.
            activity.pager.removeView(next);
            activity.pager.addView(page);
            activity.pager.addView(next);
            // A short page is the last one, so no "next" page follows it.
            DiscoveryActivity.setNextViewVisibility(activity,
                    list.size() < activity.itemsPerPage ? View.GONE : View.VISIBLE);
            // childCount - 2 is the page just added: with [p1, p2, next] this selects index 1.
            activity.pager.setCurrentItem(activity.pager.getChildCount() - 2);
        }
        activity.resumeListing();
    }

    @Override
    public final void onFailure(Throwable error) {
        // pageOffset is left unchanged, so the next load asks for the same items again.
        AppUtils.showToast(activity, AppUtils.getErrorMessage(activity, error, 0));
        activity.resumeListing();
    }
}
