/*
 * Acts exactly like the next listener: no vendor shows the no-vendor toast, and otherwise
 * openNextVendor is called. It logs the same SHARE_VENDOR_NEXT event, so analytics can't tell the
 * two taps apart.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class SharePhotoSetVendorSubmitListener implements View.OnClickListener
{
    SharePhotoSetVendorSubmitListener(final SharePhotoSetVendorActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View v)
    {
        if (this.activity.vendor == null)
        {
            AppUtils.showToast(this.activity, R.string.no_vendor);
        }
        else
        {
            //Logging
            Analytics.getInstance().logEvent("SHARE_VENDOR_NEXT", this.activity.vendor.getName());

            SharePhotoSetVendorActivity.openNextVendor(this.activity, this.activity.vendor);
        }
    }


    final SharePhotoSetVendorActivity activity;
}
