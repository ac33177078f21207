/*
 * Drives the menus screen from the vendor page through Robolectric and checks it against the
 * server. A row shows the first menu's tag and formatted description. Tapping the count area adds
 * one like, both on screen and on the server, and a second tap is refused with a toast. The back
 * button finishes with RESULT_OK, and passing that result to the vendor page updates the page's
 * own copy of the menus. A vendor whose menu list is empty makes the screen finish as soon as it
 * is set up.
 */
package com.beldavio.food.activities;

import static com.beldavio.food.activities.ShakeVendorActivityTest.await;
import static com.beldavio.food.activities.ShakeVendorActivityTest.next;
import static com.beldavio.food.activities.ShakeVendorActivityTest.open;
import static com.beldavio.food.activities.ShakeVendorActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.ItemConfig;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A vendor's dish menus, opened from the vendor page and handed back to it. */
@RunWith(RobolectricTestRunner.class)
public class MenusActivityTest {

    /** The menu as the server now holds it for this user. */
    private static ItemConfig held(ShakeApi api, String menuId) {
        // Re-reads vendor 1001 from the server and returns the menu whose getTitle equals menuId,
        // so the test sees the server's copy rather than the one on screen.
        try {
            for (Object m : api.fetchVendorDetail("1001", "").getMenus()) {
                if (((ItemConfig) m).getTitle().equals(menuId)) {
                    return (ItemConfig) m;
                }
            }
            throw new AssertionError("menu " + menuId + " not on the server");
        } catch (Exception e) {
            // Only exceptions from the fetch are caught and wrapped here; the AssertionError
            // thrown above is an Error, not an Exception, so it passes through unwrapped.
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsTheMenusTakesOneLikeAndReturnsThemToTheVendorPage() throws Exception {
        ShakeVendorActivity page = open("1001");
        ((ViewGroup) page.findViewById(R.id.horizontal_pager)).getChildAt(0).performClick();
        MenusActivity menus = next(page, MenusActivity.class);
        ItemConfig first = (ItemConfig) menus.menus.get(0);
        View row = ((ViewGroup) menus.findViewById(R.id.listView)).getChildAt(0);
        assertEquals(first.getTag(), text(row, R.id.tvName));
        assertEquals(first.getFormattedDescription(), text(row, R.id.tvMenus));

        ShakeApi api = ShakeApi.getInstance(menus);
        // The like count is read from getWidth; after one tap the on-screen count should be this
        // plus one, e.g. 5 becomes 6.
        int likes = first.getWidth();
        row.findViewById(R.id.layoutCount).performClick();
        assertEquals(String.valueOf(likes + 1), text(row, R.id.tvCount));
        // The server stores this user's like as getHeight() == 1, so polling for it makes the
        // second tap come only after the first like is stored.
        await(() -> held(api, first.getTitle()).getHeight() == 1);
        row.findViewById(R.id.layoutCount).performClick(); // a second like is refused here
        assertEquals("你已经赞过了", ShadowToast.getTextOfLatestToast());
        // The refused like leaves the count where the first tap put it, e.g. 6 stays 6.
        assertEquals(String.valueOf(likes + 1), text(row, R.id.tvCount));

        menus.findViewById(R.id.butnLeft).performClick();
        assertTrue(menus.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(menus).getResultCode());
        // The menus screen's result intent is delivered to the page through its shadow, as
        // onActivityResult would receive it.
        shadowOf(page).receiveResult(new Intent(page, MenusActivity.class), Activity.RESULT_OK,
                shadowOf(menus).getResultIntent());
        // The page's vendor now carries the liked flag (height 1) on its first menu, taken from
        // that result.
        assertEquals(1, ((ItemConfig) page.vendor.getMenus().get(0)).getHeight());
    }

    @Test
    public void vendorWithoutMenusClosesAtOnce() {
        TestDevice.start();
        Food vendor = new Food();
        vendor.setName("1003");
        // The list is empty, not null; that is the case this test covers.
        vendor.setMenus(new ArrayList());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenusActivity.class).putExtra("EXTRA_VENDOR", vendor);
        // setup runs create, start and resume, and the screen must already be finishing by then.
        assertTrue(Robolectric.buildActivity(MenusActivity.class, intent).setup().get().isFinishing());
    }
}
