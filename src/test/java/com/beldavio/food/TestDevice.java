package com.beldavio.food;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.AppLauncher;
import standin.FoodServer;

/** What the tests share: the server stand-in, the device's position, and waiting for tasks. */
public final class TestDevice {

    /** Near the seeded vendors in Beijing (蜀香小馆 is 42 m away). */
    public static final double LAT = 39.9142, LON = 116.4112;

    /** Starts the server stand-in (once per JVM) and puts the device near the seeded vendors. */
    public static void start() {
        FoodServer.start();
        AppLauncher.setLocation(RuntimeEnvironment.getApplication(), LAT, LON);
    }

    /** Runs the main looper until the condition holds (tasks run on background threads), at most 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
