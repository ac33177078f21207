/*
 * Exercises the screen that collects dish names for a vendor's menu, opened both on its own and
 * from the vendor page. The tests register their own vendor through ShakeApi against the test
 * server, then type or tap dishes. They check the list the screen keeps in menusList, its chips,
 * the toasts, the open time the server stores for the vendor, and the result handed back to the
 * vendor page. A save the server refuses must leave the screen open with no menu set.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.Category2;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.GeoPoint2;
import com.beldavio.food.model.ItemConfig;
import com.beldavio.food.model.PagedResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Dish names chosen for a vendor's menu: from its dishes or typed, at most 10, sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class AddMenusActivityTest {
    /**
     * This client is fetched after TestDevice.start, so it talks to the freshly seeded server.
     */
    private ShakeApi api;

    @Before
    public void setUp() {
        TestDevice.start();
        api = ShakeApi.getInstance(RuntimeEnvironment.getApplication());
    }

    private static AddMenusActivity open(Intent intent) {
        return Robolectric.buildActivity(AddMenusActivity.class, intent).setup().get();
    }

    private static Intent forVendor(Food food) {
        return new Intent(RuntimeEnvironment.getApplication(), AddMenusActivity.class).putExtra("EXTRA_VENDOR", food);
    }

    @Test
    public void menuTypedOnTheVendorPageIsStoredAndHandedBack() {
        // a vendor of this test's own, without menus, so the page offers to add one
        Food food = new Food();
        // nanoTime makes the name unique, so the search by name returns this vendor and no other.
        String name = "无菜单小馆" + System.nanoTime();
        food.setNickname(name);
        food.setShortDescription("101");
        food.setExtraInfo(new Category2());
        GeoPoint2 at = new GeoPoint2();
        at.setLatitude(29.65); // far from the other tests' vendors, found by its name
        at.setLongitude(91.1);
        food.setLocation(at);
        api.addVendor(food);
        // searchShake by name yields the new vendor's id, and fetchVendorDetail returns the full
        // record that the vendor page needs.
        Food vendor = api.fetchVendorDetail(((Food) api.searchShake(0, name, null).get(0)).getName(), "1");
        PagedResult list = new PagedResult();
        list.setItems(new ArrayList<>(Collections.singletonList(vendor)));
        // The list passed to the vendor page holds just this vendor; the type and background
        // extras are the values the page is opened with.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ShakeVendorActivity.class)
                .putExtra("EXTRA_VENDOR_TYPE", 2).putExtra("EXTRA_VENDOR_LIST", list).putExtra("EXTRA_VENDOR_BACKGROUND", -1);
        ShakeVendorActivity vendorPage = Robolectric.buildActivity(ShakeVendorActivity.class, page).setup().get();
        vendorPage.findViewById(R.id.butnAddMenus).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(vendorPage).getNextStartedActivityForResult();
        // The vendor page starts the menu screen for a result with request code 110, and that
        // started intent is handed back through receiveResult below.
        assertEquals(110, opened.requestCode);

        AddMenusActivity a = open(opened.intent);
        a.contentInput.setText("剁椒鱼头，小炒肉");
        // Text containing a separator is split at once into chosen dishes and the input is
        // cleared; the full-width comma here yields two names.
        assertEquals(Arrays.asList("剁椒鱼头", "小炒肉"), a.menusList);
        assertEquals("", a.contentInput.getText().toString());
        // This name is left in the input without a separator, yet the save still counts it, as the
        // stored open time shows.
        a.contentInput.setText("腊味合蒸");
        a.findViewById(R.id.butnRight).performClick();
        TestDevice.waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.add_menus_succeed), ShadowToast.getTextOfLatestToast());
        // The server keeps the saved dish names in the vendor's open time.
        assertTrue(api.fetchVendorDetail(vendor.getName(), "1").getOpenTime().contains("腊味合蒸"));

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Feeding the menu screen's result back updates the page's vendor, whose first menu lists
        // all three dishes joined by ASCII commas.
        shadowOf(vendorPage).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        ItemConfig shown = (ItemConfig) vendorPage.vendor.getMenus().get(0);
        assertEquals("剁椒鱼头,小炒肉,腊味合蒸", shown.getDescription());
    }

    @Test
    public void dishesToggleAndTenAreTheMost() {
        Food food = new Food();
        food.setName("1005");
        // Eleven dishes in the open time, one more than the screen accepts.
        food.setOpenTime("d1,d2,d3,d4,d5,d6,d7,d8,d9,d10,d11");
        AddMenusActivity a = open(forVendor(food));
        LinearLayout firstRow = (LinearLayout) a.dishesLayout.getChildAt(0);
        TextView d1 = (TextView) firstRow.getChildAt(0);
        d1.performClick();
        assertEquals(Collections.singletonList("d1"), a.menusList);
        // Each tap toggles the dish in menusList and swaps its background between the chosen and
        // the plain drawable.
        assertEquals(R.drawable.butn2_dishes, shadowOf(d1.getBackground()).getCreatedFromResId());
        d1.performClick();
        assertTrue(a.menusList.isEmpty());
        assertEquals(R.drawable.menus_dish, shadowOf(d1.getBackground()).getCreatedFromResId());

        // Semicolons, spaces, commas and full stops, in ASCII and full-width forms, all split the
        // text. Of the eleven names only ten fit, and the maximum toast is shown.
        a.contentInput.setText("d1;d2；d3 d4,d5，d6.d7。d8 d9 d10 d11");
        assertEquals(10, a.menusList.size());
        assertEquals(a.getString(R.string.add_menus_error_max), ShadowToast.getTextOfLatestToast());
        assertTrue(a.adapter.getCount() > 0);

        // Delete on the empty input takes back the last dish, a tap on a chosen chip that one
        a.contentInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // Delete removed d10, the last one added; the tap on the first chip below then removes d1,
        // leaving eight.
        assertEquals(9, a.menusList.size());
        assertFalse(a.menusList.contains("d10"));
        LinearLayout chips = (LinearLayout) a.adapter.getView(0, null, a.listView);
        chips.getChildAt(0).performClick();
        assertEquals(8, a.menusList.size());
        assertFalse(a.menusList.contains("d1"));
    }

    @Test
    public void aMenuTheServerRefusesIsNotHandedBack() {
        Food food = new Food();
        // The server knows no vendor with this id, so the save is refused.
        food.setName("no-such-vendor");
        AddMenusActivity a = open(forVendor(food));
        a.contentInput.setText("红烧肉");
        a.findViewById(R.id.butnRight).performClick();
        String refused = a.getString(R.string.add_menus_failed, a.getString(R.string.CommonException));
        // The failure toast wraps the common error text. waitFor polls because the save runs off
        // the main thread.
        TestDevice.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertNull(a.menu);
    }
}
