package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.PanelState;

/**
 * Option button handler that toggles the vendor list panel based on its current state.
 */
final class ShakeVendorListOptionListener implements View.OnClickListener
{
    @Override
    public final void onClick(final View v)
    {
        // Logging
        Analytics.getInstance().logEvent("OPTION", null);
        
        // The state is read before acting, so EXPAND leads to collapsePanel and COLLECT leads to
        // expandPanel; any other state does nothing.
        if (this.activity.state == PanelState.EXPAND)
        {
            ShakeVendorListActivity.collapsePanel(this.activity);
        }
        else if (this.activity.state == PanelState.COLLECT)
        {
            ShakeVendorListActivity.expandPanel(this.activity);
        }        
    }
    
    
    ShakeVendorListOptionListener(final ShakeVendorListActivity activity)
    {
        this.activity = activity;
    }

    
    final ShakeVendorListActivity activity;
}
