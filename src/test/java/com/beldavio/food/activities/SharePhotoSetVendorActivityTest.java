/*
 * Exercises the vendor picker reached after the crop step. open() and search() keep the picker and
 * its list in fields shared by the tests. The first test requires a selection before next, then
 * checks that the tag screen receives the vendor and the photo. The second searches by keyword and
 * turns an unknown keyword into a vendor without an id. It follows that vendor through the tag
 * screen to the upload queue. The third pages the list to its end, then searches offline and
 * expects the error panel.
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
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.list.MoreListView;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.Message2;
import com.beldavio.food.views.LoadMoreFooter;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The vendor picker of a shared photo, opened by the crop screen's next button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePhotoSetVendorActivityTest {

    /**
     * Both fields are set by open(), which every test calls first.
     */
    private SharePhotoSetVendorActivity picker;
    private MoreListView list;

    private void open() throws Exception {
        picker = PhotoSteps.openVendorPicker();
        list = picker.findViewById(R.id.listView);
        // The nearby vendors load asynchronously. Waiting for a visible list and a non-empty
        // adapter keeps the tests from reading rows before the first page arrives.
        TestDevice.waitFor(() -> list.getVisibility() == View.VISIBLE && picker.vendorAdapter.getCount() > 0);
    }

    private void search(String keyword) {
        ((EditText) picker.findViewById(R.id.etContent)).setText(keyword);
        picker.findViewById(R.id.butnConfirm).performClick();
        // The wait ends on either outcome, rows or the no-message panel, so the same helper serves
        // searches with and without matches.
        TestDevice.waitFor(() -> !picker.vendorAdapter.isEmpty() || picker.noMessageLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void picksANearbyVendorForThePhoto() throws Exception {
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame is drawn
        assertNotNull(picker.photoImage.getBackground()); // the photo behind the list
        // getView renders row 0 directly, without waiting for the list to lay it out.
        View row = picker.vendorAdapter.getView(0, null, list);
        assertEquals("蜀香小馆", ((TextView) row.findViewById(R.id.tvName)).getText().toString());

        picker.findViewById(R.id.butnRight).performClick();
        assertEquals(picker.getString(R.string.no_select_vendor), ShadowToast.getTextOfLatestToast());
        // Without a selected vendor, next only shows a toast and starts nothing.
        assertNull(shadowOf(picker).getNextStartedActivity());

        list.performItemClick(row, 0, 0);
        // After the item click, a freshly rendered row 0 shows its hook mark.
        assertEquals(View.VISIBLE, picker.vendorAdapter.getView(0, null, list).findViewById(R.id.ivHook).getVisibility());
        picker.findViewById(R.id.butnRight).performClick();
        Intent next = PhotoSteps.next(picker, SharePhotoSetTagActivity.class);
        assertEquals("蜀香小馆", ((Food) next.getSerializableExtra("EXTRA_VENDOR")).getNickname());
        assertTrue(next.getSerializableExtra("EXTRA_PHOTO_BITMAP") != null);
    }

    @Test
    public void keywordSearchAndAKeywordWithoutVendorBecomesTheVendor() throws Exception {
        open();
        search("烤鸭");
        assertEquals(1, picker.vendorAdapter.getCount());
        assertEquals("全聚福烤鸭店", ((Food) picker.vendorAdapter.getItem(0)).getNickname());
        assertEquals(1, list.getFooterViewsCount()); // a short page offers the keyword as the vendor

        search("没有这家店");
        assertEquals(View.VISIBLE, picker.noMessageLayout.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        picker.noMessageText.performClick();
        // The real tag screen is built from the intent the picker started, so the typed vendor
        // travels through it unchanged.
        SharePhotoSetTagActivity tag = Robolectric.buildActivity(SharePhotoSetTagActivity.class,
                PhotoSteps.next(picker, SharePhotoSetTagActivity.class)).setup().get();
        tag.findViewById(R.id.butnRight).performClick();
        // A vendor without an id: the photo asks the server to add it by name; there is no page to open.
        List queue = LeheApplication.getUploadQueue();
        Message2 task = (Message2) queue.get(queue.size() - 1);
        // The title stays empty and the content holds the keyword.
        assertTrue(TextUtils.isEmpty(task.getTitle()));
        assertEquals("没有这家店", task.getContent());
        assertNull(shadowOf(tag).getNextStartedActivity());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theFooterLoadsTheNextPageAndAFailedSearchShowsTheEmptyPanel() throws Exception {
        open();
        ListAdapter wrapped = list.getAdapter();
        // The list's adapter wraps vendorAdapter and puts the load-more footer last, at count - 1.
        LoadMoreFooter footer = (LoadMoreFooter) wrapped.getView(wrapped.getCount() - 1, null, list);
        footer.footerView.performClick();
        // The wait ends when the list reports no further pages; the ten vendors already loaded are
        // all there are.
        TestDevice.waitFor(() -> !list.hasMore);
        assertEquals(10, picker.vendorAdapter.getCount()); // nothing more within 5 km
        assertEquals(View.VISIBLE, picker.noMessageFooter.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) picker.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself offline. The toast history is cleared so
        // only this search's toast is checked.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowToast.reset();
        ((EditText) picker.findViewById(R.id.etContent)).setText("烤鸭");
        picker.findViewById(R.id.butnConfirm).performClick();
        TestDevice.waitFor(() -> picker.dishEmptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(picker.getString(R.string.CommonError, picker.getString(R.string.CommonException)),
                ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}
