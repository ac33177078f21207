package com.beldavio.food.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.TestDevice;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.TabType;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import standin.AppLauncher;

/** The main screen (ShakeActivity) as the tests start it, on a device near the seeded vendors. */
final class MainScreen {
    final ActivityController<ShakeActivity> controller;
    final ShakeActivity activity;

    /** A device with an accelerometer; a later start: the splash was shown and the guide gone through. */
    static Context prepare() {
        Context context = RuntimeEnvironment.getApplication();
        TestDevice.start();
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        LeheApplication.splashShown = true;
        // commit() writes synchronously, so the value is stored before the screen is built.
        context.getSharedPreferences(AppUtils.getRookiePrefsName(), 0).edit()
                .putInt(TabType.Home.name(), 3).commit();
        return context;
    }

    /** Starts the screen and waits for its backstage shake at the device's position. */
    MainScreen() {
        controller = Robolectric.buildActivity(ShakeActivity.class).setup();
        activity = controller.get();
        AppLauncher.setOnTop(activity);
        // The task is checked for null first because it may not have been created yet when polling
        // starts.
        TestDevice.waitFor(() -> activity.backstageTask != null
                && activity.backstageTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the service of this type that the screen started, as Android does. */
    static <T extends Service> ServiceController<T> runStarted(Class<T> type) {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!type.getName().equals(started.getComponent().getClassName()));
        // Flags 0 and start id 1, as for a service's first start.
        return Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    /** Three strong accelerometer readings, which the screen's ShakeDetector hears. */
    void shake() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // x swings 12, 0, 12 m/s² so each reading differs sharply from the last; y and z stay 0.
        for (float x : new float[] {12, 0, 12}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {x, 0, 0}).build());
        }
    }

    Intent nextStarted() {
        // Peeks so the intent stays queued for the get below.
        TestDevice.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for a toast; the loading dialog stays up for its minimum time before it. */
    static void waitForToast(String text) {
        TestDevice.waitFor(() -> {
            // Each poll advances the clock 200 ms so the dialog's minimum time can run out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }
}
