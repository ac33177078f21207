/*
 * Checks SearchResultActivity when it is fed the intents that SearchActivityTest.search produces.
 * open builds the screen and waits until either the list or the empty-message layout is visible,
 * which is the point where a load has ended with or without results. names reads the adapter's
 * Food nicknames in order. The tests cover a keyword page that opens a vendor, paging through the
 * footer, the no-result path to adding a vendor, and a server failure shown as a toast.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.model.Food;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.FoodServer;

/** The search results, opened by a search on the search screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    private static SearchResultActivity open(Intent search) {
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        // Either view ends the wait; waiting for the list alone would never end on an empty
        // result.
        UserSteps.until(() -> results.listView.getVisibility() == View.VISIBLE
                || results.findViewById(R.id.layoutNoMessage).getVisibility() == View.VISIBLE);
        return results;
    }

    private static List<String> names(SearchResultActivity results) {
        List<String> names = new ArrayList<>();
        // Reads the adapter rather than the child views, so rows that were never laid out are
        // still counted.
        for (int i = 0; i < results.adapter.getCount(); i++) {
            names.add(((Food) results.adapter.getItem(i)).getNickname());
        }
        return names;
    }

    @Test
    public void keywordResultsShowAndOpenAVendor() {
        SearchResultActivity results = open(SearchActivityTest.search("烤"));
        assertEquals(Arrays.asList("全聚福烤鸭店", "徐家汇韩式烤肉"), names(results));
        assertEquals("烤", results.tvSearchContent.getText().toString());
        assertEquals(View.VISIBLE, results.headerView.getVisibility());
        // Two results are fewer than a page, so no load-more footer is attached.
        assertEquals(0, results.listView.getFooterViewsCount());

        View row = results.listView.getChildAt(1);
        // performItemClick calls the list's item listener directly with position 1 and id 0, so no
        // touch handling is involved.
        results.listView.performItemClick(row, 1, 0);
        Intent vendor = shadowOf(results).getNextStartedActivity();
        assertEquals(ShakeVendorActivity.class.getName(), vendor.getComponent().getClassName());

        results.findViewById(R.id.butnLeft).performClick();
        assertTrue(results.isFinishing());
    }

    @Test
    public void theFooterLoadsTheNextPage() {
        SearchResultActivity results = open(SearchActivityTest.search("北京"));
        // "北京" matches enough vendors to fill a first page of 10.
        assertEquals(10, results.adapter.getCount());
        results.listView.findViewById(R.id.footBaseLayout).performClick();
        // The wait needs both the extra rows and loadState back at 0, so the checks run after the
        // load has finished rather than while it is still running.
        UserSteps.until(() -> results.adapter.getCount() > 10 && results.listView.loadState == 0);
        // The second page is appended, shorter than a page, and nothing comes twice.
        int count = results.adapter.getCount();
        // Fewer than 20 rows means the second page held under 10, which is why the footer is gone
        // below.
        assertTrue(count < 20);
        // The set of names has the same size as the list, so no vendor was appended twice.
        assertEquals(count, new HashSet<>(names(results)).size());
        assertEquals(0, results.listView.getFooterViewsCount());
    }

    @Test
    public void noResultOffersToAddTheVendor() {
        SearchResultActivity results = open(SearchActivityTest.search("没有这家店"));
        assertEquals(View.GONE, results.listView.getVisibility());
        results.findViewById(R.id.butnAdd).performClick();
        assertEquals(AddVendorActivity.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        // The title bar's right button leads to the same add-vendor screen as the empty view's
        // button.
        results.findViewById(R.id.butnRight).performClick();
        assertEquals(AddVendorActivity.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedSearchShowsTheError() {
        // The search intent is made while FoodServer runs; only afterwards is the server stopped.
        Intent search = SearchActivityTest.search("烤");
        // start returns the running server, which is stopped at once so the results request fails.
        FoodServer.start().stop();
        // Clearing earlier toasts makes the wait below react only to this screen's toast.
        ShadowToast.reset();
        try {
            SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
            UserSteps.until(() -> ShadowToast.getTextOfLatestToast() != null);
            // The expected text is CommonError formatted with the CommonException string.
            assertEquals(results.getString(R.string.CommonError, results.getString(R.string.CommonException)),
                    ShadowToast.getTextOfLatestToast());
            assertEquals(0, results.adapter.getCount());
        } finally {
            // TestDevice.start runs in finally, so the setup this test stopped is restarted even
            // when an assertion fails.
            TestDevice.start();
        }
    }
}
