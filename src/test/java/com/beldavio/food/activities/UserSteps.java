package com.beldavio.food.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import com.beldavio.food.TestDevice;
import com.beldavio.food.util.AppConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** What the phone and its user do in the screen tests: start the app, let frames pass, wait, shake. */
final class UserSteps {

    /** The app's start on a phone with an accelerometer: the main screen, once its splash has passed. */
    static ActivityController<ShakeActivity> startMain() {
        TestDevice.start();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // shake() sends its events to this sensor, so it has to exist before the screen starts and
        // registers its listener.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<ShakeActivity> main = Robolectric.buildActivity(ShakeActivity.class).setup();
        // The main screen brings the app's choices (radius, search tags) up to the server's.
        until(() -> !AppConfig.getInstance(main.get()).radiusItems.isEmpty());
        // Three more seconds on the main looper's clock let the splash pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return main;
    }

    /** Frames of the screen for the given time, so view animations run to their end. */
    static void frames(View root, int ms) {
        // Drawing the root on each step drives its view animations. The bitmap only gives the
        // canvas something to draw on.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Steps of 50 ms, with t running from 0 up to ms inclusive. For example, ms = 200 gives 5
        // steps and 250 ms of clock.
        for (int t = 0; t <= ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(canvas);
        }
    }

    /** Runs the screen (its clock too: results wait for the loading dialog) until the condition holds. */
    static void until(BooleanSupplier condition) {
        TestDevice.waitFor(() -> {
            // Each poll moves the main looper's clock on by 50 ms before checking, so delayed
            // posts such as the loading dialog's get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Three strong jolts of the phone in a row, as its accelerometer reports them. */
    static void shake(Context context) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Readings along x only, in m/s²: strong, at rest, strong.
        for (float x : new float[] {15, 0, 15}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, 0, 0}).build());
        }
    }
}
