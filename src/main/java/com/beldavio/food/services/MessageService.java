/*
 * Hosts a long-running MessageLoopThread and manages its restarts across start requests. onCreate
 * builds the thread without starting it. Each onStartCommand cancels notification 10000001 and
 * starts the thread only if it is not alive. It creates a new thread when the old one was
 * interrupted or has terminated, because a Thread can be started only once. onDestroy clears
 * keepRunning and interrupts the thread.
 */
package com.beldavio.food.services;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.util.AppUtils;

import java.util.List;

/**
 * Runs the message polling thread; each start clears the pending message notification.
 */
public class MessageService extends Service {
    public static boolean isRunning = false;
    boolean keepRunning = true;

    private Thread worker;
    private NotificationManager notificationManager;
    ShakeApi messageStore;

    // true when the topmost task belongs to this application
    static boolean isAppOnTop(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only this app's own tasks are listed: none means it is not on top.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        // getRunningTasks lists the most recent task first, so only the first entry's top activity
        // is compared, with case ignored.
        return !tasks.isEmpty() && tasks.get(0).topActivity.getPackageName().equalsIgnoreCase(context.getPackageName());
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppUtils.logDebug("MessageService", String.format("onBind mThread=%s", worker));
        return null;
    }

    @Override
    public void onCreate() {
        AppUtils.logDebug("MessageService", "onCreate");
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Created but not started here; the first onStartCommand finds it in the NEW state and
        // starts it.
        worker = new MessageLoopThread(this, (byte) 0);
    }

    @Override
    public void onDestroy() {
        AppUtils.logDebug("MessageService", String.format("onDestroy mThread=%s", worker));
        try {
            keepRunning = false;
            worker.interrupt();
            worker = null;

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.logDebug("MessageService", String.format("onStartCommand mThread=%s", worker));
        // Each start request clears notification 10000001, whether or not the thread needs
        // restarting.
        if (notificationManager != null) {
            notificationManager.cancel(10000001);
        }
        // worker is null only after onDestroy, in which case this start does nothing.
        if (worker != null) {
            if (worker.isAlive()) {
                AppUtils.logDebug("MessageService", String.format("onStartCommand mThread.isAlive()=true just return"));
            } else {
                AppUtils.logDebug("MessageService", String.format("onStartCommand mThread.isAlive()=false"));
                if (worker.isInterrupted()) {
                    AppUtils.logDebug("MessageService", String.format("onStartCommand mThread.isInterrupted()=true new thread and start"));
                    worker = new MessageLoopThread(this, (byte) 0);
                    worker.start();
                } else {
                    AppUtils.logDebug("MessageService", String.format("onStartCommand mThread.isInterrupted()=false just start"));
                    // A thread that ran to completion without being interrupted cannot be
                    // restarted, so a fresh one replaces it. A thread still in NEW is started as
                    // is.
                    if (worker.getState() == Thread.State.TERMINATED) {
                        worker = new MessageLoopThread(this, (byte) 0);
                    }
                    worker.start();
                }
            }
        }

        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppUtils.logDebug("MessageService", String.format("onUnbind mThread=%s", worker));
        return super.onUnbind(intent);
    }
}
