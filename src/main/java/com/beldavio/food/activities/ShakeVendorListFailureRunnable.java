/*
 * Runs after a shake vendor request fails. It shows a toast with a message built from the
 * throwable, which falls back to a fixed string resource. It then dismisses the owner's loading
 * dialog and restarts shaking.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class ShakeVendorListFailureRunnable implements Runnable
{
    ShakeVendorListFailureRunnable(final ShakeVendorListTaskCallback owner, final Throwable error)
    {
        this.owner = owner;
        this.error = error;
    }


    @Override
    public final void run()
    {
        // Errors while building the message, showing the toast or dismissing the dialog are only
        // printed, so the shake restart after this block still runs.
        try
        {
            final String reason = AppUtils.getErrorMessage(this.owner.activity, this.error, R.string.shake_shakers_vendors_failed);
            AppUtils.showToast(this.owner.activity, reason);
            this.owner.adapter.dismissDialog();
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }

        //Restart shake
        this.owner.activity.startShake();
    }


    final ShakeVendorListTaskCallback owner;
    final Throwable error;
}
