/*
 * Tests the favourites screen against favourites made through ShakeApi. The test favourites a
 * vendor and a photo and waits until building ShakeActivity has loaded them into LeheApplication's
 * lists. It then opens the history screen from a vendor page and deletes each item in edit mode,
 * first on the vendor page and then on the photo page. Each delete must drop the item from the
 * local list at once and, after polling, from the server's list. hasVendor and hasPhoto scan those
 * lists, matching vendors by name and photos by order id.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.list.adapter.HistoryHolder;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.OrderRecord;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Favourite vendors and photos from the server, on two pages, deleted in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * A single ShakeApi instance for the application, used both to create the favourites and to
     * read the server's lists.
     */
    private final ShakeApi api = ShakeApi.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        TestDevice.start();
    }

    /**
     * Foods are matched on getName, which holds the vendor id here, as the 1004 favourite shows.
     */
    private static boolean hasVendor(List foods, String vid) {
        for (Object f : foods) {
            if (vid.equals(((Food) f).getName())) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasPhoto(List photos, String sn) {
        for (Object p : photos) {
            if (sn.equals(((OrderRecord) p).getOrderId())) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the delete button of the row at this position. */
    private static void delete(ListView list, int position) {
        // The adapter builds the row's view afresh for this position, and its HistoryHolder tag
        // gives the delete button, so the row does not need to be laid out in the list.
        ListAdapter adapter = list.getAdapter();
        ((HistoryHolder) adapter.getView(position, null, list).getTag()).deleteText.performClick();
    }

    private static void drawFrames(View view, int frames) {
        // The canvas takes the view's current size, so the view must already be laid out;
        // createBitmap throws on a width or height of zero.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < frames; i++) {
            view.draw(canvas);
        }
    }

    @Test
    public void showsTheServersFavouritesAndDeletesThemInEditMode() throws Exception {
        api.favoriteVendor("1004", 1);
        OrderRecord photo = new OrderRecord();
        photo.setOrderNo("1001");
        photo.setOrderId("s2");
        // The photo is stored with order id s2, the id the test looks for later.
        api.favoritePicture(photo);
        // Building ShakeActivity starts the load of favourites into LeheApplication, which the
        // wait below polls.
        Robolectric.buildActivity(ShakeActivity.class).setup();
        TestDevice.waitFor(() -> hasVendor(LeheApplication.favouriteFoods, "1004")
                && hasPhoto(LeheApplication.favoritePhotos, "s2"));

        ShakeVendorActivity vendorPage = Robolectric.buildActivity(ShakeVendorActivity.class,
                new Intent().putExtra("EXTRA_VENDOR_ID", "1001")).setup().get();
        // One second of main-looper time lets the vendor page run its posted work before its
        // history button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        vendorPage.findViewById(R.id.butnShowHistory).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(vendorPage).getNextStartedActivity()).setup().get();
        ListView vendors = history.findViewById(R.id.listViewVendor);
        ListView photos = history.findViewById(R.id.listViewPhoto);
        int vendorRow = 0;
        // Scans from the first row until the adapter's vendor is 1004, which the earlier wait has
        // shown to be loaded.
        while (!"1004".equals(history.vendorAdapter.getVendor(vendorRow).getName())) {
            vendorRow++;
        }
        assertTrue(hasPhoto(LeheApplication.favoritePhotos, "s2"));
        assertEquals(View.VISIBLE, history.findViewById(R.id.history_vendorLine).getVisibility());

        Button edit = history.findViewById(R.id.butnRight);
        edit.performClick();
        // In edit mode the header button reads cancel.
        assertEquals(history.getString(R.string.header_butn_cancel), edit.getText().toString());
        delete(vendors, vendorRow);
        assertFalse(hasVendor(LeheApplication.favouriteFoods, "1004"));
        // The server's list can lag behind the local one, so it is polled. An exception from the
        // fetch fails the test rather than being retried.
        TestDevice.waitFor(() -> {
            try {
                return !hasVendor(api.fetchFavoritePipes(), "1004");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        ((RadioButton) history.findViewById(R.id.butnPhoto)).setChecked(true);
        // Checking the photo button moves the pager to page 1 immediately.
        assertEquals(1, history.pager.getCurrentPage());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawFrames(history.getWindow().getDecorView(), 2); // the page turn ends as the pager is drawn
        // After the page turn the button reads edit again, and it is pressed to put the photo page
        // into edit mode.
        assertEquals(history.getString(R.string.header_butn_edit), edit.getText().toString());
        edit.performClick();
        int photoRow = 0;
        while (!"s2".equals(((OrderRecord) photos.getAdapter().getItem(photoRow)).getOrderId())) {
            photoRow++;
        }
        delete(photos, photoRow);
        assertFalse(hasPhoto(LeheApplication.favoritePhotos, "s2"));
        TestDevice.waitFor(() -> {
            try {
                return !hasPhoto(api.fetchFavoritePictures(), "s2");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
