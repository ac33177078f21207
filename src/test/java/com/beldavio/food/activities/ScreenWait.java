package com.beldavio.food.activities;

import com.beldavio.food.TestDevice;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Waits like TestDevice.waitFor, and also lets the screens' delayed posts (minimum dialog time, fade-ins) fall due. */
final class ScreenWait {
    static void settle(BooleanSupplier done) {
        TestDevice.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }
}
