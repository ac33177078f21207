package com.beldavio.food.loc;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import android.text.TextUtils;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.activities.ShakeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new position is told to the screens that listen for it, described by the server, saved and sent. */
@RunWith(RobolectricTestRunner.class)
public class LocationChangedReceiverTest {

    @Test
    public void aNewPositionReachesTheHomeScreenWithItsPlaceAndIsSavedAndSent() {
        TestDevice.start();
        ShakeActivity home = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        TextView where = home.findViewById(R.id.tvLocation);
        // Cleared so the wait below only succeeds with ads fetched for this position.
        LeheApplication.adLogos = null;

        // Current position is the active kind, so its description reaches the location row.
        LocationHelper.activeType = LocationHelper.typeCurrent;
        LocationUtil.requestLocation(home.getApplicationContext()); // as the home screen's location row does
        // The row shows the current-location label followed by the place the server described.
        TestDevice.waitFor(() -> where.getText().toString().startsWith(home.getString(R.string.location_name_current) + "北京"));
        // 1e-4 degrees of latitude is about 11 m.
        assertEquals(TestDevice.LAT, LocationHelper.getSelectedLocation().getLatitude(), 1e-4);
        TestDevice.waitFor(() -> LeheApplication.adLogos != null && !LeheApplication.adLogos.isEmpty()); // the server's ads there
    }

    @Test
    public void onlyTheKindOfLocationInUseReachesTheScreenButEveryKindIsKept() {
        TestDevice.start();
        ShakeActivity home = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        TextView where = home.findViewById(R.id.tvLocation);
        // The screen's own position is described first (its description arriving later would be shown as the marked one's).
        TestDevice.waitFor(() -> where.getText().toString().startsWith(home.getString(R.string.location_name_current) + "北京"));
        String before = where.getText().toString();
        LocationHelper.activeType = LocationHelper.typeCurrent;
        // Emptied so that its filling shows the marked position has been described.
        LocationHelper.markedAddress = "";

        Location marked = new Location("marked");
        // 0.001 degrees north, about 111 m, well apart at the 1e-6 tolerance below.
        marked.setLatitude(TestDevice.LAT + 0.001);
        marked.setLongitude(TestDevice.LON);
        home.sendBroadcast(LocationChangedReceiver.createLocationIntent(home.getApplicationContext(), marked,
                LocationHelper.typeMarked, 300)); // as the location setting screen does
        TestDevice.waitFor(() -> !TextUtils.isEmpty(LocationHelper.markedAddress));
        // The marked position is kept as the selected one even though current is the active kind.
        assertEquals(TestDevice.LAT + 0.001, LocationHelper.getSelectedLocation().getLatitude(), 1e-6);
        // The row, which follows the active kind, is left unchanged.
        assertEquals(before, where.getText().toString());
    }
}
