package com.beldavio.food.activities;

import android.location.Location;

import com.beldavio.food.TestDevice;
import com.beldavio.food.loc.LocationHelper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Waits like TestDevice.waitFor, and also lets the screens' delayed posts (minimum dialog time, fade-ins) fall due. */
final class ScreenWait {
    /**
     * Each poll first idles the main looper for 100 ms of clock time, so posts delayed by that
     * much can run before done is checked.
     */
    static void settle(BooleanSupplier done) {
        TestDevice.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /** The app's current position: the device's (as its location request keeps it) or none yet. */
    static void knownPosition(boolean known) {
        // A Location whose coordinates are never set reads as 0,0. Saving it as the current type
        // stands for no position yet.
        Location here = new Location("gps");
        if (known) {
            here.setLatitude(TestDevice.LAT);
            here.setLongitude(TestDevice.LON);
        }
        LocationHelper.saveLocation(here, LocationHelper.typeCurrent);
    }
}
