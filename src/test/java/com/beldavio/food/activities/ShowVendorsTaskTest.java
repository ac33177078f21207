/*
 * Checks what a shake on the main screen does, using the MainScreen helper that prepare() readies
 * before each test. With a network, the shake starts ShakeVendorActivity with a non-empty
 * PagedResult. After list mode is set and the screen is paused and resumed, the bubble button
 * opens the list activity instead. Without a network, or with a saved location of 0, 0, each shake
 * shows its own toast and the nearby button starts nothing.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.PagedResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A shake on the main screen: the vendors the server found, or the code's own message. */
@RunWith(RobolectricTestRunner.class)
public class ShowVendorsTaskTest {
    private Context context;

    @Before
    public void setUp() {
        context = MainScreen.prepare();
    }

    @Test
    public void shakeOpensTheVendorsOrTheListAsSet() {
        MainScreen main = new MainScreen();
        main.shake();
        Intent next = main.nextStarted();
        assertEquals(ShakeVendorActivity.class.getName(), next.getComponent().getClassName());
        PagedResult result = (PagedResult) next.getSerializableExtra("EXTRA_VENDOR_LIST");
        assertFalse(result.getItems().isEmpty());
        // Building the vendor screen from the intent checks that its extras are enough to start
        // it.
        Robolectric.buildActivity(ShakeVendorActivity.class, next).setup();

        LeheApplication.filterParams.setListMode(true);
        main.controller.pause().resume();
        // Waiting for backstageTask to finish after the resume means the tap below sees what that
        // task loaded with list mode set.
        TestDevice.waitFor(() -> main.activity.backstageTask.getStatus() == AsyncTask.Status.FINISHED);
        main.activity.findViewById(R.id.butnFistBubble).performClick();
        assertEquals(ShakeVendorListActivity.class.getName(), main.nextStarted().getComponent().getClassName());
    }

    @Test
    public void shakeWithoutNetworkOrLocationShowsItsMessage() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MainScreen main = new MainScreen();
        main.shake();
        MainScreen.waitForToast("摇失败了：网络不给力，请稍后再试");

        LocationHelper.saveLocation(new Location("none"), LocationHelper.typeCurrent); // no fix: 0, 0
        main.shake();
        MainScreen.waitForToast(context.getString(R.string.search_no_location));
        main.activity.findViewById(R.id.butnNearby).performClick();
        // With no usable location, the nearby button starts no activity.
        assertNull(shadowOf(main.activity).getNextStartedActivity());
    }
}
