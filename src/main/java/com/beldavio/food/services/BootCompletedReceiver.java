/*
 * Schedules four daily repeating alarms that broadcast to ScheduleReceiver, each at a random time
 * inside its own window (morning, noon, evening, night), and starts SharePhotoService. onReceive
 * runs both for any broadcast it gets, without checking the action. computeNextTrigger turns a
 * window given in seconds after midnight into the next wall-clock trigger time. Static helpers
 * also start CommonMessageService and tell whether the local time is between 08:00 and 22:00.
 */
package com.beldavio.food.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.DateUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

public class BootCompletedReceiver extends BroadcastReceiver {
    public static void startCommonMessageService(Context context) {
        AppUtils.logDebug("AlarmReceiver", String.format("startCommonMessageService"));
        // A failure to start the service is printed and swallowed, so callers never see it.
        try {
            Intent intent = new Intent();
            intent.setClass(context, CommonMessageService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setDailyAlarms(Context context) {
        AppUtils.logDebug("AlarmReceiver", String.format("setDayAlarm %s", context));

        AppUtils.logDebug("AlarmReceiver", String.format("setMorningAlarm %s", context));
        // 早上8～10点之间
        int minTimeOfMorning = 8 * 60 * 60;
        int maxTimeOfMorning = 10 * 60 * 60;
        Intent alarmIntent = new Intent(context, ScheduleReceiver.class);
        alarmIntent.setAction("com.beldavio.food.schedule.day.morning");
        // The four alarms share request code 0 but differ in action, so each gets its own
        // PendingIntent. Cancelling first clears any alarm already set for that intent, so running
        // this method again replaces the alarms instead of stacking them.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
        // After the random first trigger, the alarm repeats every INTERVAL_DAY at the same time. A
        // new random time is chosen only when this method runs again.
        am.setRepeating(AlarmManager.RTC_WAKEUP, computeNextTrigger(minTimeOfMorning, maxTimeOfMorning),
                AlarmManager.INTERVAL_DAY,
                sender);

        AppUtils.logDebug("AlarmReceiver", String.format("setNoonAlarm %s", context));
        // 中午11点～13点之间
        int minTimeOfNoon = 11 * 60 * 60;
        int maxTimeOfNoon = 13 * 60 * 60;
        Intent alarmNoonIntent = new Intent(context, ScheduleReceiver.class);
        alarmNoonIntent.setAction("com.beldavio.food.schedule.day.noon");
        PendingIntent noonSender = PendingIntent.getBroadcast(context, 0, alarmNoonIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager noonAm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        noonAm.cancel(noonSender);
        noonAm.setRepeating(AlarmManager.RTC_WAKEUP, computeNextTrigger(minTimeOfNoon, maxTimeOfNoon),
                AlarmManager.INTERVAL_DAY,
                noonSender);

        AppUtils.logDebug("AlarmReceiver", String.format("setEveningAlarm %s", context));
        // 傍晚17～19点之间
        int minTimeOfEvening = 17 * 60 * 60;
        int maxTimeOfEvening = 19 * 60 * 60;
        Intent alarmEveningIntent = new Intent(context, ScheduleReceiver.class);
        alarmEveningIntent.setAction("com.beldavio.food.schedule.day.evening");
        PendingIntent eveningSender = PendingIntent.getBroadcast(context, 0, alarmEveningIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager eveningAm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        eveningAm.cancel(eveningSender);
        eveningAm.setRepeating(AlarmManager.RTC_WAKEUP, computeNextTrigger(minTimeOfEvening, maxTimeOfEvening),
                AlarmManager.INTERVAL_DAY,
                eveningSender);

        AppUtils.logDebug("AlarmReceiver", String.format("setNightAlarm %s", context));
        // 夜间20点～22点之间
        int minTimeOfNight = 20 * 60 * 60;
        int maxTimeOfNight = 22 * 60 * 60;
        Intent alarmNightIntent = new Intent(context, ScheduleReceiver.class);
        alarmNightIntent.setAction("com.beldavio.food.schedule.day.night");
        PendingIntent nightSender = PendingIntent.getBroadcast(context, 0, alarmNightIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager nightAm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        nightAm.cancel(nightSender);
        nightAm.setRepeating(AlarmManager.RTC_WAKEUP, computeNextTrigger(minTimeOfNight, maxTimeOfNight),
                AlarmManager.INTERVAL_DAY,
                nightSender);
    }

    private static long computeNextTrigger(int minSeconds, int maxSeconds) {
        Random random = new Random();
        // nextInt excludes its bound, so the second picked is in [minSeconds, maxSeconds).
        // maxSeconds must be greater than minSeconds, or nextInt throws.
        long randomIntervalSecond = (long) (random.nextInt(maxSeconds - minSeconds) + minSeconds);
        long randomIntervalMillisecond = randomIntervalSecond * 1000;
        Calendar calendar = Calendar.getInstance();
        // This is local midnight today, in the default time zone.
        Calendar zeroCal = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), 0, 0, 0);
        long timeFromZeroDuration = calendar.getTimeInMillis()
                - zeroCal.getTimeInMillis();
        long triggerTime = 0;
        // Example: at 09:00 with a pick of 09:30, the trigger is 30 minutes away. At 11:00 the
        // same pick gives INTERVAL_DAY - 11h + 9.5h = 22.5h, which is 09:30 tomorrow.
        if (timeFromZeroDuration < randomIntervalMillisecond) {
            // 今天的随机触发时间晚于当前时间，今天触发
            triggerTime = randomIntervalMillisecond - timeFromZeroDuration;
        } else {
            // 今天的随机触发时间早于当前时间，明天触发
            triggerTime = AlarmManager.INTERVAL_DAY - timeFromZeroDuration + randomIntervalMillisecond;
        }
        // Adding the offset to the current time gives the absolute wall-clock time that RTC_WAKEUP
        // expects.
        long schedual = calendar.getTimeInMillis() + triggerTime;
        AppUtils.logDebug("AlarmReceiver", String.format("getSchedule schedual=%s", DateUtil.formatTimestamp(schedual)));
        return schedual;
    }

    public static boolean isDaytime() {
        boolean ret = true;
        Calendar calendar = Calendar.getInstance();
        Calendar zeroCal = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), 0, 0, 0);
        long timeFromZeroDuration = calendar.getTimeInMillis()
                - zeroCal.getTimeInMillis();
        // Both ends are inclusive: exactly 08:00:00.000 and 22:00:00.000 count as daytime, but
        // 22:00:00.001 does not.
        if (timeFromZeroDuration <  8 * 60 * 60 * 1000 || timeFromZeroDuration > 22 * 60 * 60 * 1000) {
            ret = false;
        }
        return ret;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Alarms are set first. If setting them throws, the outer catch also skips starting
            // SharePhotoService.
            setDailyAlarms(context);

            AppUtils.logDebug("AlarmReceiver", String.format("startService %s", context));
            // A failure to start the service is caught here, after the alarms are already set.
            try {
                Intent i = new Intent();
                i.setClass(context, SharePhotoService.class);
                context.startService(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
