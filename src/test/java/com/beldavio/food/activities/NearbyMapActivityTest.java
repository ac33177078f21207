/*
 * Checks the nearby map opened from the nearby list's map button, which passes along the list's
 * four vendors and its transaction. Markers are the mapView children that hold a layoutContent
 * view, and a marker's text counts only when it is visible. The tests cover the names shown and
 * opening a vendor by tapping it, the nearest vendor appearing in the first view, and close
 * vendors grouping when zoomed out. They also check that a sort change starts a new transaction
 * and that a shake finds no more vendors.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.dialog.VendorListDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The nearby map, opened from the nearby list's map button, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NearbyMapActivityTest {

    private static NearbyMapActivity open() {
        // The list is started through its own test helper, so the map receives the intent extras
        // the app itself would give it.
        ActivityController<NearbyActivity> list = NearbyActivityTest.start();
        list.get().findViewById(R.id.butnNearbyInfo).performClick();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        list.pause();
        NearbyMapActivity map = Robolectric.buildActivity(NearbyMapActivity.class, intent).setup().get();
        // 100 ms of frames lets the map lay out and place its markers before they are read.
        UserSteps.frames(map.getWindow().getDecorView(), 100);
        return map;
    }

    /** The vendor markers on the map (single vendors and groups). */
    private static List<View> markers(NearbyMapActivity map) {
        List<View> markers = new ArrayList<>();
        for (int i = 0; i < map.mapView.getChildCount(); i++) {
            // Only marker views contain layoutContent; other map children are skipped.
            if (map.mapView.getChildAt(i).findViewById(R.id.layoutContent) != null) {
                markers.add(map.mapView.getChildAt(i));
            }
        }
        return markers;
    }

    private static String text(View marker, int id) {
        View view = marker.findViewById(id);
        // A hidden view reads as an empty string, which is how a single vendor is told apart from
        // a group by its tvGroup count.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }

    @Test
    public void mapShowsTheListsVendorsAndTappingOneOpensIt() {
        NearbyMapActivity map = open();
        List<View> markers = markers(map);
        HashSet<String> names = new HashSet<>();
        for (View marker : markers) {
            names.add(text(marker, R.id.tvName));
        }
        // A set is compared, so marker order does not matter.
        assertEquals(new HashSet<>(Arrays.asList("蜀香小馆", "全聚福烤鸭店", "胡同炸酱面", "湘味人家")), names);

        markers.get(0).findViewById(R.id.layoutContent).performClick();
        Intent vendor = shadowOf(map).getNextStartedActivity();
        assertEquals(ShakeVendorActivity.class.getName(), vendor.getComponent().getClassName());

        map.findViewById(R.id.butnLeft).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void theFirstViewHoldsTheNearestVendorAroundTheDevicesDot() {
        NearbyMapActivity map = open();
        android.graphics.Rect view = new android.graphics.Rect(0, 0, map.mapView.getWidth(), map.mapView.getHeight());
        HashSet<String> inView = new HashSet<>();
        for (View marker : markers(map)) {
            // A marker counts only when its whole rectangle lies inside the map view.
            if (view.contains(new android.graphics.Rect(marker.getLeft(), marker.getTop(), marker.getRight(), marker.getBottom()))) {
                inView.add(text(marker, R.id.tvName));
            }
        }
        assertTrue(inView.contains("蜀香小馆")); // 42 m from the device, whose dot is the map's centre
    }

    @Test
    public void zoomingOutGroupsCloseVendorsAndTheGroupListsThem() {
        NearbyMapActivity map = open();
        // Three zoom-outs, each followed by 50 ms of frames, bring vendors close enough on screen
        // to merge.
        for (int i = 0; i < 3; i++) {
            map.findViewById(R.id.butnZoomOut).performClick();
            UserSteps.frames(map.getWindow().getDecorView(), 50);
        }
        View group = null;
        // If several markers show a group count, the last one found is kept.
        for (View marker : markers(map)) {
            if (!text(marker, R.id.tvGroup).isEmpty()) {
                group = marker;
            }
        }
        int count = Integer.parseInt(text(group, R.id.tvGroup));
        assertTrue(count > 1);
        // A group of count vendors replaces count markers with one, so four vendors leave 4 -
        // count + 1 markers; for example, a group of 3 leaves 2.
        assertEquals(4 - count + 1, markers(map).size());

        group.findViewById(R.id.layoutContent).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VendorListDialog);
        View rows = ShadowDialog.getLatestDialog().findViewById(R.id.popBaseLayout);
        // The dialog lists one row per vendor in the group.
        assertEquals(count, ((android.view.ViewGroup) rows).getChildCount());
    }

    @Test
    public void sortChangeReloadsTheMapInANewTransaction() {
        NearbyMapActivity map = open();
        long transId = map.transId;
        map.findViewById(R.id.butnRight).performClick();
        UserSteps.frames(map.getWindow().getDecorView(), 500);
        map.findViewById(R.id.sort_hot).performClick();

        // The new transaction and the empty marker set are checked right after the tap, before the
        // reload returns.
        assertNotEquals(transId, map.transId);
        assertEquals(0, markers(map).size());
        // The reload for the new sort brings back the same four vendors, each with a marker.
        UserSteps.until(() -> map.vendors.size() == 4);
        assertEquals(4, markers(map).size());
        assertEquals(map.getString(R.string.sort_hot_tip), ((TextView) map.findViewById(R.id.sort_text)).getText().toString());
    }

    @Test
    public void aShakeAsksTheTransactionForMoreAndAddsNoneTwice() {
        NearbyMapActivity map = open();
        ShadowToast.reset();
        // The shake asks the server for the next page of the transaction the list started.
        UserSteps.shake(map);
        UserSteps.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The list took the transaction's only page, so the map hears there are no more.
        assertEquals(map.getString(R.string.shake_shakers_vendors_zero), ShadowToast.getTextOfLatestToast());
        // Nothing new arrived, so both the vendor list and the markers stay at four, with no
        // vendor added twice.
        assertEquals(4, map.vendors.size());
        assertEquals(4, markers(map).size());
    }
}
