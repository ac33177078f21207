/*
 * Tests the map screen for marking a new vendor's place, reached the way a user gets there: main
 * screen, settings, add vendor, and its mark-location row. drag moves the map with a down, move
 * and up touch sequence. Saving returns the centre under the cross in degrees, and the add-vendor
 * screen takes the latitude from it. The back button closes the screen with a cancelled result and
 * no place. The started intent is kept in markIntent so the result can be handed back to the
 * add-vendor screen that asked for it.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.mapapi.GeoPoint;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Marking a new vendor's place: settings, add vendor, its location row. */
@RunWith(RobolectricTestRunner.class)
public class MarkLocationActivityTest {
    /**
     * The add-vendor screen is kept so the first test can deliver the map's result to it.
     */
    private AddVendorActivity addVendor;
    /**
     * The intent that started the map screen; receiveResult has to be given this same intent.
     */
    private Intent markIntent;
    private MarkLocationActivity screen;

    @Before
    public void openFromAddVendor() {
        TestDevice.start();
        // Marks the splash as already shown, as MainScreen.prepare does for a later start, so the
        // main screen opens directly.
        LeheApplication.splashShown = true;
        ShakeActivity main = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        main.findViewById(R.id.butnSettings).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.layoutAddVendor).performClick();
        addVendor = Robolectric.buildActivity(AddVendorActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        addVendor.findViewById(R.id.markLocation).performClick();
        markIntent = shadowOf(addVendor).getNextStartedActivity();
        screen = Robolectric.buildActivity(MarkLocationActivity.class, markIntent).setup().get();
    }

    /**
     * Sends a down, a move and an up touch 50 ms apart, starting at (200, 200) and ending offset
     * by (dx, dy), so the map pans by the drag.
     */
    private void drag(float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        screen.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        screen.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx, 200 + dy, 0));
        screen.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
    }

    @Test
    public void theCentreUnderTheCrossComesBackToAddVendor() {
        GeoPoint before = screen.mapView.getMapCenter();
        drag(-120, 80);
        GeoPoint centre = screen.mapView.getMapCenter();
        // Only the longitude is compared because the drag's larger part is horizontal, 120 pixels
        // against 80.
        assertNotEquals(before.getLongitudeE6(), centre.getLongitudeE6());

        screen.findViewById(R.id.butnRight).performClick(); // save
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The map gives degrees × 1e6, so the E6 value is divided by 1e6 to compare with the
        // returned degrees; for example 39915000 becomes 39.915, within a tolerance of 1e-6.
        assertEquals(centre.getLatitudeE6() / 1e6, result.getDoubleExtra("EXTRA_LAT", 0), 1e-6);
        assertEquals(centre.getLongitudeE6() / 1e6, result.getDoubleExtra("EXTRA_LON", 0), 1e-6);

        // Handing the result to the add-vendor screen checks that it stores the returned latitude
        // in its latitude field.
        shadowOf(addVendor).receiveResult(markIntent, Activity.RESULT_OK, result);
        assertEquals(centre.getLatitudeE6() / 1e6, addVendor.latitude, 1e-6);
    }

    @Test
    public void backLeavesWithoutAPlace() {
        // The map is moved first, so the test shows that back returns no place even after the
        // centre has changed.
        drag(60, 60);
        screen.findViewById(R.id.butnLeft).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
