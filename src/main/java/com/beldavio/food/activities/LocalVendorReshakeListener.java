/*
 * Treats a button click as a shake by calling shakeDetector.handleShake(). With no detector the
 * click is ignored and no RECOMMEND_RESHAKE event is logged.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;

final class LocalVendorReshakeListener
  implements View.OnClickListener
{

    final LocalVendorActivity activity;

    LocalVendorReshakeListener(LocalVendorActivity localvendoractivity)
    {
        activity = localvendoractivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.shakeDetector != null)
        {
            Analytics.getInstance().onEvent("RECOMMEND_RESHAKE", null);
            activity.shakeDetector.handleShake();
        }
    }
}
