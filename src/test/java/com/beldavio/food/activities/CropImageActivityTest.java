/*
 * Drives the crop screen under Robolectric with native graphics, so bitmaps are really decoded,
 * scaled and rotated. Each test builds a picture of a given size with PhotoSteps.picture and opens
 * the crop screen, either from the gallery or from the profile's activity result. It then presses
 * buttons and checks the next started intent, the toasts and the screen's fields. Network loss is
 * simulated by clearing the shadow ConnectivityManager's active network, and TestDevice.waitFor
 * polls until the asynchronous upload ends.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.LinearLayout;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The crop screen, opened with a picture from the camera screen's gallery or the profile's avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

    @Test
    public void cropsThePictureAndHandsItToTheVendorPicker() throws Exception {
        CropImageActivity crop = PhotoSteps.openCropFromGallery(PhotoSteps.picture(1000, 1000));
        assertEquals(800, crop.cropHelper.selectedCrop.getCropRect().width()); // 4/5 of the short side

        crop.findViewById(R.id.butnRight).performClick();

        // The cropped picture reaches the vendor picker as a File extra under EXTRA_PHOTO_BITMAP,
        // and the test decodes that file from disk.
        Intent next = PhotoSteps.next(crop, SharePhotoSetVendorActivity.class);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the width and height are read into the options and no
        // pixels are allocated, which is enough to check the scaled size.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(((File) next.getSerializableExtra("EXTRA_PHOTO_BITMAP")).getPath(), size);
        // The 800 square crop is scaled down to 720 on each side, the same 720 by 720 that the
        // too-small message gives as the minimum in the rotation test.
        assertEquals(720, size.outWidth); // scaled to the upload size
        assertEquals(720, size.outHeight);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void avatarIsUploadedAndAFailedUploadOffersTheCropAgain() throws Exception {
        TestDevice.start();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Hands the profile a result as if a picture had been picked; the profile reacts by
        // starting the crop screen, whose intent the next statement reuses.
        profile.onActivityResult(102, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PhotoSteps.picture(800, 800))));
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class,
                PhotoSteps.next(profile, CropImageActivity.class)).setup().get();
        assertEquals(crop.getString(R.string.header_title_crop_avatar),
                ((android.widget.TextView) crop.findViewById(R.id.mainTitle)).getText().toString());

        // No network: the message, and the picture is loaded again for another try.
        ConnectivityManager cm = (ConnectivityManager) crop.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that the network can be put back for the second, successful attempt.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The first child of the image container is kept so the test can show, by identity, that
        // the failed upload replaced it with a newly loaded view.
        Object firstView = ((LinearLayout) crop.findViewById(R.id.image)).getChildAt(0);
        crop.findViewById(R.id.butnRight).performClick();
        TestDevice.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(crop.getString(R.string.send_failed, crop.getString(R.string.CommonException)),
                ShadowToast.getTextOfLatestToast());
        assertNotSame(firstView, ((LinearLayout) crop.findViewById(R.id.image)).getChildAt(0));
        // After a failed upload the screen stays open so the user can crop and send again.
        assertFalse(crop.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(network);
        crop.findViewById(R.id.butnRight).performClick();
        TestDevice.waitFor(crop::isFinishing);
        assertEquals(crop.getString(R.string.send_succeed), ShadowToast.getTextOfLatestToast());
        // A successful upload stores the returned picture address in the current user's email
        // field, which is checked by its prefix.
        assertTrue(LeheApplication.currentUser.email.startsWith("http://127.0.0.1/pic/"));
    }

    @Test
    public void rotationTurnsThePictureAndTooSmallPicturesAreRefused() throws Exception {
        // A 1200 by 900 picture: one clockwise turn swaps its sides to 900 by 1200, and the
        // anticlockwise turn brings the width back to 1200.
        CropImageActivity crop = PhotoSteps.openCropFromGallery(PhotoSteps.picture(1200, 900));
        crop.findViewById(R.id.rotateClockWise).performClick();
        assertEquals(900, crop.croppedBitmap.getWidth());
        assertEquals(1200, crop.croppedBitmap.getHeight());
        crop.findViewById(R.id.rotateAntiClockWise).performClick();
        assertEquals(1200, crop.croppedBitmap.getWidth());

        CropImageActivity small = PhotoSteps.openCropFromGallery(PhotoSteps.picture(600, 600));
        // A 600 square picture is below the 720 by 720 minimum, so the screen shows the toast and
        // finishes at once.
        assertEquals(small.getString(R.string.crop_image_toosmall, 720, 720), ShadowToast.getTextOfLatestToast());
        assertTrue(small.isFinishing());
    }
}
