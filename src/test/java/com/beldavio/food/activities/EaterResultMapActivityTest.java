/*
 * Exercises the eater's footprint map, opened by an intent carrying the card from fetchShakeCard.
 * open waits until the screen's vendors list is set. pops collects the map's child views tagged
 * OVERLAY, which are the markers, and openedVendor checks the vendor page intent that a marker
 * click started and returns its first vendor. The main test checks the distance order, then clicks
 * a grouped marker and later a single marker at maximum zoom. A second test shows that without the
 * card extra the screen finishes.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.view.View;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.PagedResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The eater's footprints on the map: vendors in distance order, grouped when close, each opens its page. */
@RunWith(RobolectricTestRunner.class)
public class EaterResultMapActivityTest {
    private Context app;

    @Before
    public void setUp() {
        TestDevice.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Nothing in the app calls ActivityLauncher.openEaterResultMap; its intent starts the screen. */
    private EaterResultMapActivity open() {
        Intent intent = new Intent(app, EaterResultMapActivity.class)
                .putExtra("EXTRA_EATER_RESULT", ShakeApi.getInstance(app).fetchShakeCard("", 0));
        EaterResultMapActivity a = Robolectric.buildActivity(EaterResultMapActivity.class, intent).setup().get();
        TestDevice.waitFor(() -> a.vendors != null);
        return a;
    }

    private static List<View> pops(EaterResultMapActivity a) {
        List<View> out = new ArrayList<>();
        // Markers are picked out by their OVERLAY tag, out of all the children of the map view.
        for (int i = 0; i < a.mapView.getChildCount(); i++) {
            if ("OVERLAY".equals(a.mapView.getChildAt(i).getTag())) out.add(a.mapView.getChildAt(i));
        }
        return out;
    }

    private static Food openedVendor(EaterResultMapActivity a, int type) {
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(ShakeVendorActivity.class.getName(), page.getComponent().getClassName());
        // With -1 as the default, a missing type extra fails the comparison.
        assertEquals(type, page.getIntExtra("EXTRA_VENDOR_TYPE", -1));
        // The vendor list extra is a PagedResult, and its first item is the vendor that was
        // opened.
        return (Food) ((PagedResult) page.getSerializableExtra("EXTRA_VENDOR_LIST")).getItems().get(0);
    }

    @Test
    public void footprintsComeInDistanceOrderGroupedWhenCloseAndOpenTheirVendor() {
        EaterResultMapActivity a = open();
        // The first-use guide is dismissed before any marker is clicked.
        a.findViewById(R.id.layoutRookie).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.layoutRookie).getVisibility());

        // Distances are measured from this fixed point. Each vendor must be no farther away than
        // the next, so the list is in ascending distance order.
        Location from = new Location("virtual");
        from.setLatitude(56.316537);
        from.setLongitude(64.423828);
        for (int i = 1; i < a.vendors.size(); i++) {
            assertTrue(from.distanceTo(((Food) a.vendors.get(i - 1)).getLocation().toLocation())
                    <= from.distanceTo(((Food) a.vendors.get(i)).getLocation().toLocation()));
        }

        // at the country-wide zoom the vendors of one city share a marker (5 vendors, 3 cities)
        View group = null;
        // Keeps the marker whose group count is visible; if several are visible, the last one
        // found is used.
        for (View pop : pops(a)) if (pop.findViewById(R.id.tvGroup).getVisibility() == View.VISIBLE) group = pop;
        assertNotNull(group);
        group.findViewById(R.id.layoutContent).performClick();
        assertEquals(View.VISIBLE, a.scrollLayout.getVisibility());
        // The number shown on the group marker must equal the number of rows listed in the pop
        // container.
        int shown = Integer.parseInt(((android.widget.TextView) group.findViewById(R.id.tvGroup)).getText().toString());
        assertEquals(shown, a.popContainer.getChildCount());
        a.popContainer.getChildAt(0).findViewById(R.id.layoutItem).performClick();
        // The vendor page starts asynchronously, so the test waits for the intent before
        // openedVendor takes it. A vendor chosen from a group carries type 0.
        TestDevice.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertNotNull(openedVendor(a, 0).getNickname());
        // A click on the scroll layout closes the list and empties the container.
        a.scrollLayout.performClick();
        assertEquals(0, a.popContainer.getChildCount());

        // zoomed in all the way every vendor has a marker of its own
        a.mapView.getController().setZoom(a.mapView.getMaxZoomLevel());
        // A single draw onto a 10 by 10 bitmap is enough to rebuild the markers for the new zoom.
        a.mapView.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        List<View> singles = pops(a);
        // At maximum zoom no two vendors share a marker, so the marker count equals the vendor
        // count.
        assertEquals(a.vendors.size(), singles.size());
        singles.get(0).findViewById(R.id.layoutContent).performClick();
        // A single marker opens the page with type 10, where a vendor chosen from a group gives 0.
        Food opened = openedVendor(a, 10);
        assertTrue(a.vendors.contains(opened));
    }

    @Test
    public void withoutAnEaterTheMapCloses() {
        EaterResultMapActivity a = Robolectric.buildActivity(EaterResultMapActivity.class,
                new Intent(app, EaterResultMapActivity.class)).setup().get();
        // Without EXTRA_EATER_RESULT the screen finishes during setup.
        assertTrue(a.isFinishing());
    }
}
