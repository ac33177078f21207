/*
 * Tests ReportOtherActivity, the form for correcting a vendor's phone and traffic details.
 * newVendor adds a vendor of the test's own on the server and reads its detail back; the phone
 * goes into Food's address field and the traffic into its city-name field. openFromVendorPage
 * reaches the form the way a user does, through the vendor page's options menu and the report
 * choice dialog. The checks cover the phone field filled from the vendor, its clear button, and
 * how the server stores the submitted values, including a vendor without a phone.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.Category2;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.GeoPoint2;
import com.beldavio.food.model.PagedResult;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** "Other error" report of a vendor: its phone and traffic, sent from the vendor page's report menu. */
@RunWith(RobolectricTestRunner.class)
public class ReportOtherActivityTest {
    /**
     * Set in setUp after TestDevice.start, so each test gets an instance built on a started
     * device.
     */
    private ShakeApi api;

    @Before
    public void setUp() {
        TestDevice.start();
        api = ShakeApi.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A vendor of this test's own, so that a correction changes no other test's data. */
    private Food newVendor(String tel) throws Exception {
        Food food = new Food();
        // The nanoTime suffix gives every run a unique name, so the name search below finds this
        // vendor at index 0.
        String name = "纠错小馆" + System.nanoTime();
        food.setNickname(name);
        // The phone number goes into the address field, which is where the form reads the phone
        // from.
        food.setAddress(tel);
        food.setShortDescription("101");
        food.setExtraInfo(new Category2());
        GeoPoint2 at = new GeoPoint2();
        at.setLatitude(29.65); // far from the other tests' vendors, found by its name
        at.setLongitude(91.1);
        food.setLocation(at);
        api.addVendor(food);
        // The search result's name field carries the new vendor's id, and that id is used to fetch
        // the full detail.
        String vid = ((Food) api.searchShake(0, name, null).get(0)).getName();
        return api.fetchVendorDetail(vid, "1");
    }

    private ReportOtherActivity openFromVendorPage(Food food) {
        PagedResult list = new PagedResult();
        // The single vendor is wrapped in a mutable ArrayList, which is Serializable for the
        // intent extra.
        list.setItems(new ArrayList<>(Collections.singletonList(food)));
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ShakeVendorActivity.class)
                .putExtra("EXTRA_VENDOR_TYPE", 2).putExtra("EXTRA_VENDOR_LIST", list).putExtra("EXTRA_VENDOR_BACKGROUND", -1);
        ShakeVendorActivity vendorPage = Robolectric.buildActivity(ShakeVendorActivity.class, page).setup().get();
        // The options-menu item with this id shows an alert dialog, and choice 2 of it starts
        // ReportOtherActivity.
        shadowOf(vendorPage).getOptionsMenu().performIdentifierAction(20000002, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent intent = shadowOf(vendorPage).getNextStartedActivity();
        return Robolectric.buildActivity(ReportOtherActivity.class, intent).setup().get();
    }

    @Test
    public void correctionFromTheVendorPageReachesTheServer() throws Exception {
        Food food = newVendor("010-11112222");
        ReportOtherActivity a = openFromVendorPage(food);
        assertEquals("010-11112222", a.telEdit.getText().toString());

        // The clear button empties the phone field.
        a.findViewById(R.id.ivClearTel).performClick();
        assertEquals("", a.telEdit.getText().toString());
        a.telEdit.setText("+86 010-6666 8888");
        a.trafficEdit.setText(" 地铁1号线王府井站 ");
        a.findViewById(R.id.butnRight).performClick();
        assertEquals(a.getString(R.string.report_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The server stores the phone with its prefix and separators removed, so "+86 010-6666
        // 8888" is read back as "01066668888"; the update is asynchronous, hence the wait.
        TestDevice.waitFor(() -> "01066668888".equals(api.fetchVendorDetail(food.getName(), "1").getAddress()));
        // The traffic text is stored trimmed, without the spaces that were typed around it.
        assertEquals("地铁1号线王府井站", api.fetchVendorDetail(food.getName(), "1").getCityName());
    }

    @Test
    public void aVendorWithoutPhoneLeavesThePhoneFieldEmpty() throws Exception {
        Food food = newVendor("");
        // The address is set to "无" only on the local copy passed in the intent; the form then
        // shows an empty phone field.
        food.setAddress("无");
        ReportOtherActivity a = Robolectric.buildActivity(ReportOtherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportOtherActivity.class).putExtra("EXTRA_VENDOR", food))
                .setup().get();
        assertEquals("", a.telEdit.getText().toString());
        // Sending with an empty phone still finishes the form.
        a.findViewById(R.id.butnRight).performClick();
        assertTrue(a.isFinishing());
    }
}
