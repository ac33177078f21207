/*
 * Tests the vendor screen of a feast. A feast of type VALUE_ONE, reached by shaking the main
 * screen, lists its vendors under the feast's street as title, and the first row opens the vendor
 * page with type 6. A reshake asks for the next page. Type VALUE_THREE, with a pushed page URL,
 * shows that page once and holds shakes while it is up. With no active network the first load
 * fails and the screen closes with a toast. waitForVendors keeps every read behind a finished
 * load.
 */
package com.beldavio.food.activities;

import static com.beldavio.food.activities.ScreenWait.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.dialog.WebViewDialog;
import com.beldavio.food.model.SearchCondition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The vendors of a feast: its tag (9_square) or the advertised ones (ads_vendor), a page a shake. */
@RunWith(RobolectricTestRunner.class)
public class LocalVendorActivityTest {

    @Before
    public void setUp() {
        TestDevice.start();
        // Marks the position as known so the first load starts at once, without waiting for one.
        ScreenWait.knownPosition(true);
    }

    /**
     * Waits until the screen has finished exactly the given number of loads and its loading dialog
     * is down. This keeps the test from reading the list before the load it expects has arrived.
     */
    private static void waitForVendors(LocalVendorActivity screen, int loads) {
        settle(() -> screen.loadCount == loads && !screen.loadingDialog.isDialogShowing());
    }

    @Test
    public void feastListsItsTagsVendorsAndAShakeAsksForTheNextPage() {
        ShakeActivity shake = RecommendActivityTest.shakeScreen(LocalDishActivityTest.feast(SearchCondition.VALUE_ONE));
        shake.findViewById(R.id.tvShakeLocal).performClick();
        LocalVendorActivity screen = Robolectric.buildActivity(LocalVendorActivity.class,
                shadowOf(shake).getNextStartedActivity()).setup().get();
        waitForVendors(screen, 1);
        assertEquals("川菜美食节", ((TextView) screen.findViewById(R.id.mainTitle)).getText().toString());
        assertEquals("蜀香小馆", ((TextView) screen.listLayout.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        screen.listLayout.getChildAt(0).findViewById(R.id.layoutItem).performClick();
        Intent vendor = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShakeVendorActivity.class.getName(), vendor.getComponent().getClassName());
        assertEquals(6, vendor.getIntExtra("EXTRA_VENDOR_TYPE", 0));

        // Reshake: page 1 holds none, so the list stays and says so.
        screen.findViewById(R.id.butnRight).performClick();
        settle(() -> screen.getString(R.string.shake_shakers_vendors_zero).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, screen.requestPage);
        assertTrue(screen.listLayout.getChildCount() > 0);
    }

    @Test
    public void pushedAdvertsShowTheirPageOnceBeforeShakingGoesOn() {
        Intent pushed = new Intent().putExtra("EXTRA_SHAKERS", LocalDishActivityTest.feast(SearchCondition.VALUE_THREE))
                .putExtra("EXTRA_WEBDIALOG_URL", "http://127.0.0.1/notice.html");
        LocalVendorActivity screen = Robolectric.buildActivity(LocalVendorActivity.class, pushed).setup().get();
        waitForVendors(screen, 1);
        // findFirst().get() throws when no web dialog was shown, so this line also checks that the
        // pushed page appeared.
        Dialog notice = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WebViewDialog).findFirst().get();
        assertTrue(notice.isShowing());
        // Shaking waits while the page is up.
        screen.findViewById(R.id.butnRight).performClick();
        // The loading dialog stays down, which shows the tap started no load while the page was
        // up.
        assertFalse(screen.loadingDialog.isDialogShowing());

        notice.dismiss();
        // The dialog may not be gone the moment dismiss returns, so settle waits before the next
        // shake.
        settle(() -> !notice.isShowing());
        screen.findViewById(R.id.butnRight).performClick();
        settle(() -> screen.getString(R.string.shake_shakers_vendors_zero).equals(ShadowToast.getTextOfLatestToast()));
        // Only one web dialog was shown in the whole test, so the shake after dismissing did not
        // bring the page back.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WebViewDialog).count());
    }

    @Test
    public void aFailedFirstLoadClosesTheScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the first load fails, and a failed first load closes the screen
        // instead of leaving it empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent().putExtra("EXTRA_SHAKERS", LocalDishActivityTest.feast(SearchCondition.VALUE_ONE));
        LocalVendorActivity screen = Robolectric.buildActivity(LocalVendorActivity.class, intent).setup().get();
        settle(screen::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("摇失败了"));
    }
}
