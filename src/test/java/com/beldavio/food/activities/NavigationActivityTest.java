/*
 * Opens the route screen the way the app does, through ActivityLauncher.openNavigation from the
 * main screen, and checks what it draws on the map. Setup starts the main screen, waits for the
 * current city, and fetches vendor 1001, whose location becomes the destination. The tests cover
 * several cases: the overlay each travel mode adds, walking chosen for a short distance, no route
 * when the city is missing, and finishing when the coordinates are 0,0. They also check that a
 * walking route starts at the device's converted fix and ends at the destination pin.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.TravelMode;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The route to a vendor, opened as the vendor page opens it (ActivityLauncher.openNavigation). */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
    /**
     * main launches every route screen; vendor is fetched in setup and may be replaced by a test
     * before open is called.
     */
    private ShakeActivity main;
    private Food vendor;

    @Before
    public void startWithAVendor() throws Exception {
        TestDevice.start();
        // Set before the main screen is built, so the flag is already in place during its setup.
        LeheApplication.splashShown = true;
        main = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        // The city is filled in asynchronously; the second test clears it again to test transit
        // without a city.
        TestDevice.waitFor(() -> LeheApplication.currentCity != null);
        vendor = ShakeApi.getInstance(main).fetchVendorDetail("1001", "0");
    }

    private NavigationActivity open(double lat, double lon, int distance) {
        ActivityLauncher.openNavigation(main, vendor, lat, lon, vendor.getNickname(), distance);
        // openNavigation only records an intent on the main screen's shadow; building an activity
        // from that intent is what actually runs the route screen.
        return Robolectric.buildActivity(NavigationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static boolean shows(NavigationActivity screen, Object overlay) {
        // A null overlay counts as not shown, so each wait keeps polling until the screen has both
        // created the overlay and added it to the map.
        return overlay != null && screen.mapView.getOverlays().contains(overlay);
    }

    @Test
    public void eachTravelModeDrawsItsRouteAndTheTrafficTipShows() {
        NavigationActivity screen = open(vendor.getLocation().getLatitude(), vendor.getLocation().getLongitude(), 1500);
        screen.findViewById(R.id.rbTransit).performClick();
        TestDevice.waitFor(() -> shows(screen, screen.transitOverlay));
        screen.findViewById(R.id.rbDriving).performClick();
        TestDevice.waitFor(() -> shows(screen, screen.drivingOverlay));
        // Switching to driving has removed the transit overlay from the map.
        assertFalse(shows(screen, screen.transitOverlay));
        screen.findViewById(R.id.rbWalking).performClick();
        TestDevice.waitFor(() -> shows(screen, screen.walkingOverlay));
        // The chosen mode is stored in the application-wide travelMode, which the next test
        // presets to DRIVING.
        assertEquals(TravelMode.WALKING, LeheApplication.travelMode);

        // The right button opens a dialog whose title holds the vendor's traffic tip.
        screen.findViewById(R.id.butnRight).performClick();
        assertEquals("地铁1号线王府井站A口步行3分钟",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText());
    }

    @Test
    public void shortWayWalksTransitNeedsACityAndNoPlaceNoRoute() {
        // Although DRIVING is preset, a distance of 300 makes the screen select walking.
        LeheApplication.travelMode = TravelMode.DRIVING;
        NavigationActivity near = open(vendor.getLocation().getLatitude(), vendor.getLocation().getLongitude(), 300);
        assertTrue(((RadioButton) near.findViewById(R.id.rbWalking)).isChecked());
        TestDevice.waitFor(() -> shows(near, near.walkingOverlay));

        // With no current city, the transit search only shows the getting-route toast, ends
        // loading and adds no route overlay.
        LeheApplication.currentCity = null;
        near.findViewById(R.id.rbTransit).performClick();
        TestDevice.waitFor(() -> near.getString(R.string.getting_route).equals(ShadowToast.getTextOfLatestToast()));
        TestDevice.waitFor(() -> !near.isLoading);
        // An always-true wait gives queued work one more turn, so a late search answer would
        // already be on the map before the check below.
        TestDevice.waitFor(() -> true); // an answer of the map search would be delivered now
        assertFalse(showsARoute(near));

        // Coordinates 0,0 count as having no place: the screen finishes and shows the location
        // error toast.
        NavigationActivity nowhere = open(0, 0, 1500);
        assertTrue(nowhere.isFinishing());
        assertTrue(ShadowToast.showedToast(nowhere.getString(R.string.location_error_location)));
    }

    @Test
    public void theRouteRunsFromTheDevicesDotToTheVendorsPin() throws Exception {
        vendor = ShakeApi.getInstance(main).fetchVendorDetail("1002", "0"); // 279 m south-west
        NavigationActivity screen = open(vendor.getLocation().getLatitude(), vendor.getLocation().getLongitude(), 300);
        TestDevice.waitFor(() -> shows(screen, screen.walkingOverlay));
        // The walking overlay's points are read through its private route field by reflection.
        GeoPoint[] route = ReflectionHelpers.getField(ReflectionHelpers.getField(screen.walkingOverlay, "route"), "points");
        Location fix = LocationHelper.getCurrentLocation();
        // The device fix is in GCJ degrees, scaled by 1e6 to integers; converting it gives the
        // point the route must start from, within 1 micro-degree.
        GeoPoint device = CoordinateConvert.fromGcjToBaidu(new GeoPoint((int) (fix.getLatitude() * 1e6), (int) (fix.getLongitude() * 1e6)));
        assertEquals(device.getLatitudeE6(), route[0].getLatitudeE6(), 1);
        assertEquals(device.getLongitudeE6(), route[0].getLongitudeE6(), 1);
        GeoPoint end = route[route.length - 1];
        assertEquals(screen.destination, end);
        // Vendor 1002 lies south-west, so the route's end has both a smaller latitude and a
        // smaller longitude than its start.
        assertTrue(end.getLatitudeE6() < route[0].getLatitudeE6() && end.getLongitudeE6() < route[0].getLongitudeE6());
    }

    private static boolean showsARoute(NavigationActivity screen) {
        // Any TransitOverlay or RouteOverlay counts as a route, whichever mode produced it.
        for (Object o : screen.mapView.getOverlays()) if (o instanceof TransitOverlay || o instanceof RouteOverlay) return true;
        return false;
    }
}
