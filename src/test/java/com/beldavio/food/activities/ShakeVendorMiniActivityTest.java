/*
 * Tests the paged vendors-around screen. Each test reaches it the way the app does: a shake opens
 * the single vendor page, then reshaking through every vendor of the round makes that page start
 * this screen. The radius index lives in shared settings, so it is set before each test and
 * restored after. The tests cover the first page's rows and buttons, paging with an offline
 * failure and a retry, and an empty result.
 */
package com.beldavio.food.activities;

import static com.beldavio.food.activities.ScreenWait.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The vendors of the main screen's id query (server command shake_3rd), a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class ShakeVendorMiniActivityTest {

    /**
     * The radius index found before the test, put back in tearDown.
     */
    private int radius;

    @Before
    public void setUp() {
        TestDevice.start();
        // 5 km: the ten seeded vendors around the device fill the first page.
        radius = LeheApplication.filterParams.getRadiusIndex();
        LeheApplication.filterParams.setRadiusIndex(3);
    }

    @After
    public void tearDown() {
        LeheApplication.filterParams.setRadiusIndex(radius);
    }

    /** A shake brings the round's vendors; shaking on past its last one (is_end) opens the vendors around. */
    private static ShakeVendorMiniActivity openFromShake() {
        ShakeActivity home = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        home.onCompletion(null); // the shake sound has played
        settle(() -> shadowOf(home).peekNextStartedActivity() != null);
        ShakeVendorActivity page = Robolectric.buildActivity(ShakeVendorActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settle(() -> ShakeVendorActivityTest.loaded(page));
        // One reshake per vendor of the round; the last one goes past the round's end and starts
        // this screen.
        int round = page.vendors.size();
        for (int i = 0; i < round; i++) {
            Object shown = page.vendor;
            // Each pass taps the first-time tip if it is shown, else reshakes while the vendor is
            // unchanged; the wait stops once a new vendor has loaded or a screen was started.
            settle(() -> {
                if (page.rookieLayout != null) {
                    page.rookieLayout.performClick(); // a first-time tip holds shaking until tapped
                } else if (page.vendor == shown) {
                    page.findViewById(R.id.butnRight).performClick(); // shake again
                }
                // Reads as (new vendor and loaded) or a start is pending, since && binds before
                // ||.
                return page.vendor != shown && ShakeVendorActivityTest.loaded(page) || shadowOf(page).peekNextStartedActivity() != null;
            });
        }
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ShakeVendorMiniActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShakeVendorMiniActivity.class, intent).setup().get();
    }

    @Test
    public void queryShowsTheVendorsAndTheirButtonsWork() {
        ShakeVendorMiniActivity mini = openFromShake();
        TextView keyword = mini.findViewById(R.id.tvKeyword);
        assertTrue(keyword.getText().toString().startsWith("附近共"));
        // Rows are added after the list loads, so the count is awaited.
        settle(() -> mini.listLayout.getChildCount() == 10);

        View first = mini.listLayout.getChildAt(0);
        assertEquals("蜀香小馆", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        assertEquals("010-65110001", ((TextView) first.findViewById(R.id.tvAddress)).getText().toString()); // under 电话：
        first.findViewById(R.id.layoutInfo).performClick();
        assertEquals("tel:010-65110001", shadowOf(mini).getNextStartedActivity().getDataString());
        first.findViewById(R.id.layoutLocation).performClick();
        assertEquals(NavigationActivity.class.getName(),
                shadowOf(mini).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAsksForTheNextPageUntilAShortPageEndsIt() {
        ShakeVendorMiniActivity mini = openFromShake();
        settle(() -> mini.loadMoreLayout.getVisibility() == View.VISIBLE);
        // The first page leaves pageIndex at 1.
        assertEquals(1, mini.pageIndex);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored after the offline attempt.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        mini.loadMoreLayout.performClick(); // offline: the page fails and can be asked for again
        // The failed page clears loadingInProgress, hides the spinner and keeps the more row, so
        // the page can be asked for again.
        settle(() -> !mini.loadingInProgress);
        assertEquals(View.VISIBLE, mini.loadMoreLayout.getVisibility());
        assertEquals(View.GONE, mini.loadingLayout.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);

        mini.loadMoreLayout.performClick();
        // The flag is set by the click itself, before any response arrives.
        assertTrue(mini.loadingInProgress);
        settle(() -> !mini.loadingInProgress);
        // This page comes back shorter than a full page, which ends paging: mayHaveMore goes false
        // and the more row hides.
        assertFalse(mini.mayHaveMore);
        assertEquals(View.GONE, mini.loadMoreLayout.getVisibility());
        assertEquals(View.GONE, mini.loadingLayout.getVisibility());
    }

    @Test
    public void withoutVendorsTheScreenCloses() {
        // An empty Category extra, with no vendors, makes the screen finish during setup.
        Intent empty = new Intent().putExtra("EXTRA_VENDOR_MINI", new com.beldavio.food.model.Category());
        assertTrue(Robolectric.buildActivity(ShakeVendorMiniActivity.class, empty).setup().get().isFinishing());
    }
}
