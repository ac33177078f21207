package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

/** The steps of the photo-share tests: each screen is opened by the one before it, from home. */
final class PhotoSteps {

    /** The home screen's camera button, with the settings' custom camera switched on. */
    static CameraDemo openCamera() {
        TestDevice.start();
        // External storage must read as mounted for the camera and the picture folder to be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The device is given an orientation sensor before any camera screen opens.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        LeheApplication.filterParams.setPrefetched(true);
        ShakeActivity home = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        View cameraButton = home.findViewById(R.id.butnCamera);
        // Waits up to 40 × 250 ms, 10 s of main-loop time, for the camera button to get its click
        // listener.
        for (int i = 0; i < 40 && shadowOf(cameraButton).getOnClickListener() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // the splash passes
        }
        cameraButton.performClick();
        return Robolectric.buildActivity(CameraDemo.class, next(home, CameraDemo.class)).setup().get();
    }

    /** A one-colour JPEG of the given size in the device's picture folder, as a gallery holds it. */
    static File picture(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(0, 0, width / 2, height);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "gallery" + width + "x" + height + ".jpg");
        // The picture folder may not exist yet on the test device.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The camera's gallery button; the gallery answers with the picture. */
    static CropImageActivity openCropFromGallery(File picture) {
        CameraDemo camera = openCamera();
        camera.findViewById(R.id.screenfile_btn).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the gallery's answer to the camera as an activity result carrying the file's
        // URI.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return Robolectric.buildActivity(CropImageActivity.class, next(camera, CropImageActivity.class)).setup().get();
    }

    /** The crop screen's next button. */
    static SharePhotoSetVendorActivity openVendorPicker() throws Exception {
        CropImageActivity crop = openCropFromGallery(picture(1000, 1000));
        crop.findViewById(R.id.butnRight).performClick();
        return Robolectric.buildActivity(SharePhotoSetVendorActivity.class,
                next(crop, SharePhotoSetVendorActivity.class)).setup().get();
    }

    /** The vendor picker's first nearby vendor (蜀香小馆) and its next button. */
    static SharePhotoSetTagActivity openTagScreen() throws Exception {
        SharePhotoSetVendorActivity picker = openVendorPicker();
        ListView list = picker.findViewById(R.id.listView);
        TestDevice.waitFor(() -> list.getVisibility() == View.VISIBLE && picker.vendorAdapter.getCount() > 0);
        // No row view is passed; only position 0, the first vendor, matters here.
        list.performItemClick(null, 0, 0);
        picker.findViewById(R.id.butnRight).performClick();
        return Robolectric.buildActivity(SharePhotoSetTagActivity.class,
                next(picker, SharePhotoSetTagActivity.class)).setup().get();
    }

    /** The intent the screen started, checked to open the expected screen. */
    static Intent next(Activity from, Class<?> expected) {
        // Takes the started intent off the queue and fails at once if it opens any other screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
