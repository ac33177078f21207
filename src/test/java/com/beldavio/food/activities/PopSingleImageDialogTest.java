/*
 * Opens PopSingleImageDialog from a host activity and checks what it does with the picture it
 * loads. A loaded picture shows, and its save button writes exactly one file under
 * download/lehe/photo in external storage and toasts that file's path; tapping the picture closes
 * the dialog. An address that fails to load toasts the failure and finishes the dialog, while an
 * empty address leaves the image view visible and the save button hidden. open builds the dialog
 * from the intent the host started toward it.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.util.ActivityLauncher;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One picture in its large form, with a save button. */
@RunWith(RobolectricTestRunner.class)
public class PopSingleImageDialogTest {

    private static PopSingleImageDialog open(Activity from) {
        // setup() drives create, start and resume, which is where the dialog starts loading its
        // picture.
        return Robolectric.buildActivity(PopSingleImageDialog.class, PhotoSteps.next(from, PopSingleImageDialog.class)).setup().get();
    }

    @Test
    public void anotherUsersAvatarIsShownLargeAndSaved() {
        TestDevice.start();
        // External storage is marked mounted so that the save button has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity host = Robolectric.buildActivity(Activity.class).get();
        // The other user's avatar address is passed to the profile screen, whose mainAvatar tap
        // then opens the single-picture dialog.
        ActivityLauncher.openProfileOther(host, "seed-u2", "http://127.0.0.1/pic/avatar_seed-u2.png", "老饕");
        ProfileOtherActivity profile = Robolectric.buildActivity(ProfileOtherActivity.class,
                PhotoSteps.next(host, ProfileOtherActivity.class)).setup().get();
        profile.findViewById(R.id.mainAvatar).performClick();
        PopSingleImageDialog single = open(profile);

        ImageView image = single.findViewById(R.id.ivPhoto);
        // The drawable and the save button are checked only after the bitmap has arrived.
        TestDevice.waitFor(() -> single.bitmap != null);
        assertTrue(image.getDrawable() != null);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.VISIBLE, single.findViewById(R.id.butnSave).getVisibility());
        single.findViewById(R.id.butnSave).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "download/lehe/photo");
        // The save is expected to leave exactly one file in the folder; the toast below is
        // formatted with that file's full path.
        assertEquals(1, saved.list().length);
        assertEquals(single.getString(R.string.downloading_image_succeed, new File(saved, saved.list()[0])),
                ShadowToast.getTextOfLatestToast());

        // Tapping the picture finishes the dialog.
        image.performClick();
        assertTrue(single.isFinishing());
    }

    @Test
    public void aMissingPictureClosesAndAnEmptyAddressLeavesTheLayout() {
        TestDevice.start();
        Activity host = Robolectric.buildActivity(Activity.class).get();
        // This address is made to fail, and both the finish and the failure toast come after the
        // background download, hence the wait.
        ActivityLauncher.openSingleImageDialog(host, "http://127.0.0.1/pic/gone.jpg");
        PopSingleImageDialog missing = open(host);
        TestDevice.waitFor(missing::isFinishing);
        assertEquals(missing.getString(R.string.downloading_image_falied), ShadowToast.getTextOfLatestToast());

        // With an empty address the layout stays as inflated: the image view is visible, while the
        // save button is GONE and has no click listener.
        ActivityLauncher.openSingleImageDialog(host, "");
        PopSingleImageDialog empty = open(host);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ivPhoto).getVisibility());
        assertNull(shadowOf((View) empty.findViewById(R.id.butnSave)).getOnClickListener());
        assertEquals(View.GONE, empty.findViewById(R.id.butnSave).getVisibility());
    }
}
