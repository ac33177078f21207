/*
 * Exercises the nearby vendor list as the main screen launches it, against the local food server.
 * start opens the list and waits for its first rows, names reads the row titles in order, and
 * pullDown fakes a drag on the refresh view. The tests cover the first page and its links to a
 * vendor and to the map, reloading in a new sort, paging at the bottom, starting over on a pull,
 * and the error toast when the server is down. A larger search radius is set through the shared
 * LeheApplication.filterParams before opening, which changes how many vendors come back.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.FoodServer;

/** The nearby list, opened from the main screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NearbyActivityTest {

    /** The main screen's nearby button opens the list (the main screen pauses), which shows the server's first page. */
    static ActivityController<NearbyActivity> start() {
        // startMain returns a controller, so the main screen can be paused once the list's intent
        // has been taken.
        ActivityController<ShakeActivity> main = UserSteps.startMain();
        main.get().findViewById(R.id.butnNearby).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        ActivityController<NearbyActivity> nearby = Robolectric.buildActivity(NearbyActivity.class, intent).setup();
        // The first page loads in the background; returning before any rows exist would hand
        // callers an empty list.
        TestDevice.waitFor(() -> nearby.get().vendorContainer.getChildCount() > 0);
        return nearby;
    }

    /**
     * Same as start, for tests that need only the activity and not its controller.
     */
    static NearbyActivity open() {
        return start().get();
    }

    static List<String> names(ViewGroup rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row is expected to hold a tvName TextView; names come back in display order.
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    /** A finger pulling down from the top of the view. */
    private static void pullDown(View view) {
        long now = SystemClock.uptimeMillis();
        // Down at y 20, a move every 50 px from 70 to 520, then up at 520: a 500 px downward drag,
        // with all events sharing one time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 70; y <= 520; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 520, 0));
    }

    @Test
    public void listShowsNearbyVendorsAndOpensVendorAndMap() {
        NearbyActivity nearby = open();
        assertEquals(Arrays.asList("蜀香小馆", "全聚福烤鸭店", "胡同炸酱面", "湘味人家"), names(nearby.vendorContainer));
        assertEquals(nearby.getString(R.string.sort_distance_tip),
                ((TextView) nearby.findViewById(R.id.sort_text)).getText().toString());

        nearby.vendorContainer.getChildAt(1).findViewById(R.id.layoutItem).performClick();
        Intent vendor = shadowOf(nearby).getNextStartedActivity();
        assertEquals(ShakeVendorActivity.class.getName(), vendor.getComponent().getClassName());

        nearby.findViewById(R.id.butnNearbyInfo).performClick();
        Intent map = shadowOf(nearby).getNextStartedActivity();
        assertEquals(NearbyMapActivity.class.getName(), map.getComponent().getClassName());
        // The map receives all four of the list's vendors and the list's current transaction id.
        assertEquals(4, ((List) map.getSerializableExtra("EXTRA_VENDOR_LIST")).size());
        assertEquals(nearby.transId, map.getLongExtra("EXTRA_TRANSID", 0));

        nearby.findViewById(R.id.butnLeft).performClick();
        assertTrue(nearby.isFinishing());
    }

    @Test
    public void sortPanelReloadsInTheChosenSortAndShowsIt() {
        // Radius index 3 widens the search so ten vendors come back; the ninth row is checked by
        // name.
        LeheApplication.filterParams.setRadiusIndex(3); // 5 km
        NearbyActivity nearby = open();
        assertEquals("三里屯牛排屋", names(nearby.vendorContainer).get(8));

        nearby.findViewById(R.id.butnRight).performClick();
        // 500 ms of frames opens the sort panel before a sort option is tapped.
        UserSteps.frames(nearby.getWindow().getDecorView(), 500);
        nearby.findViewById(R.id.sort_bookseat).performClick();
        // The list is cleared at once and filled again in the new order: bookable vendors first.
        assertEquals(0, nearby.vendorContainer.getChildCount());
        TestDevice.waitFor(() -> nearby.vendorContainer.getChildCount() > 0);
        assertEquals(Arrays.asList("蜀香小馆", "全聚福烤鸭店", "三里屯牛排屋"), names(nearby.vendorContainer).subList(0, 3));
        // All ten vendors come back in the new order.
        assertEquals(10, nearby.vendorContainer.getChildCount());
        assertEquals(nearby.getString(R.string.sort_bookseat_tip),
                ((TextView) nearby.findViewById(R.id.sort_text)).getText().toString());
        UserSteps.frames(nearby.getWindow().getDecorView(), 500);
        assertTrue(nearby.sortPopup.isCollapsed());

        // Choosing the sort already shown loads nothing.
        nearby.findViewById(R.id.sort_text).performClick();
        UserSteps.frames(nearby.getWindow().getDecorView(), 500);
        nearby.findViewById(R.id.sort_bookseat).performClick();
        // Still ten rows: the unchanged sort neither cleared nor reloaded the list.
        assertEquals(10, nearby.vendorContainer.getChildCount());
    }

    @Test
    public void reachingTheEndLoadsTheNextPageAndPullingDownStartsOver() throws InterruptedException {
        LeheApplication.filterParams.setRadiusIndex(3); // 5 km: ten vendors, one full page
        NearbyActivity nearby = open();
        assertEquals(10, nearby.vendorContainer.getChildCount());
        // Kept so the test can check later that pulling down starts a different transaction.
        long firstTransaction = nearby.transId;

        // Scrolling to the bottom shakes for more; the transaction has no second page.
        ShadowToast.reset();
        // Scrolling far past the end asks for the next page; with one full page already shown, the
        // server has none left, the zero-vendors toast appears and the ten rows stay.
        nearby.scrollView.scrollTo(0, 100000);
        TestDevice.waitFor(() -> !nearby.refreshView.isRefreshing() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(nearby.getString(R.string.shake_shakers_vendors_zero), ShadowToast.getTextOfLatestToast());
        assertEquals(10, nearby.vendorContainer.getChildCount());

        // Pulling down at the top starts a new transaction from its first page.
        UserSteps.frames(nearby.getWindow().getDecorView(), 500);
        nearby.scrollView.scrollTo(0, 0);
        Thread.sleep(1200); // the scroll view's watcher thread measures the scroll before the list empties
        pullDown(nearby.refreshView);
        // The new transaction id is set as soon as the pull is handled, before the rows reload.
        assertTrue(nearby.transId != firstTransaction);
        TestDevice.waitFor(() -> nearby.vendorContainer.getChildCount() == 10);
        assertEquals("蜀香小馆", names(nearby.vendorContainer).get(0));
    }

    @Test
    public void failedLoadShowsTheErrorAndLeavesTheListEmpty() {
        NearbyActivity nearby = open();
        // Starting and then stopping the server leaves nothing listening, so the reload fails; the
        // finally block starts it again for later tests.
        FoodServer.start().stop();
        try {
            pullDown(nearby.refreshView);
            TestDevice.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The failure toast is shake_shakers_vendors_failed with the generic CommonException
            // text formatted into it.
            assertEquals(nearby.getString(R.string.shake_shakers_vendors_failed, nearby.getString(R.string.CommonException)),
                    ShadowToast.getTextOfLatestToast());
            assertEquals(0, nearby.vendorContainer.getChildCount());
            // The refresh spinner must stop even when the load fails.
            assertTrue(!nearby.refreshView.isRefreshing());
        } finally {
            TestDevice.start();
        }
    }
}
