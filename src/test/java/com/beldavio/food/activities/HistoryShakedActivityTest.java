/*
 * Checks the shaken-vendor history end to end. A vendor is opened from the shake list, which puts
 * it in the application's shared shaken-food list, and then the vendor page's history button opens
 * the history screen. The test reads the recorded vendor's nickname and expects the history's
 * first row to end with it. A tap on that row must start the vendor page with vendor type 5, and
 * the left button must close the history.
 */
package com.beldavio.food.activities;

import static com.beldavio.food.activities.ScreenWait.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.model.Food;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The vendors already shaken, opened from a vendor's page. */
@RunWith(RobolectricTestRunner.class)
public class HistoryShakedActivityTest {

    @Before
    public void setUp() {
        // each test's application loads its settings afresh, list mode off
        TestDevice.start();
        LeheApplication.filterParams.setListMode(true);
    }

    @Test
    public void aShownVendorIsListedAndATapOpensIt() {
        // The list is static and outlives a test, so it is emptied first to make index 0 the
        // vendor opened here.
        LeheApplication.shakedFoods.clear();
        ShakeVendorListActivity list = ShakeVendorListActivityTest.openFromShake();
        list.listLayout.getChildAt(0).findViewById(R.id.layoutItem).performClick();
        ShakeVendorActivity page = Robolectric.buildActivity(ShakeVendorActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The entry shows up only once the vendor page has loaded, so settle polls until the list
        // is non-empty before index 0 is read.
        settle(() -> !LeheApplication.shakedFoods.isEmpty());
        String shown = ((Food) LeheApplication.shakedFoods.get(0)).getNickname();

        page.findViewById(R.id.butnShowShake).performClick();
        HistoryShakedActivity history = Robolectric.buildActivity(HistoryShakedActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ListView listView = history.findViewById(R.id.listView);
        View row = listView.getAdapter().getView(0, null, listView);
        // The check uses endsWith, not equals, because the row's description has other text before
        // the nickname.
        assertTrue(((TextView) row.findViewById(R.id.tvDesc)).getText().toString().endsWith(shown));

        // performItemClick goes through the list's item-click listener, which starts the vendor
        // page that the next line reads.
        listView.performItemClick(row, 0, 0);
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(ShakeVendorActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, opened.getIntExtra("EXTRA_VENDOR_TYPE", 0));
        history.findViewById(R.id.butnLeft).performClick();
        assertTrue(history.isFinishing());
    }
}
