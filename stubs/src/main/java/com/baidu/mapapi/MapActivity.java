// Stand-in for the Baidu map SDK's MapActivity: the Activity that hosts a MapView, tied to the
// shared BMapManager (which has nothing to set up here).
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {

    public boolean initMapActivity(BMapManager manager) {
        return manager != null;
    }

    protected abstract boolean isRouteDisplayed();
}
