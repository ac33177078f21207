/*
 * Drives the rank board screen through Robolectric. Each test opens the screen the way the main
 * screen's rank button does, then waits for the grid to fill. The tests check the board rows and
 * the screen a row opens, the offline error and the Enter retry, and the early exit when no
 * location is known. Two tests change global state, the active network and the known position, and
 * set it back themselves.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.beldavio.food.activities.ScreenWait.settle;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.model.ClientInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rank button's top list (server command shake_top). */
@RunWith(RobolectricTestRunner.class)
public class ShakeTopActivityTest {

    @Before
    public void setUp() {
        TestDevice.start();
    }

    /**
     * Clicks the rank button on a fully set up main screen and builds the board screen from the
     * intent that click started, so the screen gets the same extras a real tap would give it.
     */
    static ShakeTopActivity openFromShake() {
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        shake.findViewById(R.id.butnRank).performClick();
        Intent intent = shadowOf(shake).getNextStartedActivity();
        return Robolectric.buildActivity(ShakeTopActivity.class, intent).setup().get();
    }

    @Test
    public void rankButtonListsTheBoardsAndARowOpensItsVendors() {
        ShakeTopActivity top = openFromShake();
        GridView grid = top.findViewById(R.id.myGrid);
        // The adapter is set only once the board list has come back, so the grid stays empty until
        // this wait ends.
        settle(() -> grid.getAdapter() != null);

        assertEquals(4, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("北京人气榜", ((TextView) row.findViewById(R.id.tvDishLocal)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.butnIsHot).getVisibility());

        // Opening a row is checked by the intent it starts; the board's title travels in the
        // ClientInfo extra and is read back through getAppVersion.
        row.findViewById(R.id.layoutItem).performClick();
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(TopVendorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("北京人气榜", ((ClientInfo) next.getSerializableExtra("EXTRA_SHAKE_TOP")).getAppVersion());
    }

    @Test
    public void noNetworkShowsTheErrorAndEnterAsksAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be put back before Enter asks again.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ShakeTopActivity top = openFromShake();
        // With no active network the load fails and a toast reports it instead of filling the
        // grid.
        settle(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("排行加载失败"));

        shadowOf(cm).setActiveNetworkInfo(network);
        GridView grid = top.findViewById(R.id.myGrid);
        // Enter on the list (its key listener is the screen).
        top.onKey(grid, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getCount());
    }

    @Test
    public void withoutALocationTheScreenLeaves() {
        // Marks the position as unknown before the screen is built, so onCreate already sees it;
        // the call after the checks sets it back for later tests.
        ScreenWait.knownPosition(false);
        ShakeTopActivity top = Robolectric.buildActivity(ShakeTopActivity.class).setup().get();
        assertTrue(top.isFinishing());
        assertEquals(top.getString(R.string.shake_top_no_location), ShadowToast.getTextOfLatestToast());
        ScreenWait.knownPosition(true);
    }
}
