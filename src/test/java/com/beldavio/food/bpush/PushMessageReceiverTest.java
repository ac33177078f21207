/*
 * Checks how the push receiver turns the push service's broadcasts into screen starts, and what
 * those screens then do. push sends a broadcast, idles the main looper so the receiver runs, and
 * returns the activity start Robolectric recorded. Each test then builds that screen from the
 * intent and checks its effects. A successful bind stores the channel and user ids in the default
 * preferences and sends the device token to the test server. A message shows an alert on the home
 * screen, and a notification click opens the profile screen with its orders button checked.
 */
package com.beldavio.food.bpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.activities.ProfileActivity;
import com.beldavio.food.activities.ShakeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.FoodServer;

/** The push service's broadcasts: each is handed to the screen that handles it. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    /** The push service sends the broadcast; returns the screen start that the receiver asks for. */
    private static Intent push(Intent broadcast) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(broadcast);
        // Broadcasts are delivered on the main looper, so it must be idled before the started
        // activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * A bind answer as the receiver reads it: the result code under error_msg and the JSON body as
     * bytes under content.
     */
    private static Intent bindAnswer(int code, String content) {
        return new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("method", "method_bind")
                .putExtra("error_msg", code).putExtra("content", content.getBytes());
    }

    @Test
    public void bindAnswerGoesToTheHomeScreenWhichKeepsTheChannelAndSendsTheDeviceToken() throws Exception {
        TestDevice.start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

        // A failed bind is only reported: nothing is kept.
        Intent failed = push(bindAnswer(30607, ""));
        assertEquals(ShakeActivity.class.getName(), failed.getComponent().getClassName());
        // The home screen is built from the failed answer so it can handle it; with a nonzero
        // code, no channel may reach the preferences.
        Robolectric.buildActivity(ShakeActivity.class, failed).setup();
        assertNull(prefs.getString("channel_id", null));

        // A channel unique to this run, so the later checks cannot match a value kept from an
        // earlier run.
        String channel = "ch" + System.nanoTime();
        Intent answer = push(bindAnswer(0,
                "{\"response_params\":{\"appid\":\"1688\",\"channel_id\":\"" + channel + "\",\"user_id\":\"u9\"}}"));
        // A successful bind is passed on to the home screen under the RESPONSE action.
        assertEquals("bccsclient.action.RESPONSE", answer.getAction());
        Robolectric.buildActivity(ShakeActivity.class, answer).setup();
        assertEquals(channel, prefs.getString("channel_id", null));
        assertEquals("u9", prefs.getString("user_id", null));
        // The token is sent asynchronously, so the test waits until the server's stored token for
        // this device's uuid contains the new channel, then checks that the appid was passed along
        // too.
        TestDevice.waitFor(() -> FoodServer.start().store.deviceToken(LeheApplication.uuid).contains(channel));
        assertEquals("1688", new JSONObject(FoodServer.start().store.deviceToken(LeheApplication.uuid)).getString("appid"));
    }

    @Test
    public void pushedMessageIsShownOnTheHomeScreenAndANotificationClickOpensTheOrders() {
        TestDevice.start();
        Intent shown = push(new Intent("com.baidu.android.pushservice.action.MESSAGE")
                .putExtra("message_string", "{\"title\":\"新店开张\"}"));
        Robolectric.buildActivity(ShakeActivity.class, shown).setup();
        String text = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The alert shows the message JSON reformatted, hence the space after the colon in the
        // expected text.
        assertTrue(text, text.contains("\"title\": \"新店开张\""));

        Intent open = push(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .putExtra("notification_title", "订单").putExtra("notification_content", "已确认"));
        assertEquals(ProfileActivity.class.getName(), open.getComponent().getClassName());
        // The notification content travels on as an extra to the profile screen.
        assertEquals("已确认", open.getStringExtra("notification_content"));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        assertTrue(((RadioButton) profile.findViewById(R.id.butnMyOrder)).isChecked());
    }
}
