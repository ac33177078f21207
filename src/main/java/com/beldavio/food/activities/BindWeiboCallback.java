package com.beldavio.food.activities;

import android.content.Intent;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.AppUtils;

/**
 * The server has the token: a valid binding marks the account bound, tells the waiting share
 * (ACTION_BIND_SUCCEED) and closes the login page; otherwise the failure is shown.
 */
final class BindWeiboCallback extends RequestCallback {
    final BindWeiboActivity activity;

    BindWeiboCallback(BindWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.messageHelper.showDialogRes(R.string.authorize);
    }

    @Override
    public final void onSuccess(Object result) {
        activity.messageHelper.dismissDialog();
        if (Boolean.TRUE.equals(result)) {
            // The flag is set only after the server accepted the token.
            LeheApplication.filterParams.setWeiboBound(true);
            // Broadcast before finish, so the waiting share hears it while this screen still
            // exists.
            activity.sendBroadcast(new Intent("ACTION_BIND_SUCCEED"));
            activity.finish();
        } else {
            onFailure(null);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        activity.messageHelper.dismissDialog();
        AppUtils.showToast(activity, AppUtils.getErrorMessage(activity, error, R.string.authorize_failed));
    }
}
