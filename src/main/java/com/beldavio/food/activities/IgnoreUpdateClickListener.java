package com.beldavio.food.activities;

import android.content.DialogInterface;

import com.beldavio.food.util.AppUtils;

/**
 * "不再提示" of the update dialog: stores the offered version code, so that version is not offered
 * again.
 */
final class IgnoreUpdateClickListener implements DialogInterface.OnClickListener {
    final ShakeActivity activity;
    /**
     * The version code of the update offered when the dialog was built.
     */
    final int versionCode;

    IgnoreUpdateClickListener(ShakeActivity activity, int versionCode) {
        this.activity = activity;
        this.versionCode = versionCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The stored code is saved whatever the value of which.
        AppUtils.saveVersionCode(activity, versionCode);
    }
}
