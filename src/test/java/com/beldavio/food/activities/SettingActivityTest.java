/*
 * Tests the settings screen as opened from the main screen's settings button. Each change is
 * checked three ways: on the screen's own labels, in the parameters LeheApplication.filterParams
 * builds for a shake request, and in what SettingsDatabase loads after the screen is destroyed.
 * Setup waits until the main screen shows its current location and AppConfig's radius items are
 * loaded, and only then opens settings. Dialogs are driven through ShadowAlertDialog, and the main
 * looper is idled after dialog button clicks so the queued handling runs before the checks. Later
 * tests cover the version check against the server's release and the statistics log lines written
 * on resume and pause.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.database.SettingsDatabase;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.util.FilterParams;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, opened from the main screen's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The main screen is kept so tests can read its location label after a setting changes.
     */
    private ShakeActivity main;
    /**
     * The controller is kept so tests can move the settings screen through pause, stop and
     * destroy.
     */
    private ActivityController<SettingActivity> controller;
    private SettingActivity settings;

    @Before
    public void openFromMainScreen() {
        TestDevice.start();
        LeheApplication.splashShown = true;
        main = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        // Waits until the location label starts with the current-location prefix, meaning the main
        // screen has finished locating before settings opens.
        TestDevice.waitFor(() -> ((TextView) main.findViewById(R.id.tvLocation)).getText().toString()
                .startsWith(main.getString(R.string.location_name_current)));
        TestDevice.waitFor(() -> !AppConfig.getInstance(main).radiusItems.isEmpty());
        main.findViewById(R.id.butnSettings).performClick();
        // The intent the settings button tried to start is used as is, so SettingActivity gets
        // whatever extras the main screen set.
        controller = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settings = controller.get();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private static List<NameValuePair> shakeParams() {
        // Builds from the application's static filterParams and context, so the result reflects
        // any setting the screen has just changed.
        return LeheApplication.filterParams.buildParams(LeheApplication.appContext);
    }

    @Test
    public void changedSettingsShowAreSavedAndSentWithTheShake() {
        settings.findViewById(R.id.layoutDistance).performClick();
        // Item 2 is the third radius choice: it shows as 3公里, is sent as radius=3, and is saved as
        // index 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("3公里", text(R.id.tvDistance));
        assertTrue(shakeParams().contains(new BasicNameValuePair("radius", "3")));

        // Each tap toggles its setting once. Sound starts on and goes off; list mode starts off
        // and goes on.
        settings.findViewById(R.id.layoutSound).performClick();
        assertEquals(settings.getString(R.string.settings_sound_off), text(R.id.tvSound));
        settings.findViewById(R.id.layoutShakeList).performClick();
        assertEquals(settings.getString(R.string.settings_lsit_mode_on), text(R.id.tvShakeList));

        // Mainland only: the main screen locates again for the next shake.
        settings.findViewById(R.id.layoutMainland).performClick();
        assertEquals(main.getString(R.string.location_requesting), ((TextView) main.findViewById(R.id.tvLocation)).getText());

        // The settings are read back from a new SettingsDatabase only after pause, stop and
        // destroy have run, so the asserts cover what outlived the screen.
        controller.pause().stop().destroy();
        FilterParams saved = new SettingsDatabase(settings).loadSettings();
        assertEquals(2, saved.getRadiusIndex());
        assertFalse(saved.getSoundEnabled());
        assertTrue(saved.getListMode());
        assertTrue(saved.getMainland());
    }

    @Test
    public void cuisineChoiceKeepsAllInStepAndIsSavedOnlyByOk() {
        settings.findViewById(R.id.layoutCuisine).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is ticked first, so the "all" click that follows must tick the rest, including
        // item 3.
        shadowOf(dialog).clickOnItem(1);
        shadowOf(dialog).clickOnItem(0); // "all" ticks every cuisine
        assertTrue(dialog.getListView().isItemChecked(3));
        shadowOf(dialog).clickOnItem(2); // one less: "all" is unticked
        assertFalse(dialog.getListView().isItemChecked(0));
        assertTrue(dialog.getListView().isItemChecked(1));
        // Cancel throws away the ticks: the label still reads 不限菜系 and cateid is still sent empty.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dialog's queued click handling run before the label is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不限菜系", text(R.id.tvCuisine));
        assertTrue(shakeParams().contains(new BasicNameValuePair("cateid", "")));

        settings.findViewById(R.id.layoutCuisine).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        // With item 1 alone ticked, OK stores it: the label shows 川菜 and the shake sends
        // cateid=101.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("川菜", text(R.id.tvCuisine));
        assertTrue(shakeParams().contains(new BasicNameValuePair("cateid", "101")));
    }

    @Test
    public void versionCheckOffersANewerVersionWhichCanBeIgnored() {
        settings.findViewById(R.id.layoutVersion).performClick();
        // With the installed version, the server's release is not newer, so only the
        // latest-version toast appears.
        TestDevice.waitFor(() -> settings.getString(R.string.update_toast_latest).equals(ShadowToast.getTextOfLatestToast()));

        LeheApplication.versionCode = 0; // an older install than the server's release 1
        settings.findViewById(R.id.layoutVersion).performClick();
        TestDevice.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The offer's title is the download string formatted with the server's version name "1.0".
        assertEquals(settings.getString(R.string.download, "1.0"), shadowOf(offer).getTitle());
        // The neutral button is the "ignore" choice: it records the offered version code so the
        // daily check stops offering it.
        offer.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // What the daily update check (UpdateThread through AppVersionChecker) compares with.
        assertEquals(1, settings.getSharedPreferences("lehe", 0).getInt("versioncode", 0));
    }

    @Test
    public void statisticsHearTheScreensResumeAndPauseInTurn() {
        String name = SettingActivity.class.getName();
        // setup() already resumed the screen, so the newest statistics line is the resume line.
        // The pause that follows must come after it.
        assertEquals("resume " + name, lastStatistic());
        controller.pause();
        assertEquals("pause " + name, lastStatistic());
    }

    private static String lastStatistic() {
        // Only the last item for the BaiduStat tag matters. items.get throws
        // IndexOutOfBoundsException if nothing was logged.
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("BaiduStat");
        return items.get(items.size() - 1).msg;
    }
}
