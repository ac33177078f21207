/*
 * Keeps a SharePhotoQueueThread running for the service's lifetime and offers helpers that queue
 * the photo and detail uploads of a Message2 item. onCreate replaces any previous thread with a
 * new one named "UploadThread", and onDestroy clears keepRunning and interrupts it.
 * isPhotoUploaded treats an item as done only when both of its upload states are SUCCEED;
 * otherwise it saves the upload queue. The remaining lifecycle overrides only log and defer to
 * Service.
 */
package com.beldavio.food.services;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.Priority;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.Message2;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.task.UploadDetailTask;
import com.beldavio.food.task.UploadPhotoTask;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.SerializableUtils;

public class SharePhotoService extends Service {

    // 30秒
    private final int waitInterval = 30000;
    private Thread uploadThread = null;
    /**
     * Set true in onCreate before the thread starts and false in onDestroy.
     */
    boolean keepRunning = true;
    public static boolean isRunning = false;
    ShakeApi messageStore;

    void uploadPhoto(Message2 item) {
        // Each upload runs as a separate TaskExecutor task over a one-element array, with a
        // callback that holds the item.
        TaskExecutor.executeTask(new UploadPhotoTask(this, new PhotoUploadCallback(this, item)), new Message2[]{item});
    }

    void uploadDetail(Message2 item) {
        TaskExecutor.executeTask(new UploadDetailTask(this, new DetailUploadCallback(this, item)), new Message2[]{item});
    }

    /**
     * As the log labels show, priority holds the photo upload state and urgency the detail upload
     * state. A completed item is reported to LeheApplication and returns true; any other
     * combination saves the upload queue and returns false.
     */
    static boolean isPhotoUploaded(final Message2 sp) {
        AppUtils.logDebug("LEHE_FOOD", "sp.getPhotoStatus():" + sp.getPriority() + ", sp.getDetailStatus():" + sp.getUrgency());
        if (sp.getPriority() == Priority.SUCCEED && sp.getUrgency() == Priority.SUCCEED) {
            LeheApplication.onShareUploaded(sp);
            return true;
        } else {
            SerializableUtils.saveUploadQueue();
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppUtils.logDebug("QUEUE", "onBind");
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppUtils.logDebug("QUEUE", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate() {
        AppUtils.logDebug("QUEUE", "onCreate");
        super.onCreate();
        if (uploadThread != null) {
            uploadThread.interrupt();
        }
        keepRunning = true;
        uploadThread = new SharePhotoQueueThread(this);
        uploadThread.setName("UploadThread");
        uploadThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.logDebug("QUEUE", "onDestroy");
        keepRunning = false;
        if(uploadThread != null) {
        	uploadThread.interrupt();
        }

    }

    @Override
    public void onLowMemory() {
        AppUtils.logDebug("QUEUE", "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        AppUtils.logDebug("QUEUE", "onRebind");
        super.onRebind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        AppUtils.logDebug("QUEUE", "onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.logDebug("QUEUE", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppUtils.logDebug("QUEUE", "onUnbind");
        return super.onUnbind(intent);
    }

}
