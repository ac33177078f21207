/*
 * Tests the list form of the shake result. With list mode switched on, a shake on the main screen
 * opens the vendor list. The tests check its rows, further shakes and the settings panel. Each
 * test starts from openFromShake, which waits until the list's last row is visible, so the whole
 * round is shown before any check.
 */
package com.beldavio.food.activities;

import static com.beldavio.food.activities.ScreenWait.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.PanelState;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shaken vendors as a list (list mode): opened by a shake on the main screen (server command yaoyao). */
@RunWith(RobolectricTestRunner.class)
public class ShakeVendorListActivityTest {

    @Before
    public void setUp() {
        // each test's application loads its settings afresh, list mode off
        TestDevice.start();
        // Turned on after start, which loads the settings, so that the shake opens the list rather
        // than the single vendor page.
        LeheApplication.filterParams.setListMode(true);
    }

    /** A shake on the main screen (its sound has ended) in list mode opens the list. */
    static ShakeVendorListActivity openFromShake() {
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        shake.onCompletion(null);
        // Peeked so the wait does not consume the intent it waits for.
        settle(() -> shadowOf(shake).peekNextStartedActivity() != null);
        Intent intent = shadowOf(shake).getNextStartedActivity();
        assertEquals(ShakeVendorListActivity.class.getName(), intent.getComponent().getClassName());
        ShakeVendorListActivity list = Robolectric.buildActivity(ShakeVendorListActivity.class, intent).setup().get();
        // Rows may be added before they are shown; the last row becoming visible marks the list as
        // complete.
        settle(() -> list.listLayout.getChildCount() > 0
                && list.listLayout.getChildAt(list.listLayout.getChildCount() - 1).getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void shakeListsTheVendorsAndATapOpensOne() {
        ShakeVendorListActivity list = openFromShake();
        View first = list.listLayout.getChildAt(0);
        String name = ((TextView) first.findViewById(R.id.tvName)).getText().toString();
        assertTrue(name.length() > 0);

        first.findViewById(R.id.layoutItem).performClick();
        Intent vendor = shadowOf(list).getNextStartedActivity();
        assertEquals(ShakeVendorActivity.class.getName(), vendor.getComponent().getClassName());
        // Vendors opened from this list carry type 8 in their intent.
        assertEquals(8, vendor.getIntExtra("EXTRA_VENDOR_TYPE", 0));
    }

    @Test
    public void aShakeAfterTheRoundsLastVendorOpensTheVendorsAroundAndAFailureIsShown() {
        ShakeVendorListActivity list = openFromShake();
        assertTrue(list.hasRecommended); // the round's last vendor ends it (is_end)
        // This shake comes after the round's last vendor, so it opens the vendors-around screen
        // instead of another round.
        list.onCompletion(null);
        settle(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(ShakeVendorMiniActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the next shake fails: a toast reports it and no screen starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.onCompletion(null);
        settle(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("摇失败了"));
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void settingsPanelOpensAndBackClosesIt() {
        ShakeVendorListActivity list = openFromShake();
        list.findViewById(R.id.butnCenter).performClick();
        settle(() -> list.state == PanelState.EXPAND);
        assertEquals(View.VISIBLE, list.findViewById(R.id.anim_base_layout).getVisibility());

        // Back while the panel is open folds the panel, and the list screen stays open.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(() -> list.state == PanelState.COLLECT);
        assertEquals(View.VISIBLE, list.scrollLayout.getVisibility());
        assertTrue(!list.isFinishing());
    }
}
