/*
 * Handles a vendor request started from ShakeVendorActivity, using its own LoadingDialog. onStart
 * records the activity's shakeRequestId and shows the dialog. Closing the dialog raises that id
 * through DismissCounterListener, so a result that arrives afterwards only closes the dialog and
 * is dropped. A current, non-empty result opens ShakeVendorListActivity; an empty result or an
 * error shows a toast.
 */
package com.beldavio.food.activities;

import android.content.Intent;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.PagedResult;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;

final class ShakeVendorTaskListener extends RequestCallback {
    final ShakeVendorActivity activity;
    /**
     * Value of shakeRequestId when this request started, compared with the live id to detect a
     * stale result.
     */
    int startCount = 0;
    LoadingDialog progressDialog;

    ShakeVendorTaskListener(ShakeVendorActivity activity) {
        this.activity = activity;
        this.progressDialog = new LoadingDialog(activity);
    }

    @Override
    public final void onStart() {
        this.startCount = activity.shakeRequestId;
        this.progressDialog
                .showDialogRes(R.string.shaking)
                .setOnDismissListener(new DismissCounterListener(this));
    }

    @Override
    public final void onSuccess(Object data) {
        // Example: the request starts at id 3, the user closes the dialog and the id becomes 4;
        // the later success sees 3 != 4 and only dismisses.
        if (startCount != activity.shakeRequestId) {
            this.progressDialog.dismissDialog();
        } else {
            PagedResult result = (PagedResult) data;
            if (result != null && result.getItems() != null && result.getItems().size() > 0) {
                Intent intent = new Intent(activity, ShakeVendorListActivity.class);
                intent.putExtra("EXTRA_VENDOR_BACKGROUND", activity.backgroundId);
                intent.putExtra("EXTRA_VENDOR_LIST", result);
                intent.putExtra("EXTRA_VENDOR_NOSHAKE", false);

                activity.startActivity(intent);
                this.progressDialog.dismissDialog();
            } else {
                this.progressDialog.dismissDialog();
                AppUtils.showToast(activity, R.string.shake_smae_no_vendor);
            }
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        if (startCount != activity.shakeRequestId) {
            this.progressDialog.dismissDialog();
        } else {
            this.progressDialog.dismissDialog();

            String message = AppUtils.getErrorMessage(
                    activity,
                    error,
                    R.string.shake_shakers_vendors_failed);

            AppUtils.showToast(activity, message);
        }
    }
}
