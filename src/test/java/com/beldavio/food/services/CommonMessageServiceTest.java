/*
 * Drives the message check end to end. A coupon SMS sent through ShakeApi leaves a message on the
 * server, check() starts CommonMessageService the way the app does and waits for it to stop
 * itself, and shown() then searches the posted notifications by phone number. The tests shift the
 * default time zone to set the local hour and set CommonMessageService.forceNow. Each test uses
 * its own phone numbers, so a notification from one check never matches another check's search.
 */
package com.beldavio.food.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.activities.ShakeVendorActivity;
import com.beldavio.food.api.ShakeApi;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The message check: the server's messages become notifications that open their screens. */
@RunWith(RobolectricTestRunner.class)
public class CommonMessageServiceTest {

    /**
     * Captured when the instance is built, before any test calls localTimeIs, so restoreZone can
     * put back the zone the run started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // localTimeIs replaces the default zone with a fixed offset, and without this the shifted
        // clock would carry into later tests that read local time.
        TimeZone.setDefault(zone);
    }

    /** Starts the check as ScheduleReceiver and the message poll do, and waits until it has stopped. */
    private static void check(Context app) {
        // Asks the app for the start. MessageServiceTest.started then picks that request out of
        // the recorded service starts, skipping other services, and the controller runs it with
        // start id 1.
        BootCompletedReceiver.startCommonMessageService(app);
        ServiceController<CommonMessageService> service = Robolectric.buildService(CommonMessageService.class,
                MessageServiceTest.started(app, CommonMessageService.class)).create().startCommand(0, 1);
        // The assertions after check() rely on the service having finished its work, which this
        // wait ensures.
        TestDevice.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    /** The notification whose text names that phone number, or null. */
    private static Notification shown(Context app, String phone) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a missing text into "null" instead of throwing, so a
            // notification without text simply does not match.
            if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(phone)) return n;
        }
        return null;
    }

    @Test
    public void aServerMessageIsNotifiedAndItsClickOpensTheVendorPageAndClearsIt() {
        TestDevice.start();
        Application app = RuntimeEnvironment.getApplication();
        // Leaves a message for this number on the server, which the check later turns into the
        // notification that is looked up by this number.
        ShakeApi.getInstance(app).sendCouponSms("c1", "13900000001");
        BootCompletedReceiverTest.localTimeIs(12, 0);
        // Noon lies inside the 08:00 to 22:00 span and forceNow skips the wait since the last
        // check, so this check fetches.
        CommonMessageService.forceNow = true;
        check(app);

        Notification n = shown(app, "13900000001");
        assertEquals("优惠券已发送", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(shadowOf(n.contentIntent).isImmutable()); // target SDK 34 refuses mutable-by-default ones
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ShakeVendorActivity.class.getName(), open.getComponent().getClassName());
        // Builds the page from the notification's saved intent, as a tap would. The wait then
        // idles the main looper in 200 ms steps until the vendor's name has loaded.
        ShakeVendorActivity page = Robolectric.buildActivity(ShakeVendorActivity.class, open).setup().get();
        TestDevice.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the loading dialog shows a while
            TextView name = page.findViewById(R.id.tvName);
            return name != null && "蜀香小馆".equals(name.getText().toString());
        });
        // Opening the page from the notification has removed it, so the same search now finds
        // nothing.
        assertNull(shown(app, "13900000001"));
    }

    @Test
    public void messagesAreFetchedOnlyInTheDaytimeAndWhenForcedOrFiveHoursAfterTheLastCheck() {
        TestDevice.start();
        Application app = RuntimeEnvironment.getApplication();
        ShakeApi api = ShakeApi.getInstance(app);
        api.sendCouponSms("c1", "13900000002");

        BootCompletedReceiverTest.localTimeIs(23, 0);
        CommonMessageService.forceNow = true;
        // At 23:00 nothing is fetched even though forceNow is set, so the daytime rule takes
        // precedence over forcing.
        check(app);
        assertNull(shown(app, "13900000002")); // at night the message stays on the server

        BootCompletedReceiverTest.localTimeIs(12, 0);
        check(app); // never checked before: due
        assertNotNull(shown(app, "13900000002"));

        // This second message arrives right after a check. Without forceNow the five-hour gap is
        // not met, so it stays on the server until the forced check below.
        api.sendCouponSms("c1", "13900000003");
        check(app); // checked a moment ago
        assertNull(shown(app, "13900000003"));
        CommonMessageService.forceNow = true;
        check(app);
        assertNotNull(shown(app, "13900000003"));
    }
}
