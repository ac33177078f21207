/*
 * Finishes a profile refresh. It shows the message list, passes it the new data and sets the
 * empty-state layout by data size. It then resets SearchCondition.OPTION_ONE in MY mode, or fills
 * a blank header from a Restaurant attached to the data. The finally block dismisses the task
 * runner's dialog in every case, including after an exception.
 */
package com.beldavio.food.activities;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.food.R;
import com.beldavio.food.model.ExtraList;
import com.beldavio.food.model.Restaurant;
import com.beldavio.food.model.SearchCondition;
import com.beldavio.food.util.AppUtils;

import java.util.Collection;

final class ProfileLoadCompleteRunnable implements Runnable {
    final ProfileActivity activity;
    final Collection data;

    ProfileLoadCompleteRunnable(ProfileActivity profileActivity, Collection collection) {
        this.activity = profileActivity;
        this.data = collection;
    }

    @Override
    public final void run() {
        try {
            this.activity.messageList.setVisibility(View.VISIBLE);
            if (activity.profileType == ProfileMode.MY) {
                // Only MY mode passes footer text for the no-more state
                // (pull_to_loadmore_nomore_search); other modes pass null.
                activity.messageList.onRefreshComplete(true, data,
                        null, activity.getString(R.string.pull_to_loadmore_nomore_search));
            } else {
                activity.messageList.onRefreshComplete(true, data, null, null);
            }
            // Null or empty data shows noMessageLayout. For example, size 0 shows it, while size 3
            // hides it and reveals vendorLine.
            if ((this.data == null) || (this.data.size() <= 0)) {
                this.activity.noMessageLayout.setVisibility(View.VISIBLE);
            } else {
                this.activity.noMessageLayout.setVisibility(View.GONE);
                activity.findViewById(R.id.vendorLine).setVisibility(View.VISIBLE);
            }
            if (activity.profileType == ProfileMode.MY) {
                SearchCondition.OPTION_ONE = 0;
            } else if ((this.data instanceof ExtraList)
                    && (((ExtraList) this.data).getExtra() instanceof Restaurant)) {
                // The header is filled only while avatarUrl is empty, so one already set is kept.
                // District goes to nickname and shopId goes to avatarUrl before updateHeader
                // redraws.
                Restaurant mRestaurant = (Restaurant) ((ExtraList) this.data).getExtra();
                if (TextUtils.isEmpty(activity.avatarUrl)) {
                    activity.nickname = mRestaurant.getDistrict();
                    activity.avatarUrl = mRestaurant.getShopId();
                    activity.updateHeader(activity.profileType);
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            e.printStackTrace();
            return;
        } finally {
            activity.taskRunner.dismissDialog();
        }
    }
}
