/*
 * Handles keys on the loading dialog. On Back it calls the owning activity's own shake method
 * (startShake, resumeShake or setShakeFree), calls cancel(true) on its vendorTask or shakeTask if
 * one exists, and then cancels the dialog.
 */
package com.beldavio.food.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.beldavio.food.activities.ShakeActivity;
import com.beldavio.food.activities.ShakeVendorActivity;
import com.beldavio.food.activities.ShakeVendorListActivity;

final class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {
	final LoadingDialog owner;
	LoadingDialogKeyListener(LoadingDialog dialog) {
		this.owner = dialog;
	}

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Checked in this order; for an activity of any other type, only the dialog is
                // cancelled.
                if (owner.activity instanceof ShakeVendorListActivity) {
                    ((ShakeVendorListActivity) owner.activity).startShake();
                    if ((((ShakeVendorListActivity) owner.activity).vendorTask != null)) {
                        ((ShakeVendorListActivity) owner.activity).vendorTask.cancel(true);
                    }
                } else if (owner.activity instanceof ShakeVendorActivity) {
                    ((ShakeVendorActivity) owner.activity).resumeShake();

                    if (((ShakeVendorActivity) owner.activity).shakeTask != null) {
                        ((ShakeVendorActivity) owner.activity).shakeTask.cancel(true);
                    }

                } else if (owner.activity instanceof ShakeActivity) {
                    ((ShakeActivity) owner.activity).setShakeFree();

                    if ((((ShakeActivity) owner.activity).vendorTask != null)) {
                        ((ShakeActivity) owner.activity).vendorTask.cancel(true);
                    }
                }

                dialog.cancel();
            }

        } catch (Exception e) {
            // An exception from the activity calls is logged, and in that case the dialog is not
            // cancelled.
            e.printStackTrace();
        }

        // Returns true for every key, Back or not, so the dialog consumes all key events and its
        // default Back handling never runs.
        return true;

    }
}
