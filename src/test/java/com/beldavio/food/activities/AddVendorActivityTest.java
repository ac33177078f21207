/*
 * Drives the form for adding a vendor. It is reached from the shake screen's options menu. The
 * category comes from an AlertDialog filled from AppConfig's tags, and the place from
 * MarkLocationActivity started for a result. A complete form is saved to the server and then found
 * by a nearby search at the picked point. An incomplete form shows the toast for the first missing
 * field and stays open.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The new-vendor form: name, category, price and a place picked on the map, stored by the server. */
@RunWith(RobolectricTestRunner.class)
public class AddVendorActivityTest {
    private Context app;

    @Before
    public void setUp() {
        TestDevice.start();
        app = RuntimeEnvironment.getApplication();
        // the app's start-up fetch of its choices may have run before the server stand-in was up
        AppConfig config = AppConfig.getInstance(app);
        // sync is requested only while the tags are still empty; waitFor then blocks until they
        // arrive, because the category dialog lists them.
        if (config.tags.isEmpty()) config.sync("tests");
        TestDevice.waitFor(() -> !config.tags.isEmpty());
    }

    private static void save(AddVendorActivity a) {
        a.findViewById(R.id.butnRight).performClick();
    }

    private static void pickFirstCategory(AddVendorActivity a) {
        a.findViewById(R.id.layoutCategory).performClick();
        // Takes whatever category comes first in the dialog; the tests only need some category.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    @Test
    public void vendorAddedFromTheMainMenuIsFoundNearby() {
        MainScreen.prepare();
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        // The form is opened through the shake screen's options menu; the intent that menu starts
        // is used to build the form.
        shadowOf(shake).getOptionsMenu().performIdentifierAction(10000001, 0);
        AddVendorActivity a = Robolectric.buildActivity(AddVendorActivity.class,
                shadowOf(shake).getNextStartedActivity()).setup().get();

        String name = "新开小馆" + System.nanoTime();
        a.nameInput.setText(name);
        pickFirstCategory(a);
        assertFalse(a.category.isEmpty());
        assertEquals(a.placeName, a.categoryView.getText().toString());
        a.avgInput.setText("45");

        // the place is picked on the map screen; the address lookup from the point finds nothing
        // here (no geocoder), so the typed address stays
        a.addressInput.setText("王府井大街1号");
        a.findViewById(R.id.markLocation).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The map is started for a result with request code 100, and its result code and intent
        // are passed back to the form unchanged.
        assertEquals(100, pick.requestCode);
        MarkLocationActivity map = Robolectric.buildActivity(MarkLocationActivity.class, pick.intent).setup().get();
        map.findViewById(R.id.butnRight).performClick();
        assertTrue(map.isFinishing());
        shadowOf(a).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The form sets its latitude only once it has handled the map result, so the test waits
        // for it to leave zero.
        TestDevice.waitFor(() -> a.latitude != 0);
        assertEquals("王府井大街1号", a.addressInput.getText().toString());

        save(a);
        TestDevice.waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.add_vendor_succeed), ShadowToast.getTextOfLatestToast());
        // fetchNearby with the unique name must return the new vendor first.
        Food found = (Food) ShakeApi.getInstance(app).fetchNearby(0, name).get(0);
        assertEquals(name, found.getNickname());
        // stored where the map pick lies, in the coordinates the app sends (Baidu's converted back)
        Location sent = LocationHelper.baiduCoordsToLocation(a.latitude, a.longitude);
        assertEquals(sent.getLatitude(), found.getLocation().getLatitude(), 1e-5);
        assertEquals(sent.getLongitude(), found.getLocation().getLongitude(), 1e-5);
    }

    @Test
    public void nameCategoryAndPlaceAreRequiredInThatOrder() {
        AddVendorActivity a = Robolectric.buildActivity(AddVendorActivity.class,
                new Intent(app, AddVendorActivity.class)).setup().get();
        // A name of punctuation only counts as missing: the name error is shown and focus moves to
        // the name field.
        a.nameInput.setText("。，");
        save(a);
        assertEquals(a.getString(R.string.name_error), ShadowToast.getTextOfLatestToast());
        assertTrue(a.nameInput.hasFocus());

        a.nameInput.setText("没分类的店");
        save(a);
        assertEquals(a.getString(R.string.category_error), ShadowToast.getTextOfLatestToast());

        pickFirstCategory(a);
        save(a);
        assertEquals(a.getString(R.string.add_location_info), ShadowToast.getTextOfLatestToast());

        // a picked place the map could not give (1000 means none) still counts as missing
        a.findViewById(R.id.markLocation).performClick();
        // RESULT_OK alone is not enough; the form checks the returned coordinates themselves.
        Intent none = new Intent().putExtra("EXTRA_LAT", 1000.0).putExtra("EXTRA_LON", 1000.0);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, none);
        save(a);
        assertEquals(a.getString(R.string.add_location_info), ShadowToast.getTextOfLatestToast());
        // None of the refused saves closed the form.
        assertFalse(a.isFinishing());
    }
}
