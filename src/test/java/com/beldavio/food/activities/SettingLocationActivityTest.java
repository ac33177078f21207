/*
 * Checks picking a place on the map. The setup mirrors SelectCbdActivityTest but waits for
 * AppConfig's radius items and picks item 1 of the location dialog to open
 * SettingLocationActivity. overlay finds the first map overlay of a type, or null when none is
 * drawn. One test marks a point with a long press, sets a distance, saves, and checks that the
 * main screen reports the marked place. The other finds a city through ChoiceCityActivity, whose
 * result moves the map, and checks that Back with a mark asks first and that cancelling leaves the
 * current-location type in place.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.Overlay;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.map.AccuracyCircleOverlay;
import com.beldavio.food.map.PinOverlay;
import com.beldavio.food.util.AppConfig;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Picking a place on the map (and a city for it), from the main screen's location dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingLocationActivityTest {
    private ActivityController<ShakeActivity> main;
    private ActivityController<SettingLocationActivity> controller;
    private SettingLocationActivity screen;

    @Before
    public void openFromMainScreen() {
        TestDevice.start();
        LeheApplication.splashShown = true;
        main = Robolectric.buildActivity(ShakeActivity.class).setup();
        TestDevice.waitFor(() -> mainLocation().startsWith(main.get().getString(R.string.location_name_current)));
        // The distance dialog used later lists these radius items, so they must be loaded first.
        TestDevice.waitFor(() -> !AppConfig.getInstance(main.get()).radiusItems.isEmpty());
        main.get().findViewById(R.id.tvLocation).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // mark a place
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        controller = Robolectric.buildActivity(SettingLocationActivity.class, intent).setup();
        screen = controller.get();
        main.stop();
    }

    private String mainLocation() {
        return ((TextView) main.get().findViewById(R.id.tvLocation)).getText().toString();
    }

    private <T extends Overlay> T overlay(Class<T> type) {
        // Returns the first overlay of the given type; the asserts use null to mean that overlay
        // is not drawn.
        for (Overlay o : screen.mapView.getOverlays()) if (type.isInstance(o)) return type.cast(o);
        return null;
    }

    @Test
    public void longPressMarksThePlaceWhichTheMainScreenThenShows() {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at pixel 120,150; idling for one second then lets the
        // long-press timeout fire while the finger is still down.
        screen.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120, 150, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.hasMarkedPoint());
        assertTrue(overlay(PinOverlay.class) != null);

        screen.findViewById(R.id.butnCenter).performClick(); // distance
        // In this data, item 3 of the distance list sets the accuracy circle's radius to 5000.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(5000, overlay(AccuracyCircleOverlay.class).radius);

        screen.findViewById(R.id.butnRight).performClick(); // save
        assertTrue(screen.isFinishing());
        controller.pause();
        // The main screen's label switches to the marked prefix while it is stopped, before it is
        // resumed.
        TestDevice.waitFor(() -> mainLocation().startsWith(main.get().getString(R.string.location_name_marked)));
        main.restart().start().resume();
        controller.stop().destroy();
        // The label ends with LocationHelper.markedAddress, and the selected location type becomes
        // typeMarked.
        assertEquals(main.get().getString(R.string.location_name_marked) + LocationHelper.markedAddress, mainLocation());
        assertEquals(LocationHelper.typeMarked, LocationHelper.selectedType);
    }

    @Test
    public void aSearchedCityMovesTheMapAndLeavingAMarkAsksFirst() {
        screen.findViewById(R.id.butnSwtichCity).performClick();
        Intent cityIntent = shadowOf(screen).getNextStartedActivity();
        ChoiceCityActivity cities = Robolectric.buildActivity(ChoiceCityActivity.class, cityIntent).setup().get();
        TextView keyword = cities.findViewById(R.id.etKeyword);
        keyword.setText("无此城");
        // A keyword that matches no city shows the empty-message layout; clearing the field brings
        // back the full city layout.
        assertEquals(View.VISIBLE, cities.findViewById(R.id.layoutNoMessage).getVisibility());
        cities.findViewById(R.id.ivClear).performClick();
        assertEquals(View.VISIBLE, cities.findViewById(R.id.layoutCity).getVisibility());
        keyword.setText("上海");
        // The first row of the search matches is the city that was typed.
        TextView found = ((ViewGroup) cities.findViewById(R.id.searchCity)).getChildAt(0).findViewById(R.id.tvName1);
        assertEquals("上海", found.getText());
        found.performClick();
        assertTrue(cities.isFinishing());
        // The city picker's result is handed to the map screen by hand, as Robolectric does not
        // deliver it.
        shadowOf(screen).receiveResult(cityIntent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals(screen.getString(R.string.choice_right, "上海"), ShadowToast.getTextOfLatestToast());
        // The map centre is held in microdegrees; divided by 1e6, its latitude must be within 0.05
        // of 31.23.
        assertEquals(31.23, screen.mapView.getMapCenter().getLatitudeE6() / 1e6, 0.05);
        // Moving to the chosen city leaves a marked point, which is why Back then asks.
        assertTrue(screen.hasMarkedPoint());

        // Back with a mark asks to save it; leaving without saving broadcasts nothing.
        screen.findViewById(R.id.butnLeft).performClick();
        assertFalse(screen.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.butnCancel).performClick();
        assertTrue(screen.isFinishing());
        // Cancelling saves nothing, so the selected type stays typeCurrent.
        assertEquals(LocationHelper.typeCurrent, LocationHelper.selectedType);
    }
}
