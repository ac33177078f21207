package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

/**
 * Runs when a shake has no location to use: shows the search_no_location toast, closes the loading
 * dialog and makes shaking possible again.
 */
final class NoLocationTask implements Runnable {
    final ShakeActivity activity;

    NoLocationTask(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppUtils.showToast(activity, R.string.search_no_location);
        activity.loadingDialog.dismissDialog();
        activity.setShakeFree(); //activate shake
    }
}
