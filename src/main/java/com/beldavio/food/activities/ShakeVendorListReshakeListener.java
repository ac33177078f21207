/*
 * On click, logs a reshake event and then asks the activity's shake helper to handle a shake, but
 * only when a helper is set.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;

final class ShakeVendorListReshakeListener implements View.OnClickListener
{
    ShakeVendorListReshakeListener(final ShakeVendorListActivity activity)
    {
        this.activity = activity;
    }

    
    @Override
    public final void onClick(final View v)
    {
        // Any exception from logging or from the helper is printed and swallowed, so a click never
        // throws out of this listener.
        try
        {
            // Logging
            Analytics.getInstance().logEvent("SHAKEVENDORLIST_RESHAKE", null);
            
            // Launch shake helper
            if (this.activity.shakeHelper != null)
            {
                this.activity.shakeHelper.handleShake();
            }
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    
    final ShakeVendorListActivity activity;
}
