/*
 * Runs the update check that starts with the main screen against FoodServer, then checks the
 * double-Back exit. The server's stored release is raised to version 1.1, code 2, and restored in
 * finally. The dialog's neutral button stores that code under versioncode in the lehe preferences.
 * A first Back warns with a toast. After the reset delay, another Back only warns again, and a
 * quick third Back finishes the screen.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.services.UpdateService;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.FoodServer;

/** The update check the main screen starts, and leaving the main screen with Back. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppReceiverTest {

    @Test
    public void newerReleaseShowsUpdateDialogAndBackTwiceExits() throws Exception {
        Context context = MainScreen.prepare();
        JSONObject release = FoodServer.start().store.release();
        String releasedName = release.getString("version");
        int releasedCode = release.getInt("version_code");
        // The original name and code are read first so the finally block can put them back. The
        // raised values make the server offer a newer release.
        release.put("version", "1.1").put("version_code", 2);
        MainScreen main;
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            main = new MainScreen();
            // Runs the UpdateService that the main screen started. The test then waits for the
            // dialog it raises.
            MainScreen.runStarted(UpdateService.class);
            TestDevice.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // 不再提醒
            shadowOf(Looper.getMainLooper()).idle();
            // The neutral button records code 2, so the check is not repeated for this release.
            assertEquals(2, context.getSharedPreferences("lehe", 0).getInt("versioncode", 0));
        } finally {
            // Restored in finally, so later tests see the original release even if an assertion
            // above fails.
            release.put("version", releasedName).put("version_code", releasedCode);
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(context.getString(R.string.msg_exit_message), ShadowToast.getTextOfLatestToast());
        // Idling three seconds lets ExitResetRunnable run, so the next Back counts as a first
        // press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // ExitResetRunnable
        main.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.activity.isFinishing());
        main.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Only a second Back within the delay finishes the screen.
        assertTrue(main.activity.isFinishing());
    }
}
