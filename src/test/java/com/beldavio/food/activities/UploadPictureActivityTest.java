/*
 * Tests the screen listing the phone's own shared pictures, opened by open() with a plain intent.
 * The first test shares eleven pictures through PictureSteps, one of them liked by another user.
 * It checks the first page of ten, loads the next page through the footer and taps the oldest
 * picture's likes to open PictureDetailActivity for it. The second test uses a fresh uuid and
 * expects the empty text. The third starts offline and expects an error toast and the screen to
 * close.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.list.MoreListView;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.views.LoadMoreFooter;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user's own shared pictures, page by page (opened as the eater card's "shared photos" opens it). */
@RunWith(RobolectricTestRunner.class)
public class UploadPictureActivityTest {

    private static UploadPictureActivity open() {
        return Robolectric.buildActivity(UploadPictureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadPictureActivity.class)).setup().get();
    }

    @Test
    public void listsMySharedPicturesPageByPageAndOpensWhoLikedOne() throws Exception {
        // This picture is shared first, so it is the oldest. The ten shares after it fill the
        // first page of ten and push it to the second page.
        String liked = PictureSteps.share("3002", "肠粉", "好吃");
        PictureSteps.likeAs("seed-u1", liked);
        for (int i = 0; i < 10; i++) {
            PictureSteps.share("3001", "虾饺", "鲜");
        }
        UploadPictureActivity mine = open();
        MoreListView list = mine.findViewById(R.id.listView);
        TestDevice.waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(10, mine.photoAdapter.getCount());
        // Row 0 is the newest share, dated today.
        View newest = mine.photoAdapter.getView(0, null, list);
        assertEquals("我上传了点都德茶楼的照片", ((TextView) newest.findViewById(R.id.tvDesc)).getText().toString());
        assertEquals(mine.getString(R.string.format_today), ((TextView) newest.findViewById(R.id.tvDate)).getText().toString());

        ListAdapter wrapped = list.getAdapter();
        ((LoadMoreFooter) wrapped.getView(wrapped.getCount() - 1, null, list)).footerView.performClick();
        TestDevice.waitFor(() -> mine.photoAdapter.getCount() > 10); // older shares follow
        View oldest = mine.photoAdapter.getView(10, null, list);
        // Row 10 is the first row of the second page, the liked picture, showing the single like
        // from likeAs.
        assertEquals("1", ((TextView) oldest.findViewById(R.id.tvLikes)).getText().toString());
        oldest.findViewById(R.id.ivLikes).performClick();
        Intent detail = PhotoSteps.next(mine, PictureDetailActivity.class);
        assertEquals(liked, ((OrderRecord) detail.getSerializableExtra("EXTRA_PHOTO_PICTURE")).getOrderId());
    }

    @Test
    public void withoutSharedPicturesTheScreenSaysSo() {
        TestDevice.start();
        // A new random uuid belongs to no shares, so the list comes back empty.
        LeheApplication.uuid = UUID.randomUUID().toString(); // a phone that has shared nothing
        UploadPictureActivity mine = open();
        TextView none = mine.findViewById(R.id.tvNoMessage1);
        TestDevice.waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(mine.getString(R.string.no_share_photo), none.getText().toString());
        assertFalse(mine.isFinishing());
    }

    @Test
    public void offlineTheLoadErrorIsToldAndTheScreenCloses() {
        TestDevice.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        UploadPictureActivity mine = open();
        TestDevice.waitFor(mine::isFinishing);
        // Only the prefix is compared: CommonError formatted with an empty argument, because the
        // detail that follows is not fixed here.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(mine.getString(R.string.CommonError, "")));
    }
}
