package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.dialog.AddFriendDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The discovery tab of the nearby/discovery screen: the photos around, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryActivityTest {

    /** The tab screen's discovery button; the tab host runs the tab's screen, which loads at its first draw. */
    private static DiscoveryActivity open() {
        // Taps the discovery button so the tab host's current tab is the discovery tab.
        NearHomeActivity home = NearHomeActivityTest.open();
        home.shakeButton.performClick();
        Intent intent = shadowOf(shadowOf(home.tabHost).getCurrentTabSpec()).getContentAsIntent();
        // The tab's screen is built from the current tab spec's intent, as the tab host would
        // start it.
        ActivityController<DiscoveryActivity> tab = Robolectric.buildActivity(DiscoveryActivity.class, intent);
        // Set before setup so the parent is in place from the screen's first lifecycle call, and
        // getParent() reaches the tab buttons.
        shadowOf(tab.get()).setParent(home);
        DiscoveryActivity discovery = tab.setup().get();
        // Loading starts at the first draw; the frames give it a draw to start from.
        UserSteps.frames(discovery.getWindow().getDecorView(), 100);
        // items stays null until the first load has finished.
        UserSteps.until(() -> discovery.items != null);
        return discovery;
    }

    /** The captions of the pictures on each page of the pager (the "next" page has none). */
    private static List<List<String>> pages(DiscoveryActivity discovery) {
        List<List<String>> pages = new ArrayList<>();
        for (int p = 0; p < discovery.pager.getChildCount(); p++) {
            View page = discovery.pager.getChildAt(p);
            // The "next" page holds no pictures and is left out of the result.
            if (page == discovery.nextView) {
                continue;
            }
            List<String> captions = new ArrayList<>();
            ViewGroup rows = page.findViewById(R.id.rowView);
            for (int r = 0; r < rows.getChildCount(); r++) {
                // Each row has three cells, column0 to column2.
                for (int c = 0; c < 3; c++) {
                    View cell = rows.getChildAt(r).findViewById(discovery.getResources()
                            .getIdentifier("column" + c, "id", discovery.getPackageName()));
                    // Hidden cells are the empty places of a short row and give no caption.
                    if (cell.getVisibility() == View.VISIBLE) {
                        captions.add(((TextView) cell.findViewById(R.id.tvName)).getText().toString());
                    }
                }
            }
            pages.add(captions);
        }
        return pages;
    }

    @Test
    public void gridShowsThePhotosAroundAndOpensOne() {
        DiscoveryActivity discovery = open();
        // Three photos fill a single page, so no "next" page is shown.
        assertEquals(Arrays.asList(Arrays.asList("宫保鸡丁", "水煮鱼", "烤鸭")), pages(discovery));
        assertEquals(View.GONE, discovery.nextView.getVisibility());

        // The first-use guide covers the grid and the tab buttons until it is tapped.
        View tabs = discovery.getParent().findViewById(R.id.layoutGroup);
        assertEquals(View.GONE, tabs.getVisibility());
        discovery.findViewById(R.id.layoutRookie).performClick();
        assertEquals(View.VISIBLE, tabs.getVisibility());

        discovery.pager.getChildAt(0).findViewById(R.id.image).performClick();
        Intent picture = shadowOf(discovery).getNextStartedActivity();
        assertEquals(PopImageDialog.class.getName(), picture.getComponent().getClassName());
        // The picture dialog gets the whole list of three, not only the tapped photo.
        assertEquals(3, ((List) picture.getSerializableExtra("EXTRA_PHOTO_LIST")).size());

        // A change of the radio choice loads the grid again from its first page.
        discovery.onCheckedChanged(null, 0);
        // The reload adds a page rather than clearing the pager, so the first page shows up again
        // as the second.
        UserSteps.until(() -> pages(discovery).size() == 2);
        assertEquals(pages(discovery).get(0), pages(discovery).get(1));
    }

    @Test
    @Config(qualifiers = "land")
    public void aShakeLoadsTheNextPageUntilThereIsNoMore() {
        LeheApplication.filterParams.setRadiusIndex(3); // 5 km: five photos
        DiscoveryActivity discovery = open();
        // Landscape gives three per page; five photos make the first page full, so the "next" page
        // is shown.
        assertEquals(3, discovery.itemsPerPage);
        discovery.findViewById(R.id.layoutRookie).performClick();
        assertEquals(Arrays.asList(Arrays.asList("宫保鸡丁", "水煮鱼", "烤鸭")), pages(discovery));
        assertEquals(View.VISIBLE, discovery.nextView.getVisibility());

        UserSteps.shake(discovery);
        UserSteps.until(() -> pages(discovery).size() == 2);
        // The remaining two fill a short page, which hides the "next" page.
        assertEquals(Arrays.asList("芒果班戟", "肉眼牛排"), pages(discovery).get(1));
        assertEquals(View.GONE, discovery.nextView.getVisibility());

        // A short page was the last: the next shake asks whether to go round again.
        UserSteps.shake(discovery);
        // The question to go round again is shown in an AddFriendDialog; confirming loads the
        // first page again as a third page.
        UserSteps.until(() -> ShadowDialog.getLatestDialog() instanceof AddFriendDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.butnConfirm).performClick();
        UserSteps.until(() -> pages(discovery).size() == 3);
        assertEquals(pages(discovery).get(0), pages(discovery).get(2));
    }
}
