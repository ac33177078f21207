/*
 * Tests the custom camera screen, reached through PhotoSteps.openCamera. Setup gives the Preview
 * its surface by calling surfaceCreated and surfaceChanged directly; the tests then drive the
 * preview's camera through Robolectric's camera shadow. A shot waits for autofocus. Success saves
 * a file and starts SharePhotoSetVendorActivity with it and the rotation. A failed focus or the 3
 * s timeout re-enables the button, and missing storage fails at once. While a shot is pending,
 * close and back are ignored.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

/** The custom camera: opened from the home screen's camera button, it shoots and hands the JPEG on. */
@RunWith(RobolectricTestRunner.class)
public class CameraDemoTest {

    private CameraDemo demo;
    private Preview preview;
    private Camera camera;

    @Before
    public void openCameraFromHome() {
        demo = PhotoSteps.openCamera();
        // The window system hands the preview its surface.
        preview = (Preview) ((ViewGroup) demo.findViewById(R.id.preview)).getChildAt(0);
        preview.surfaceCreated(preview.getHolder());
        // The camera is read only after both surface calls, once the Preview has set it.
        preview.surfaceChanged(preview.getHolder(), 0, 800, 480);
        camera = preview.camera;
    }

    @Test
    public void shotHandsTheJpegToTheVendorPicker() {
        // Held landscape to the left: the picture is turned back by 90 degrees.
        SensorManager sensors = (SensorManager) demo.getSystemService(Context.SENSOR_SERVICE);
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[] {0, 90, 0}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);

        demo.findViewById(R.id.screenshot_btn).performClick();
        // The picture is taken only after autofocus; reporting success lets the screen save the
        // JPEG and start the next screen.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);

        Intent next = shadowOf(demo).getNextStartedActivity();
        assertEquals(SharePhotoSetVendorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(((File) next.getSerializableExtra("EXTRA_PHOTO_BITMAP")).isFile());
        assertEquals(-90, next.getIntExtra("EXTRA_PHOTO_DEGREE", 0));
        // An animation has been set on the top mask by the time the shot is handed on.
        assertNotNull(demo.findViewById(R.id.ivMaskTop).getAnimation());
        assertTrue(demo.isFinishing());
    }

    @Test
    public void captureHoldsCloseAndBackUntilFocusOrTimeoutEnds() {
        View shot = demo.findViewById(R.id.screenshot_btn);
        shot.performClick();
        assertFalse(shot.isEnabled());
        demo.onKeyDown(KeyEvent.KEYCODE_CAMERA, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA)); // ignored mid-shot
        demo.findViewById(R.id.screenclose_btn).performClick();
        demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Close and back were both ignored while the shot was pending.
        assertFalse(demo.isFinishing());

        // Focus fails: shooting is allowed again at once.
        shadowOf(camera).invokeAutoFocusCallback(false, camera);
        assertTrue(shot.isEnabled());
        assertNull(shadowOf(demo).getNextStartedActivity());

        // No camera callback at all: the 3 s guard releases the lock.
        shot.performClick();
        assertFalse(shot.isEnabled());
        // Advancing the looper by 3 s runs the posted guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shot.isEnabled());

        // Without storage there is nowhere to put the picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        shot.performClick();
        // With the media removed, the button is released right away and the decode-failed toast is
        // shown.
        assertTrue(shot.isEnabled());
        assertEquals(demo.getString(R.string.crop_decode_failed), ShadowToast.getTextOfLatestToast());

        demo.findViewById(R.id.screenclose_btn).performClick();
        // Once no shot is pending, close finishes the screen.
        assertTrue(demo.isFinishing());
    }

    @Test
    public void flashPanelOffersTheOtherModesAndSetsTheChosenOne() {
        View icon = demo.findViewById(R.id.flashmode_iv1);
        View panel = demo.findViewById(R.id.flashmode_panel);
        // flashMode is a static field on LeheApplication, so the previous value is kept to check
        // that it changed.
        String before = LeheApplication.flashMode;
        icon.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        demo.findViewById(R.id.flashmode_iv2).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(LeheApplication.flashMode.equals(before));
        // The chosen mode is both stored in LeheApplication and applied to the camera's flash-mode
        // parameter.
        assertEquals(LeheApplication.flashMode, camera.getParameters().get("flash-mode"));
    }
}
