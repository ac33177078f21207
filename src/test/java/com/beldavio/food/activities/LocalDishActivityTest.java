/*
 * Tests the local-dish screen of a feast. feast builds the search condition for a feast of a given
 * type. The first test uses it to shake the main screen, taps the local row, and expects four
 * dishes; tapping the first dish opens the vendor screen for that dish. The second test starts the
 * screen with no known position and a pushed page URL. The loading dialog is up and the list empty
 * until a position arrives. The pushed page is shown once, and a reload does not show it again.
 */
package com.beldavio.food.activities;

import static com.beldavio.food.activities.ScreenWait.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.dialog.WebViewDialog;
import com.beldavio.food.model.SearchCondition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A feast's local dishes (server command dish_location), opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LocalDishActivityTest {

    @Before
    public void setUp() {
        TestDevice.start();
    }

    /**
     * The feast type goes in as the district, with a fixed area, and its street is the title that
     * the vendor screen later shows.
     */
    static SearchCondition feast(String type) {
        SearchCondition feast = new SearchCondition();
        feast.setDistrict(type);
        feast.setArea("101");
        feast.setStreet("川菜美食节");
        return feast;
    }

    private static LinearLayout dishes(LocalDishActivity screen) {
        LinearLayout list = screen.findViewById(R.id.listLayout);
        // Rows are added only after the load, so settle waits for at least one before the caller
        // counts or reads them.
        settle(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void feastListsTheLocalDishesAndADishOpensTheVendorsServingIt() {
        ShakeActivity shake = RecommendActivityTest.shakeScreen(feast(SearchCondition.VALUE_TWO));
        shake.findViewById(R.id.tvShakeLocal).performClick();
        LocalDishActivity screen = Robolectric.buildActivity(LocalDishActivity.class,
                shadowOf(shake).getNextStartedActivity()).setup().get();
        LinearLayout list = dishes(screen);
        assertEquals("北京特色菜", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(4, list.getChildCount());
        TextView duck = list.getChildAt(0).findViewById(R.id.tvDishLocal);
        assertEquals("烤鸭", duck.getText().toString());

        duck.performClick();
        LocalVendorActivity vendors = Robolectric.buildActivity(LocalVendorActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        settle(() -> vendors.listLayout.getChildCount() > 0);
        TextView name = vendors.listLayout.getChildAt(0).findViewById(R.id.tvName);
        assertEquals("全聚福烤鸭店", name.getText().toString());
        assertEquals("烤鸭", ((TextView) vendors.findViewById(R.id.mainTitle)).getText().toString());
    }

    @Test
    public void withoutAPositionItWaitsForOneAndShowsAPushedPageOnce() {
        // With no known position the screen cannot load yet, which is why the dialog is up and the
        // list empty just after setup.
        ScreenWait.knownPosition(false);
        Intent pushed = new Intent().putExtra("EXTRA_SHAKERS", feast(SearchCondition.VALUE_TWO))
                .putExtra("EXTRA_WEBDIALOG_URL", "http://127.0.0.1/notice.html");
        LocalDishActivity screen = Robolectric.buildActivity(LocalDishActivity.class, pushed).setup().get();
        assertTrue(screen.loadingDialog.isDialogShowing());
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.listLayout)).getChildCount());

        // dishes waits for the first rows, and by then the pushed page has been shown once.
        dishes(screen);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WebViewDialog).count());
        screen.reload();
        // After the reload the layout reaches 8 children, twice the 4 that a single load of this
        // feast gives in the first test.
        settle(() -> ((LinearLayout) screen.findViewById(R.id.listLayout)).getChildCount() == 8);
        // The count is still 1, so the pushed page is tied to the first load and a reload does not
        // bring it back.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WebViewDialog).count());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvTitle).getVisibility());
    }
}
