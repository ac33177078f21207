/*
 * Maps the checked transport radio button to the app-wide LeheApplication.travelMode, then asks
 * the navigation activity to rebuild its route.
 */
package com.beldavio.food.activities;

import android.widget.RadioGroup;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TravelMode;

final class NavigationTransportListener implements RadioGroup.OnCheckedChangeListener {
    final NavigationActivity activity;

    NavigationTransportListener(NavigationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        // An id matching none of the three buttons leaves travelMode unchanged, yet resetRoute
        // still runs.
        if(i == R.id.rbDriving)
            LeheApplication.travelMode = TravelMode.DRIVING;
        else if(i == R.id.rbTransit)
            LeheApplication.travelMode = TravelMode.TRANSIT;
        else if(i == R.id.rbWalking)
            LeheApplication.travelMode = TravelMode.WALKING;
        activity.resetRoute();
    }
}
