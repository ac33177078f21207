package com.beldavio.food;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beldavio.food.activities.ShakeActivity;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.loc.LocationUtil;
import com.beldavio.food.services.CommonMessageService;
import com.beldavio.food.services.MessageService;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.util.AppVersionChecker;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.AppLauncher;
import standin.FoodServer;

/** What the tests share: the server stand-in, the device's position, and waiting for tasks. */
public final class TestDevice {

    /** Near the seeded vendors in Beijing (蜀香小馆 is 42 m away). */
    public static final double LAT = 39.9142, LON = 116.4112;

    /** Starts the server stand-in (once per JVM and sandbox), starts the app's process afresh and puts the device near the seeded vendors. */
    public static void start() {
        // The server comes first so that freshProcess can fetch AppConfig from it.
        freshServer();
        freshProcess();
        AppLauncher.setLocation(RuntimeEnvironment.getApplication(), LAT, LON);
    }

    private static String serverFor;

    /** Each test class begins with the seeded data, whatever the classes before it wrote to the server. */
    private static void freshServer() {
        // Stays empty when no frame's class ends in Test. Otherwise the outermost such frame wins.
        String testClass = "";
        for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
            if (frame.getClassName().endsWith("Test")) {
                testClass = frame.getClassName();
            }
        }
        // A new test class stops the running server, and the next start brings back the seeded
        // data.
        if (serverFor != null && !serverFor.equals(testClass)) {
            FoodServer.start().stop();
        }
        serverFor = testClass;
        FoodServer.start();
    }

    /**
     * What the app keeps for its process's life and its onCreate does not set again. The test JVM
     * keeps it from one test to the next: singletons holding an earlier test's application or what
     * they fetched before the server stand-in was up (AppConfig's choices), a location request left
     * pending, flags and the upload queue. A new process starts without them.
     */
    private static void freshProcess() {
        // Cleared so the next getInstance builds afresh with this test's application.
        ReflectionHelpers.setStaticField(ShakeApi.class, "instance", null);
        ReflectionHelpers.setStaticField(AppVersionChecker.class, "instance", null);
        ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
        AppConfig.getInstance(RuntimeEnvironment.getApplication()); // fetched as onCreate does, with the server up
        // Stopped before the client is dropped, so no pending request reaches the next test.
        LocationUtil.stopBaidu();
        LocationUtil.baiduClient = null;
        ShakeActivity.instance = null;
        LeheApplication.splashShown = false;
        // An empty list, not null, just as a new process begins.
        LeheApplication.setUploadQueue(new ArrayList());
        MessageService.isRunning = false;
        CommonMessageService.forceNow = false;
    }

    /** Runs the main looper until the condition holds (tasks run on background threads), at most 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs every task already posted to the main looper, then checks the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 15 s");
            }
            try {
                // The pause gives background threads time before the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait early.
                throw new AssertionError(e);
            }
        }
    }
}
