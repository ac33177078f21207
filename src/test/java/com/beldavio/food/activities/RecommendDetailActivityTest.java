/*
 * Tests RecommendDetailActivity, opened from vendor "1001"'s page. The test reads the tip rows:
 * the first is plain text with its arrow hidden, and the second, the offer row, shows an arrow and
 * opens a RecommendDialog of entries. In that dialog the single content field is hidden and the
 * last entry's divider line is gone. Closing the dialog and pressing back are checked, as is a
 * vendor with no tips, whose screen finishes during setup.
 */
package com.beldavio.food.activities;

import static com.beldavio.food.activities.ScreenWait.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.dialog.RecommendDialog;
import com.beldavio.food.model.Food;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A vendor's tips (vtips of shake_vendor_detail) over its background, and an offer list's dialog. */
@RunWith(RobolectricTestRunner.class)
public class RecommendDetailActivityTest {

    @Before
    public void setUp() {
        TestDevice.start();
    }

    @Test
    public void vendorsRecommendationListsItsTipsAndTheOffersOpenInADialog() {
        ShakeVendorActivity page = Robolectric.buildActivity(ShakeVendorActivity.class,
                new Intent().putExtra("EXTRA_VENDOR_ID", "1001")).setup().get();
        // recommendLayout stays null until the vendor's detail has loaded, so the test waits for
        // it before clicking.
        settle(() -> page.recommendLayout != null);
        page.recommendLayout.performClick();
        RecommendDetailActivity detail = Robolectric.buildActivity(RecommendDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();

        LinearLayout rows = detail.recommendLayout;
        // Vendor "1001" yields exactly two tip rows: the opening hours and the offers.
        assertEquals(2, rows.getChildCount());
        assertEquals("营业时间 10:30-22:00", ((TextView) rows.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.arrow).getVisibility());
        View offers = rows.getChildAt(1);
        assertEquals(View.VISIBLE, offers.findViewById(R.id.arrow).getVisibility());

        offers.findViewById(R.id.layoutItem).performClick();
        RecommendDialog dialog = (RecommendDialog) ShadowDialog.getLatestDialog();
        LinearLayout entries = dialog.findViewById(R.id.layoutContent);
        assertEquals(View.GONE, dialog.findViewById(R.id.content).getVisibility());
        assertEquals("凭券立减20元", ((TextView) entries.getChildAt(0).findViewById(R.id.content)).getText().toString());
        // Only the last entry's divider line is checked as hidden, so no line trails the final
        // offer.
        assertEquals(View.GONE, entries.getChildAt(entries.getChildCount() - 1).findViewById(R.id.line).getVisibility());
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());

        detail.findViewById(R.id.butnLeft).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aVendorWithoutTipsClosesTheScreen() {
        // A bare Food carries no tips, so the detail screen is already finishing when setup
        // returns.
        Intent intent = new Intent().putExtra("EXTRA_VENDOR", new Food());
        assertTrue(Robolectric.buildActivity(RecommendDetailActivity.class, intent).setup().get().isFinishing());
    }
}
