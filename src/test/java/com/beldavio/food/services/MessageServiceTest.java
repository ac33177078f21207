package com.beldavio.food.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.activities.ShakeActivity;
import com.beldavio.food.activities.ShakeVendorActivity;
import com.beldavio.food.api.ShakeApi;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The message poll that the home screen starts: unread counts for the badges, and a message check. */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

    /** The next service start of that class that the context asks for (other starts are passed over), waited for. */
    static Intent started(Context context, Class<?> service) {
        // A one-element array, because the lambda cannot assign a local.
        Intent[] found = new Intent[1];
        TestDevice.waitFor(() -> {
            // Drains started services until the wanted one appears. Other starts taken here are
            // gone for later callers.
            for (Intent i; found[0] == null && (i = shadowOf((android.content.ContextWrapper) context).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(service.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void whileTheAppIsOnTopThePollBringsTheUnreadCountToTheVendorPageBadgeAndForcesAMessageCheck() throws Exception {
        TestDevice.start();
        Application app = RuntimeEnvironment.getApplication();
        ShakeActivity home = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        ShakeApi.getInstance(home).sendCouponSms("c1", "13800000000"); // the server then holds a message for us

        // Reset so the badge is hidden before the poll and any count seen later comes from it.
        LeheApplication.setUnreadCount(0);
        ShakeVendorActivity page = Robolectric.buildActivity(ShakeVendorActivity.class,
                new Intent(app, ShakeVendorActivity.class).putExtra("EXTRA_VENDOR_ID", "1001")).setup().get();
        TextView badge = page.findViewById(R.id.unreadCount);
        assertEquals(View.GONE, badge.getVisibility());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted under the id the service clears on start, so its removal can be seen.
        notifications.notify(10000001, new Notification());
        // With isRunning false and forceNow true, the first start must leave forceNow cleared, as
        // asserted below.
        MessageService.isRunning = false;
        CommonMessageService.forceNow = true;

        // Built from the start the home screen requested, so the extras are the real ones.
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class, started(home, MessageService.class));
        try {
            service.create().startCommand(0, 1);
            assertNull(shadowOf(notifications).getNotification(10000001)); // a start clears the message notification
            // No task of ours is on top: no counts are asked for, and the message check is not forced.
            started(app, CommonMessageService.class);
            assertFalse(CommonMessageService.forceNow);
            assertEquals(View.GONE, badge.getVisibility());

            // The vendor page comes on top and a new location wakes the poll (as createLocationIntent does).
            ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
            top.topActivity = new ComponentName(page, ShakeVendorActivity.class);
            // Robolectric's ActivityManager now reports the vendor page as the top activity.
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
            MessageService.isRunning = true;
            // The badge changes after the poll's work comes back, so the test waits for it rather
            // than asserting at once.
            TestDevice.waitFor(() -> badge.getVisibility() == View.VISIBLE);
            int unread = LeheApplication.getUnreadCount();
            assertTrue(unread >= 1);
            // Counts above 9 show as "9+": 12 gives "9+", 3 gives "3".
            assertEquals(unread > 9 ? "9+" : String.valueOf(unread), badge.getText().toString());
            started(app, CommonMessageService.class);
            assertTrue(CommonMessageService.forceNow);
        } finally {
            // Destroyed even on failure, so the poll does not outlive the test.
            service.destroy();
        }
    }
}
