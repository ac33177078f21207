/*
 * Shares a photo of vendor 3003 from this device, has user seed-u2 like it, then opens the picture
 * detail from the likes icon on the first row of the uploaded-pictures list. The detail shows
 * today's day label and weekday, the one liker in a grid, and the large picture once it loads.
 * Tapping the liker opens their profile with their uuid and nickname. A record without a vendor or
 * serial makes the screen finish at setup.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.list.MoreListView;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Who liked one of my pictures: opened by the likes of a row in my shared pictures. */
@RunWith(RobolectricTestRunner.class)
public class PictureDetailActivityTest {

    @Test
    public void showsThePictureItsDayAndWhoLikedIt() throws Exception {
        // share returns the serial the server gave the upload; the like below needs it.
        String sn = PictureSteps.share("3003", "烧鹅", "地道");
        PictureSteps.likeAs("seed-u2", sn);
        UploadPictureActivity mine = Robolectric.buildActivity(UploadPictureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadPictureActivity.class)).setup().get();
        MoreListView list = mine.findViewById(R.id.listView);
        TestDevice.waitFor(() -> list.getVisibility() == View.VISIBLE);
        // The first row's view is built straight from the adapter and its likes icon clicked; the
        // test relies on the shared photo being at position 0.
        mine.photoAdapter.getView(0, null, list).findViewById(R.id.ivLikes).performClick();

        PictureDetailActivity detail = Robolectric.buildActivity(PictureDetailActivity.class,
                PhotoSteps.next(mine, PictureDetailActivity.class)).setup().get();
        // The photo was shared moments ago, so the day header reads as today.
        assertEquals(detail.getString(R.string.format_today), ((TextView) detail.findViewById(R.id.tvHeadDay)).getText().toString());
        assertEquals(DateUtil.weekdayOf(detail, DateUtil.now()),
                ((TextView) detail.findViewById(R.id.tvHeadWeekDay)).getText().toString());
        GridView lovers = detail.findViewById(R.id.myGrid);
        TestDevice.waitFor(() -> lovers.getCount() == 1);
        assertEquals(View.VISIBLE, detail.loversView.getVisibility());
        ImageView picture = detail.findViewById(R.id.ivPicture);
        TestDevice.waitFor(() -> picture.getDrawable() != null); // the large picture from the server

        lovers.getAdapter().getView(0, null, lovers).performClick();
        Intent profile = PhotoSteps.next(detail, ProfileOtherActivity.class);
        assertEquals("seed-u2", profile.getStringExtra("EXTRA_PROFILE_FUUID"));
        // The nickname comes from the server's record for seed-u2, not from anything this test
        // sets.
        assertEquals("老饕", profile.getStringExtra("EXTRA_PROFILE_NICK"));
    }

    @Test
    public void aRecordWithoutVendorOrSerialClosesTheScreen() {
        // Only the order number is set; the vendor and serial stay unset.
        OrderRecord noSerial = new OrderRecord();
        noSerial.setOrderNo("1001");
        PictureDetailActivity detail = Robolectric.buildActivity(PictureDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PictureDetailActivity.class)
                        .putExtra("EXTRA_PHOTO_PICTURE", noSerial)).setup().get();
        assertTrue(detail.isFinishing());
    }
}
