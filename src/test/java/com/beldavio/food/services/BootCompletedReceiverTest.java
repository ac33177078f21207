package com.beldavio.food.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** After a boot the daily message checks are scheduled and photo sharing starts; each alarm starts a message check. */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    /** Sets the default time zone so that the local time now is the given hour and minute. */
    static void localTimeIs(int hour, int minute) {
        // Robolectric's alarm manager takes the zone it first meets as the one every later test starts in: it meets the real one.
        RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Milliseconds since UTC midnight. The zone offset is the wanted time of day minus this,
        // so UTC plus the offset gives the wanted local time. For example, 12:00 wanted at UTC
        // 03:30 gives 43,200,000 - 12,600,000 = 30,600,000 (8.5 h). The offset may be negative,
        // and it holds only for the moment it is set, which is why isDaytime is checked right
        // after.
        long msOfDay = System.currentTimeMillis() % AlarmManager.INTERVAL_DAY;
        TimeZone.setDefault(new SimpleTimeZone((int) ((hour * 60 + minute) * 60000L - msOfDay), "test"));
    }

    @Test
    public void bootSchedulesOneAlarmADayInEachWindowAndAnAlarmStartsTheMessageCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TimeZone zone = TimeZone.getDefault();
        try {
            // At 12:00 the morning window is past and the noon window is running, so both cases
            // for the next trigger are covered.
            localTimeIs(12, 0);
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            // Lets the boot receiver run on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(SharePhotoService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

            // Morning 8-10 and noon 11-13 (still ahead or past at 12:00), evening 17-19, night 20-22.
            Map<String, int[]> windows = new HashMap<>();
            windows.put("com.beldavio.food.schedule.day.morning", new int[] {8, 10});
            windows.put("com.beldavio.food.schedule.day.noon", new int[] {11, 13});
            windows.put("com.beldavio.food.schedule.day.evening", new int[] {17, 19});
            windows.put("com.beldavio.food.schedule.day.night", new int[] {20, 22});
            long now = System.currentTimeMillis();
            List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
            assertEquals(4, alarms.size());
            for (ScheduledAlarm alarm : alarms) {
                // Removing each matched window means a second alarm with the same action finds no
                // window, and any window left unscheduled stays in the map.
                int[] window = windows.remove(shadowOf(alarm.operation).getSavedIntent().getAction());
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(alarm.triggerAtTime);
                assertTrue(at.get(Calendar.HOUR_OF_DAY) >= window[0] && at.get(Calendar.HOUR_OF_DAY) < window[1]);
                // Every trigger falls within the next 24 h. The 1 s margin allows for a trigger
                // computed just before now was read.
                assertTrue(alarm.triggerAtTime > now - 1000 && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
                // Each alarm repeats once a day.
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
                assertTrue(shadowOf(alarm.operation).isImmutable()); // target SDK 34 refuses mutable-by-default ones
            }
            assertTrue(windows.isEmpty());

            // An alarm goes off: ScheduleReceiver starts the message check.
            alarms.get(0).operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(CommonMessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

            // Messages are shown from 08:00 through 22:00 only.
            assertTrue(BootCompletedReceiver.isDaytime());
            // 07:59 and 22:01 lie just outside 08:00 to 22:00, while 12:00 above lies inside.
            localTimeIs(7, 59);
            assertFalse(BootCompletedReceiver.isDaytime());
            localTimeIs(22, 1);
            assertFalse(BootCompletedReceiver.isDaytime());
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
