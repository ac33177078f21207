/*
 * Detects a shake from accelerometer readings and, when one is found, starts feedback sound and
 * tells a registered ShakeListener. The constructor registers for accelerometer events and starts
 * the ShakePlayer with the completion listener passed in; unregisterSensor releases both.
 * onSensorChanged compares the sum of the three axes with the last counted reading, counts jolts
 * above threshold that arrive less than intervalMs apart, and fires once requiredShakes of them
 * fall within windowMs of the first. Firing calls setBusy, which turns detection off until setFree
 * runs, whether from unregisterSensor, a failure inside handleShake, or outside code.
 */
package com.beldavio.food.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.ShakePlayer;

/**
 * 摇一摇
 *
 */
public final class ShakeDetector implements SensorEventListener {

    private final int requiredShakes = 3;
    private final int intervalMs = 200;
    private final int windowMs = 400;
    /**
     * While false, sensor events are ignored and handleShake does nothing.
     */
    private boolean enabled = true;
    private ShakeListener shakeListener;
    private MediaPlayer.OnCompletionListener completionListener;
    /**
     * Minimum change in the axis sum that counts as a jolt.
     */
    private int threshold = 10;
    private SensorManager sensorManager;
    private ShakePlayer soundPlayer;
    private Context context;
    private long lastEventTime;
    /**
     * Time of the first jolt in the current run; 0 means no run is open.
     */
    private long windowStart = 0;
    private int shakeCount = 0;
    /**
     * Axis values of the last counted jolt; after a reset they are zero, so the next comparison is
     * against the raw axis sum.
     */
    private float lastX = 0F;
    private float lastY = 0F;
    private float lastZ = 0F;

    public ShakeDetector(Context context, MediaPlayer.OnCompletionListener completionListener) {
        super();

        this.context = context;
        this.completionListener = completionListener;

        registerSensor();

        // Sensitive mode lowers the threshold from 10 to 8, so smaller movements count as jolts.
        if (LeheApplication.sensitiveShake) {
            threshold = 8;
        }
    }

    private void resetState() {
        windowStart = 0;
        shakeCount = 0;
        lastEventTime = 0;
        lastX = 0F;
        lastY = 0F;
        lastZ = 0F;
    }

    public void handleShake() {
        try {
            // 锁定
            if (enabled) {
                // Detection is turned off first and stays off until setFree runs.
                setBusy();

                soundPlayer.startFeedback();

                // Clears the count, window and last axis values, so the next shake starts from
                // nothing once detection is turned back on.
                resetState();
            }
        }
        catch (Exception e) {
            e.printStackTrace();

            // On a failure detection is turned back on, so it is not left off.
            setFree();
        }
    }

    public void setShakeListener(ShakeListener shakeListener) {
        this.shakeListener = shakeListener;
    }

    public void registerSensor() {
        try {
            sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);

            soundPlayer = new ShakePlayer(context);
            // The player is started with the completion listener given to the constructor.
            soundPlayer.play(completionListener);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterSensor() {
        try {
            // 释放加速度传感器
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
                sensorManager = null;
            }

            // 释放播放器
            if (soundPlayer != null) {
                soundPlayer.stop();
                soundPlayer = null;
            }

            // Turns detection back on, so a later registration starts with detection enabled.
            setFree();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFree() {
        AppUtils.logDebug("MEAL_APP", "setShakeFree");
        enabled = true;
    }

    public void setBusy() {
        AppUtils.logDebug("MEAL_APP", "setShakeBusy");
        enabled = false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (enabled) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // Axis sums are compared, not single axes: going from (1,2,9) to (9,9,9) gives |27
                // - 12| = 15, above the default threshold of 10.
                float deltaXYZ = Math.abs(x + y + z - lastX - lastY - lastZ);

                if (deltaXYZ > threshold) {
                    long now = System.currentTimeMillis();

                    // The first jolt opens the run and sets lastEventTime to now, so it passes the
                    // interval check below and counts as jolt 1.
                    if (windowStart == 0) {
                        // 从窗口开始
                        windowStart = now;
                        lastEventTime = now;
                    }

                    // A jolt less than 200 ms after the previous one extends the run; a longer gap
                    // resets everything, and that jolt is not counted.
                    if (now - lastEventTime < intervalMs) {
                        // 在时间时窗内
                        lastEventTime = now;
                        shakeCount++;
                        lastX = x;
                        lastY = y;
                        lastZ = z;

                        // Example: jolts at 0, 150 and 300 ms bring the count to 3 at 300 ms,
                        // which is under 400 ms from the start, so the shake fires.
                        if (shakeCount >= requiredShakes && now - windowStart < windowMs) {
                            // 1、 有3次摇晃
                            // 2、摇晃总时间不得超过400ms

                            handleShake();

                            // The listener is still told if handleShake hit an exception, because
                            // handleShake catches its own errors.
                            if (shakeListener != null) {
                                shakeListener.onShake();
                            }
                        }
                    }
                    else {
                        resetState();
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
