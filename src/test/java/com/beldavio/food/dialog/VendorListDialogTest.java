/*
 * Tests VendorListDialog with vendors taken from a real navigation. nearbyMap goes from the home
 * screen to the nearby list and on to its map. It builds each screen from the start the previous
 * one recorded, and waits with MedalDialogTest.settle wherever content loads asynchronously. The
 * test shows the dialog with the map intent's vendor list and checks one row per vendor. It then
 * opens a vendor from the second row and closes the dialog from its base window.
 */
package com.beldavio.food.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.activities.NearbyActivity;
import com.beldavio.food.activities.NearbyMapActivity;
import com.beldavio.food.activities.ShakeActivity;
import com.beldavio.food.activities.ShakeVendorActivity;
import com.beldavio.food.model.Food;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A group of vendors on the nearby map, as its marker opens it (NearbyMapActivity.showVendorGroup). */
@RunWith(RobolectricTestRunner.class)
public class VendorListDialogTest {

    @Before
    public void setUp() {
        TestDevice.start();
    }

    private static NearbyMapActivity nearbyMap() {
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        // The click waits until the nearby button has its listener.
        MedalDialogTest.settle(() -> shake.findViewById(R.id.butnNearby).hasOnClickListeners());
        shake.findViewById(R.id.butnNearby).performClick();
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class,
                shadowOf(shake).getNextStartedActivity()).setup().get();
        ViewGroup list = nearby.findViewById(R.id.layout_vendors);
        // Waits until the nearby list has rows before the map is opened from that screen.
        MedalDialogTest.settle(() -> list.getChildCount() > 0);
        nearby.findViewById(R.id.butnNearbyInfo).performClick();
        return Robolectric.buildActivity(NearbyMapActivity.class, shadowOf(nearby).getNextStartedActivity()).setup().get();
    }

    @Test
    public void groupListsItsVendorsAndARowOpensOne() {
        NearbyMapActivity map = nearbyMap();
        // The cast takes the extra to hold Food items; the test needs at least two of them, since
        // it clicks the second row.
        List<Food> vendors = (List<Food>) map.getIntent().getSerializableExtra("EXTRA_VENDOR_LIST");
        VendorListDialog dialog = new VendorListDialog(map, vendors);
        dialog.show();

        ViewGroup rows = dialog.findViewById(R.id.popBaseLayout);
        // One child per vendor, in list order, as the first row's name confirms.
        assertEquals(vendors.size(), rows.getChildCount());
        assertEquals(vendors.get(0).getNickname(), ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.layoutItem).performClick();
        Intent opened = shadowOf(map).getNextStartedActivity();
        assertEquals(ShakeVendorActivity.class.getName(), opened.getComponent().getClassName());
        // The vendor screen is started with 10 in EXTRA_VENDOR_TYPE, and opening a vendor leaves
        // the dialog showing.
        assertEquals(10, opened.getIntExtra("EXTRA_VENDOR_TYPE", 0));
        assertTrue(dialog.isShowing());

        // A tap on the dialog's base window closes it.
        dialog.findViewById(R.id.baseWindow).performClick();
        assertFalse(dialog.isShowing());
    }
}
