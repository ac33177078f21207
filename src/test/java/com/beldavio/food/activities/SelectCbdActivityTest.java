/*
 * Checks choosing a business district and its city. Before each test, openFromMainScreen starts
 * the main screen, waits until its location label shows the current-location prefix and AppConfig
 * holds cities, then picks item 2 of the location dialog and builds SelectCbdActivity from the
 * recorded intent. The main screen is paused before the picker is built and stopped after it. The
 * first test changes the city through SelectCityActivity, whose result is handed back with
 * receiveResult, chooses a district, saves, and checks the main screen's label once it is brought
 * back. The second test checks un-choosing a district and the save prompt on Back.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Choosing a business district (and its city), from the main screen's location dialog. */
@RunWith(RobolectricTestRunner.class)
public class SelectCbdActivityTest {
    private ActivityController<ShakeActivity> main;
    private ActivityController<SelectCbdActivity> controller;
    private SelectCbdActivity screen;

    @Before
    public void openFromMainScreen() {
        TestDevice.start();
        // With splashShown false the main screen shows its splash (see ShakeActivityTest); true
        // lets setup reach the location label without it.
        LeheApplication.splashShown = true;
        main = Robolectric.buildActivity(ShakeActivity.class).setup();
        TestDevice.waitFor(() -> mainLocation().startsWith(main.get().getString(R.string.location_name_current)));
        // Waits until AppConfig has cities loaded before the picker is opened.
        TestDevice.waitFor(() -> !AppConfig.getInstance(main.get()).citiesHash.isEmpty());
        main.get().findViewById(R.id.tvLocation).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // business district
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        controller = Robolectric.buildActivity(SelectCbdActivity.class, intent).setup();
        screen = controller.get();
        // The main screen stops only after the picker is set up, the order in which one activity
        // covers another.
        main.stop();
    }

    private String mainLocation() {
        return ((TextView) main.get().findViewById(R.id.tvLocation)).getText().toString();
    }

    /** The row of a list (SelectCity's cities or the districts) that shows the text. */
    private static TextView row(ViewGroup list, String text) {
        // Scans the rows in order and returns the first whose tvCity text matches; the
        // AssertionError makes a missing row fail the test with its name.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tvCity);
            if (row.getText().toString().equals(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void aDistrictOfAnotherCityBecomesTheShakePlace() {
        screen.findViewById(R.id.tvCityName).performClick();
        Intent cityIntent = shadowOf(screen).getNextStartedActivity();
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, cityIntent).setup().get();
        ViewGroup cityList = cities.findViewById(R.id.baseLayout);
        String shown = ((TextView) screen.findViewById(R.id.tvCityName)).getText().toString();
        assertNotNull(row(cityList, shown).getCompoundDrawables()[2]); // the hook on the city shown
        row(cityList, "上海").performClick();
        // Robolectric does not deliver activity results itself, so SelectCityActivity's code and
        // data are passed to the picker by hand.
        shadowOf(screen).receiveResult(cityIntent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("上海", ((TextView) screen.findViewById(R.id.tvCityName)).getText());

        ViewGroup districts = screen.findViewById(R.id.baseLayout);
        assertNotNull(row(districts, "人民广场").getCompoundDrawables()[2]); // the first is chosen
        row(districts, "陆家嘴").performClick();
        assertNotNull(row(districts, "陆家嘴").getCompoundDrawables()[2]);
        // Choosing a row moves the mark off the previous one, so at most one district carries it.
        assertNull(row(districts, "人民广场").getCompoundDrawables()[2]);

        screen.findViewById(R.id.butnRight).performClick(); // save
        assertTrue(screen.isFinishing());
        assertEquals("陆家嘴", LeheApplication.selectedCbd.getName());
        // The selected location follows the saved district: its latitude must be within 1e-4 of
        // 31.2397.
        assertEquals(31.2397, LocationHelper.getSelectedLocation().getLatitude(), 1e-4);
        controller.pause();
        TestDevice.waitFor(() -> true);
        // restart, start and resume bring the main screen back to the front, as when the picker
        // closes; only then is the picker stopped and destroyed.
        main.restart().start().resume();
        controller.stop().destroy();
        // The label is the district prefix followed by the district's name.
        assertEquals(main.get().getString(R.string.location_name_cbd) + "陆家嘴", mainLocation());
    }

    @Test
    public void aSecondTapUnchoosesAndLeavingAChangedChoiceAsksToSaveIt() {
        ViewGroup districts = screen.findViewById(R.id.baseLayout);
        TextView first = districts.getChildAt(0).findViewById(R.id.tvCity);
        first.performClick();
        // A second tap on the chosen row takes the choice away.
        first.performClick();
        assertNull(first.getCompoundDrawables()[2]);
        screen.findViewById(R.id.butnLeft).performClick(); // nothing chosen: leaves at once
        assertTrue(screen.isFinishing());

        // A fresh picker is built from a plain intent, because the first one has already finished.
        screen = Robolectric.buildActivity(SelectCbdActivity.class, new Intent(main.get(), SelectCbdActivity.class)).setup().get();
        first = ((ViewGroup) screen.findViewById(R.id.baseLayout)).getChildAt(0).findViewById(R.id.tvCity);
        first.performClick();
        // With a changed choice, Back does not finish the screen but shows the save dialog.
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.butnConfirm).performClick(); // save
        assertTrue(screen.isFinishing());
        // Confirming saves the first row's district as the selected one.
        assertEquals(first.getText(), LeheApplication.selectedCbd.getName());
    }
}
