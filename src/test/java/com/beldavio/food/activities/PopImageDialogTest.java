/*
 * Drives PopImageDialog end to end under Robolectric, opened either from my own shared pictures or
 * from a vendor's picture list passed straight to ActivityLauncher.openPopImageDialog.
 * openMyNewestPicture shares nothing itself: a test first shares through PictureSteps, then the
 * helper opens UploadPictureActivity, taps the first row's photo and builds the dialog from the
 * intent that tap started. Tests then press the dialog's controls and check the started intents,
 * toasts, visibility swaps and the like count the server returns through ShakeApi. Much of the
 * work is asynchronous, so each step waits (for the list, a click listener or the first bitmap)
 * before the next step reads or clicks anything.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.MessageType;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.list.MoreListView;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.model.PagedResult;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.views.HorizontalPager;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The full-screen picture pager: one of my pictures, or a vendor's pictures. */
@RunWith(RobolectricTestRunner.class)
public class PopImageDialogTest {

    /**
     * The cast assumes the id names a TextView; any other view type throws ClassCastException here
     * rather than failing an assertion.
     */
    private static String text(PopImageDialog pop, int id) {
        return ((TextView) pop.findViewById(id)).getText().toString();
    }

    /** My shared pictures: the picture of the newest row, tapped once it has loaded. */
    private static PopImageDialog openMyNewestPicture() {
        // setup() runs the whole create, start and resume sequence, which the list needs before it
        // starts loading its rows.
        UploadPictureActivity mine = Robolectric.buildActivity(UploadPictureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadPictureActivity.class)).setup().get();
        MoreListView list = mine.findViewById(R.id.listView);
        // The list becomes visible only once rows have arrived; asking the adapter for row 0
        // before that could find no row.
        TestDevice.waitFor(() -> list.getVisibility() == View.VISIBLE);
        // getView with a null convertView inflates a fresh row for position 0 instead of reading a
        // child already attached to the list.
        ImageView photo = mine.photoAdapter.getView(0, null, list).findViewById(R.id.ivPhoto);
        // The photo's click listener is attached after the row is bound, so a click made before
        // this wait would do nothing.
        TestDevice.waitFor(() -> shadowOf(photo).getOnClickListener() != null);
        photo.performClick();
        // PhotoSteps.next supplies the intent the host started toward PopImageDialog, so the
        // dialog is built with the extras the tap put there.
        return Robolectric.buildActivity(PopImageDialog.class, PhotoSteps.next(mine, PopImageDialog.class)).setup().get();
    }

    @Test
    public void controlsDescribeThePictureAndActOnIt() throws Exception {
        // The returned serial number is the picture's order id; the favourite, like and source
        // checks below all key on it.
        String sn = PictureSteps.share("3001", "凤爪", "香,辣");
        PopImageDialog pop = openMyNewestPicture();
        assertEquals("点都德茶楼", text(pop, R.id.tvVendorName));
        // The tag layout is checked only after the first bitmap has loaded.
        TestDevice.waitFor(() -> pop.bitmaps[0] != null);
        // The tags passed as "香,辣" show as two checked-tag children, and the single dish "凤爪" as
        // one dish child.
        assertEquals(2, ((LinearLayout) pop.tagLayout.findViewById(R.id.layoutCheckedTag)).getChildCount());
        assertEquals(1, ((LinearLayout) pop.tagLayout.findViewById(R.id.layoutCheckedDish)).getChildCount());


        // Favourite: kept on the phone and counted by the server, until it is taken back.
        pop.findViewById(R.id.butnAddFavourite).performClick();
        // The phone's list is checked at once, but the server's count is polled below because it
        // is updated asynchronously.
        assertEquals(sn, ((OrderRecord) LeheApplication.favoritePhotos.get(0)).getOrderId());
        assertEquals(View.VISIBLE, pop.findViewById(R.id.butnCancelFavourite).getVisibility());
        TestDevice.waitFor(() -> loves(sn) == 1);
        pop.findViewById(R.id.butnCancelFavourite).performClick();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.butnAddFavourite).getVisibility());
        // Cancelling brings the server count back from 1 to 0.
        TestDevice.waitFor(() -> loves(sn) == 0);
        // Like: the count rises here and on the server, and the liked button takes the place.
        pop.findViewById(R.id.butnLike).performClick();
        // The liked button's label is the zan string with the count appended, so a count of 1
        // gives that string followed by "1".
        assertEquals(pop.getString(R.string.zan) + 1, text(pop, R.id.butnLiked));
        assertEquals(View.VISIBLE, pop.findViewById(R.id.butnLiked).getVisibility());
        TestDevice.waitFor(() -> loves(sn) == 1);

        pop.findViewById(R.id.ivAvatar).performClick();
        // The picture was shared from this device, so the avatar opens the profile of
        // LeheApplication.uuid.
        assertEquals(LeheApplication.uuid, PhotoSteps.next(pop, ProfileOtherActivity.class).getStringExtra("EXTRA_PROFILE_FUUID"));
        pop.tagLayout.findViewById(R.id.source).performClick();
        assertEquals("http://127.0.0.1/pic/" + sn + ".jpg",
                PhotoSteps.next(pop, WebViewActivity.class).getStringExtra("EXTRA_WEBVIEW_URL"));
        pop.findViewById(R.id.layoutBottom).performClick();
        // This start happens after background work, so the test waits for it; peek leaves the
        // intent in place for PhotoSteps.next to take.
        TestDevice.waitFor(() -> shadowOf(pop).peekNextStartedActivity() != null);
        PagedResult vendor = (PagedResult) PhotoSteps.next(pop, ShakeVendorActivity.class).getSerializableExtra("EXTRA_VENDOR_LIST");
        // The vendor list opened from the bottom bar holds vendor "3001", the id the picture was
        // shared under; Food.getName carries that id here.
        assertEquals("3001", ((Food) vendor.getItems().get(0)).getName());
    }

    /** Likes of the picture, as the server counts them. */
    private static int loves(String sn) {
        try {
            // The query record carries only the order id, and the detail's quantity is taken as
            // the like count.
            OrderRecord asked = new OrderRecord();
            asked.setOrderId(sn);
            return ShakeApi.getInstance(RuntimeEnvironment.getApplication()).fetchPictureDetail(asked).getQuantity();
        } catch (Exception e) {
            // Checked exceptions become AssertionError so that loves can be called inside the
            // waitFor lambdas, and a server failure fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void reportGoesToTheFeedbackFormOrStraightToTheServer() throws Exception {
        // An empty tag string is passed; this test needs only the report menu.
        PictureSteps.share("3002", "艇仔粥", "");
        PopImageDialog pop = openMyNewestPicture();
        TestDevice.waitFor(() -> pop.bitmaps[0] != null);
        // The report button lives in the tag layout, which the test uses only after the first
        // bitmap has loaded.
        pop.tagLayout.findViewById(R.id.butnReport).performClick();
        AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Choice 0 opens FeedbackActivity with the message type IMAGE_REPORT.
        shadowOf(choices).clickOnItem(0);
        Intent form = PhotoSteps.next(pop, FeedbackActivity.class);
        assertEquals(MessageType.IMAGE_REPORT, form.getSerializableExtra("EXTRA_MESSAGE_TYPE"));

        // The same choice dialog is reused: choice 1 sends the report straight away and only a
        // success toast shows.
        shadowOf(choices).clickOnItem(1);
        assertEquals(pop.getString(R.string.image_report_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesThroughAVendorsPicturesAndTapHidesTheControls() throws Exception {
        TestDevice.start();
        // Page 0 of vendor "1001"'s pictures; the test needs at least two of them, since it opens
        // at index 1 and swipes back to 0.
        ArrayList pictures = ShakeApi.getInstance(RuntimeEnvironment.getApplication()).fetchVendorPictures("1001", 0);
        // The host is built without setup() because it is used only to start the dialog.
        UploadPictureActivity host = Robolectric.buildActivity(UploadPictureActivity.class).get();
        // Opening at pictures.get(1) makes the current index 1, so the name field shows that
        // picture's delivery time.
        ActivityLauncher.openPopImageDialog(host, pictures, (OrderRecord) pictures.get(1));
        PopImageDialog pop = Robolectric.buildActivity(PopImageDialog.class, PhotoSteps.next(host, PopImageDialog.class)).setup().get();
        assertEquals(((OrderRecord) pictures.get(1)).getDeliveryTime(), text(pop, R.id.tvName));

        // A swipe to the right goes back to the first picture.
        HorizontalPager pager = pop.findViewById(R.id.horizontal_pager);
        long now = SystemClock.uptimeMillis();
        // The drag runs from x=10 to the pager's width minus 10 with a velocity of 2000, a
        // rightward fling that goes back one page.
        pager.onFling(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0),
                MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, pager.getWidth() - 10, 100, 0), 2000, 0);
        // The loop gives the pager at most ten 100 ms steps of clock time, drawing the window
        // after each one, and stops as soon as currentIndex reaches 0.
        for (int i = 0; i < 10 && pop.currentIndex != 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pop.getWindow().getDecorView().draw(new Canvas());
        }
        assertEquals(((OrderRecord) pictures.get(0)).getDeliveryTime(), text(pop, R.id.tvName));

        TestDevice.waitFor(() -> pop.bitmaps[0] != null);
        // Each tap on the photo toggles the top bar, first to INVISIBLE and then back to VISIBLE.
        pager.getChildAt(0).findViewById(R.id.ivPhoto).performClick();
        assertEquals(View.INVISIBLE, pop.topLayout.getVisibility());
        pager.getChildAt(0).findViewById(R.id.ivPhoto).performClick();
        assertEquals(View.VISIBLE, pop.topLayout.getVisibility());

        // A picture missing from the list gives index -1: nothing to show.
        ActivityLauncher.openPopImageDialog(host, pictures, new OrderRecord());
        PopImageDialog none = Robolectric.buildActivity(PopImageDialog.class, PhotoSteps.next(host, PopImageDialog.class)).setup().get();
        assertTrue(none.isFinishing());
    }
}
