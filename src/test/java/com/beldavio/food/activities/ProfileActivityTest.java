/*
 * Tests ProfileActivity against the test server through ShakeApi. The screen is opened from
 * ShakeActivity for the wall, favourite, order and coupon tabs, and directly for the nickname
 * dialog, the first-visit add-friend tip and the avatar camera and gallery flows that lead to
 * CropImageActivity. settle is package-visible and advances the main looper while it waits, so
 * work posted with a delay runs before the condition is read. setUp calls TestDevice.start before
 * each test.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.food.CameraEntry;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.list.adapter.FavorAdapter;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.Venue;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** "Me": the wall, favourites, orders and coupons from the server; nickname, avatar and the add-friend tip. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    /**
     * A single ShakeApi for the test, used both to prepare server data and to read back what the
     * screen changed.
     */
    private final ShakeApi api = ShakeApi.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        TestDevice.start();
    }

    /** Waits for the condition while the clock moves on, so delayed posts (a dialog's minimum time) run. */
    static void settle(BooleanSupplier condition) {
        // Each poll moves the main looper on by 100 ms before reading the condition, so something
        // posted with a delay becomes visible after enough polls.
        TestDevice.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Scans for a Food whose name equals vid (the name field holds the vendor id here); an empty
     * iterable gives false.
     */
    private static boolean holds(Iterable foods, String vid) {
        for (Object f : foods) {
            if (vid.equals(((Food) f).getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void opensFromShakeWithTheServersWallFavouritesAndPages() throws Exception {
        // The vendor is made a favourite on the server before ShakeActivity is built, so its load
        // of favourites already includes "1003".
        api.favoriteVendor("1003", 1);
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        TestDevice.waitFor(() -> holds(LeheApplication.favouriteFoods, "1003"));
        // Two seconds of looper time pass before the profile button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the splash
        shake.findViewById(R.id.butnProfile).performClick();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(shake).getNextStartedActivity()).setup().get();

        ListView wall = profile.findViewById(R.id.listView);
        // The wall holds more than one kind of item, so the loop below looks for the first Venue
        // instead of assuming it is row 0.
        TestDevice.waitFor(() -> wall.getAdapter().getCount() > 1);
        int first = 0;
        while (!(wall.getAdapter().getItem(first) instanceof Venue)) {
            first++;
        }
        TextView content = wall.getAdapter().getView(first, null, wall).findViewById(R.id.tvContent);
        // The row's content text is compared with the address field of the server's first wall
        // entry.
        assertEquals(((Venue) api.fetchShakeWall(0).get(0)).getAddress(), content.getText().toString());

        profile.findViewById(R.id.butnFavor).performClick();
        // Every favourite row is checked, so the test does not depend on where "1003" sits in the
        // list.
        FavorAdapter favourites = (FavorAdapter) ((ListView) profile.findViewById(R.id.listViewVendor)).getAdapter();
        boolean shown = false;
        for (int i = 0; i < favourites.getCount(); i++) {
            shown |= "1003".equals(favourites.getVendor(i).getName());
        }
        assertTrue(shown);

        profile.findViewById(R.id.butnMyOrder).performClick();
        String order = shadowOf((WebView) profile.findViewById(R.id.orderwebview)).getLastLoadedUrl();
        // The order tab loads a page address that ends with this device's uuid.
        assertEquals("http://127.0.0.1/web/index.php?c=rorder&m=ls&nav=1&uuid=" + LeheApplication.uuid, order);
        profile.findViewById(R.id.butnCoupon).performClick();
        String coupon = shadowOf((WebView) profile.findViewById(R.id.couponwebview)).getLastLoadedUrl();
        // Only the coupon address's prefix is fixed; the full address is passed as the failure
        // message.
        assertTrue(coupon, coupon.startsWith("http://127.0.0.1/web/index.php?c=coupon&"));
    }

    @Test
    public void nicknameIsSavedOnTheServerAndABlankOneRefused() throws Exception {
        // Built directly, without ShakeActivity, since only the avatar popup is needed.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.mainAvatar).performClick();
        profile.popupHelper.getContentView().findViewById(R.id.btn_nick).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.tvContent);

        // A whitespace-only nickname is refused; idling the looper lets the refusal toast be
        // posted.
        input.setText("   ");
        dialog.findViewById(R.id.butnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(profile.getString(R.string.profile_nickname_dialog_empty), ShadowToast.getTextOfLatestToast());

        input.setText("小白菜");
        dialog.findViewById(R.id.butnConfirm).performClick();
        // settle keeps the clock moving while it waits for the new title, so a delayed post (such
        // as a dialog's minimum showing time) can run.
        settle(() -> "小白菜".equals(profile.titleView.getText().toString()));
        // The server's user record keeps the nickname in its address field.
        assertEquals("小白菜", api.fetchShakeUser().address);
    }

    @Test
    public void firstVisitOffersToAddFriendsThroughTheInviteScreenOnce() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // On a first visit the add-friend tip shows during setup, and confirming it starts
        // InviteActivity.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.butnConfirm).performClick();
        assertEquals(InviteActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // After the dialog record is cleared, a second ProfileActivity shows no dialog, so the tip
        // was remembered across screen instances.
        ShadowDialog.reset();
        Robolectric.buildActivity(ProfileActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void avatarFromCameraOrGalleryGoesToCropping() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.mainAvatar).performClick();
        profile.popupHelper.getContentView().findViewById(R.id.btn_camera).performClick();
        IntentForResult capture = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera is asked to write straight into profile.avatarFile.
        assertEquals(Uri.fromFile(profile.avatarFile), capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A successful capture result with no data is enough: cropping starts on avatarFile with
        // the AVATAR entry.
        shadowOf(profile).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(CameraEntry.AVATAR, crop.getSerializableExtra("EXTRA_CAMERA_ENTRY"));
        assertEquals(profile.avatarFile, crop.getSerializableExtra("EXTRA_PHOTO_FILE"));

        profile.findViewById(R.id.mainAvatar).performClick();
        profile.popupHelper.getContentView().findViewById(R.id.btn_media).performClick();
        IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/DCIM/me.jpg")));
        crop = shadowOf(profile).getNextStartedActivity();
        assertEquals(CameraEntry.AVATAR, crop.getSerializableExtra("EXTRA_CAMERA_ENTRY"));
        assertEquals("/sdcard/DCIM/me.jpg", crop.getSerializableExtra("EXTRA_PHOTO_FILE").toString());
    }
}
