/*
 * Tests a board of the top list reached through ShakeTopActivityTest.openFromShake. openBoard taps
 * a grid cell and builds TopVendorActivity from the intent that tap started. click passes a row to
 * onItemClick and returns what it starts, and settle waits for the asynchronous loads. The vendor
 * board opens a vendor page. The dish board opens a second TopVendorActivity that lists vendors. A
 * screen opened with a web dialog URL shows that dialog once, even after Enter reloads the list.
 */
package com.beldavio.food.activities;

import static com.beldavio.food.activities.ScreenWait.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.dialog.WebViewDialog;
import com.beldavio.food.list.MoreListView;
import com.beldavio.food.model.ClientInfo;
import com.beldavio.food.model.ContactInfo;
import com.beldavio.food.model.Food;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A board of the top list: its ranked vendors or dishes (server command shake_top). */
@RunWith(RobolectricTestRunner.class)
public class TopVendorActivityTest {

    @Before
    public void setUp() {
        TestDevice.start();
    }

    /** Taps the board at the given row of the top list and opens what it starts. */
    private static TopVendorActivity openBoard(int row) {
        ShakeTopActivity top = ShakeTopActivityTest.openFromShake();
        GridView grid = top.findViewById(R.id.myGrid);
        // The grid's adapter is set only after the top list loads, so the test waits for it.
        settle(() -> grid.getAdapter() != null);
        grid.getAdapter().getView(row, null, grid).findViewById(R.id.layoutItem).performClick();
        return Robolectric.buildActivity(TopVendorActivity.class, shadowOf(top).getNextStartedActivity()).setup().get();
    }

    private static Intent click(TopVendorActivity screen, int position) {
        MoreListView list = screen.findViewById(R.id.listView);
        View row = list.getAdapter().getView(position, null, list);
        // onItemClick is called directly, with the position also passed as the id.
        screen.onItemClick(list, row, position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void boardListsRankedVendorsAndAVendorOpensItsPage() {
        TopVendorActivity screen = openBoard(0);
        MoreListView list = screen.findViewById(R.id.listView);
        settle(() -> list.getVisibility() == View.VISIBLE);
        ListAdapter adapter = list.getAdapter();
        assertTrue(adapter.getItem(0) instanceof Food);

        Intent vendor = click(screen, 0);
        assertEquals(ShakeVendorActivity.class.getName(), vendor.getComponent().getClassName());
        assertEquals(7, vendor.getIntExtra("EXTRA_VENDOR_TYPE", 0));
    }

    @Test
    public void dishBoardListsDishesAndADishOpensTheVendorsServingIt() {
        TopVendorActivity screen = openBoard(1);
        MoreListView list = screen.findViewById(R.id.listView);
        settle(() -> list.getVisibility() == View.VISIBLE);
        ContactInfo dish = (ContactInfo) list.getAdapter().getItem(0);

        Intent next = click(screen, 0);
        // The dish intent carries the chosen dish and a board ClientInfo whose token is "3". A
        // TopVendorActivity built from it lists Food rows.
        assertEquals(dish.getName(), ((ContactInfo) next.getSerializableExtra("EXTRA_DISH")).getName());
        assertEquals("3", ((ClientInfo) next.getSerializableExtra("EXTRA_SHAKE_TOP")).getToken());
        TopVendorActivity vendors = Robolectric.buildActivity(TopVendorActivity.class, next).setup().get();
        MoreListView vendorList = vendors.findViewById(R.id.listView);
        settle(() -> vendorList.getVisibility() == View.VISIBLE);
        assertTrue(vendorList.getAdapter().getItem(0) instanceof Food);
    }

    private static long notices() {
        // Counts WebViewDialog instances among every dialog shown so far, so a second showing
        // would raise the count.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WebViewDialog).count();
    }

    @Test
    public void pushedPageShowsOnceAfterTheFirstPageAndEnterReloads() {
        ClientInfo board = new ClientInfo();
        board.setToken("1");
        board.setAppVersion("人气榜");
        // The board is built by hand with the extras a pushed open carries. The URL points at the
        // loopback address.
        Intent pushed = new Intent().putExtra("EXTRA_SHAKE_TOP", board)
                .putExtra("EXTRA_WEBDIALOG_URL", "http://127.0.0.1/notice.html");
        TopVendorActivity screen = Robolectric.buildActivity(TopVendorActivity.class, pushed).setup().get();
        MoreListView list = screen.findViewById(R.id.listView);
        settle(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(1, notices());
        // Enter on the list reloads it. The following wait needs the progress dialog closed and
        // the list visible again before the count is checked.
        screen.onKey(list, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle(() -> !screen.progressHelper.isDialogShowing() && list.getVisibility() == View.VISIBLE);
        assertEquals(1, notices());
    }
}
