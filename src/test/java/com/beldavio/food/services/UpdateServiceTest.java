/*
 * Tests the update flow against the FoodServer release record. Setup starts the server, mounts
 * external storage and raises the release to code 2, version 1.1, and teardown writes the saved
 * values back into the same record. run() builds the service whose start the given context
 * requested, waits until it stops itself and returns it, so its started activities and downloaded
 * size can be read afterwards. updateBroadcasts counts the ACTION_UPDATE_APP broadcasts recorded
 * so far, which shows whether a check announced the release again.
 */
package com.beldavio.food.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.activities.SettingActivity;
import com.beldavio.food.activities.ShakeActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.FoodServer;

/** The update check that the home screen starts, the update dialog, and the download of the new package. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    /**
     * The server's release record, changed in place by offerVersion2; the two fields below hold
     * its original values for restoreRelease.
     */
    private JSONObject release;
    private int releasedCode;
    private String releasedName;

    @Before
    public void offerVersion2() throws Exception {
        TestDevice.start();
        // The package is written into the download folder of external storage, which needs storage
        // reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        release = FoodServer.start().store.release();
        releasedCode = release.getInt("version_code");
        releasedName = release.getString("version");
        // Raised to code 2 so the check finds a newer release; 1.1 is the name the offer dialog's
        // title shows.
        release.put("version_code", 2).put("version", "1.1");
    }

    @After
    public void restoreRelease() throws Exception {
        release.put("version_code", releasedCode).put("version", releasedName);
    }

    /** Runs a started service of that class until it stops itself. */
    private static <T extends android.app.Service> T run(Context from, Class<T> type) {
        // Looks up the start request the context recorded for that class, skipping other services,
        // and runs it with start id 1.
        ServiceController<T> service = Robolectric.buildService(type, MessageServiceTest.started(from, type))
                .create().startCommand(0, 1);
        TestDevice.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        return service.get();
    }

    private static long updateBroadcasts() {
        // Counts every ACTION_UPDATE_APP broadcast recorded so far, not just new ones, so callers
        // compare two counts taken before and after.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "ACTION_UPDATE_APP".equals(i.getAction())).count();
    }

    @Test
    public void aNewerReleaseIsOfferedOnTheHomeScreenAndItsPackageIsDownloaded() throws Exception {
        ShakeActivity home = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        // Runs the update check the home screen asked for; its result is the offer dialog waited
        // for next.
        run(home, UpdateService.class);
        TestDevice.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.download, "1.1"), shadowOf(offer).getTitle().toString());
        // Accepting the offer asks for DownloadService, which run then picks out of the recorded
        // starts.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DownloadService download = run(home, DownloadService.class);
        // After downloading, the service opens the package for installing; the intent's type and
        // path show what was saved and where, and downloadedSize must equal the bytes on disk.
        Intent install = shadowOf(download).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "download"), apk.getParentFile());
        byte[] bytes = Files.readAllBytes(apk.toPath());
        assertEquals("PK", new String(bytes, 0, 2, "US-ASCII"));
        assertEquals(bytes.length, download.downloadedSize);
    }

    @Test
    public void aPackageTheServerDoesNotHaveIsNotOpenedForInstalling() {
        Context app = RuntimeEnvironment.getApplication();
        // Asks for a file the server does not have, so the finished download opens no activity.
        app.startService(new Intent(app, DownloadService.class).putExtra("DOWNLOAD_URL", FoodServer.BASE + "/download/yy.zip"));
        assertNull(shadowOf(run(app, DownloadService.class)).getNextStartedActivity());
    }

    @Test
    public void settingsCheckShowsTheOfferOnceAndAnIgnoredVersionIsNotOfferedAgain() throws Exception {
        ShakeActivity home = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the splash goes
        home.findViewById(R.id.butnSettings).performClick();
        // The settings button starts SettingActivity, which is built here from the intent the home
        // screen recorded.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // Tapping the version row runs a check whose result opens the offer dialog.
        settings.findViewById(R.id.layoutVersion).performClick();
        TestDevice.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // A second ACTION_UPDATE_APP for the same version while the dialog is up must not open
        // another, so the latest dialog is still the first one.
        settings.sendBroadcast(new Intent("ACTION_UPDATE_APP").putExtra("DOWNLOAD_VERSIONNAME", "1.1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(offer, ShadowAlertDialog.getLatestAlertDialog()); // shown once

        offer.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // 不再提醒
        shadowOf(Looper.getMainLooper()).idle();
        // After 1.1 is ignored, the count before and after a fresh check must match: the check
        // sends no broadcast for an ignored version.
        long sent = updateBroadcasts();
        run(home, UpdateService.class);
        assertEquals(sent, updateBroadcasts());
    }
}
