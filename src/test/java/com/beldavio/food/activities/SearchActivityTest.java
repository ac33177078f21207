/*
 * Drives the search screen in Robolectric by replaying the taps a user makes. openRecommend clicks
 * the main screen's recommend button and builds RecommendActivity from the recorded intent; open
 * then waits for a current city and taps the keyword field to build SearchActivity. enter types a
 * keyword, presses Enter and returns whatever the screen started. search chains open and enter,
 * and SearchResultActivityTest reuses it to get a results intent. Each opener pauses the screen it
 * leaves before building the next, as a real hand-over between screens would.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.beldavio.food.R;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.TestDevice;
import com.beldavio.food.model.ShopItem;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The search screen, opened from the recommendations' keyword field, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** The main screen's recommend button opens the recommendations (the main screen pauses). */
    static ActivityController<RecommendActivity> openRecommend() {
        // UserSteps.startMain returns the main screen's controller, whose activity supplies the
        // button clicked next.
        ActivityController<ShakeActivity> main = UserSteps.startMain();
        main.get().findViewById(R.id.butnRecommend).performClick();
        // Robolectric records started activities instead of launching them, so the intent is
        // popped here and the next screen is built by hand.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        ActivityController<RecommendActivity> recommend = Robolectric.buildActivity(RecommendActivity.class, intent).setup();
        // Advancing the main looper's clock by one second lets work that the recommendations
        // screen posted with a delay run before it is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return recommend;
    }

    static SearchActivity open() {
        ActivityController<RecommendActivity> recommend = openRecommend();
        TestDevice.waitFor(() -> LeheApplication.currentCity != null); // the place the searches are for
        // Tapping the keyword field does not take input here; it starts the search screen, whose
        // intent is read next.
        recommend.get().findViewById(R.id.etKeyword).performClick();
        Intent intent = shadowOf(recommend.get()).getNextStartedActivity();
        recommend.pause();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * Returns the next recorded start, or null when the screen started nothing, which is how the
     * empty keyword is checked.
     */
    private static Intent enter(SearchActivity search, String keyword) {
        search.etKeyword.setText(keyword);
        // Both halves of the key press are sent so the field sees one complete Enter.
        search.etKeyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.etKeyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        return shadowOf(search).getNextStartedActivity();
    }

    /** Enter in the keyword field opens the results for that keyword. */
    static Intent search(String keyword) {
        return enter(open(), keyword);
    }

    @Test
    public void typingShowsTheServersSuggestionsAndASuggestionSearches() {
        SearchActivity search = open();
        // Setting the text alone triggers the suggestion request; the wait then polls until the
        // list has rows.
        search.etKeyword.setText("烤");
        TestDevice.waitFor(() -> search.lvSearchResult.getChildCount() > 0);
        // only the current city's vendors and dishes: the device is in Beijing
        assertEquals(Arrays.asList("全聚福烤鸭店", "烤鸭"), NearbyActivityTest.names(search.lvSearchResult));
        // While suggestions show, the result panel replaces the keyword panel.
        assertEquals(View.VISIBLE, search.svSearchResult.getVisibility());
        assertEquals(View.GONE, search.svKeyword.getVisibility());

        // Child 1 is the dish row, so the extra below carries the dish name, not the typed "烤".
        search.lvSearchResult.getChildAt(1).findViewById(R.id.layoutItem).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("烤鸭", results.getStringExtra("EXTRA_SEARCH_KEY"));
    }

    @Test
    public void enterSearchesTheKeywordAndAnEmptyOneNothing() {
        SearchActivity search = open();
        // An empty keyword starts nothing, so no intent is recorded.
        assertNull(enter(search, ""));

        Intent results = enter(search, "烤");
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("烤", results.getStringExtra("EXTRA_SEARCH_KEY"));
        // The queue is empty after one poll, so the down and up events together started the
        // results screen only once.
        assertNull(shadowOf(search).getNextStartedActivity()); // one press, one result screen
    }

    @Test
    public void aTagSearchesItsCategoryAndClearAndBackWork() {
        SearchActivity search = open();
        ViewGroup tags = search.findViewById(R.id.keyLayout);
        // Index 1 of the tag layout is the "火锅" tag, which is the one clicked next.
        assertEquals("火锅", NearbyActivityTest.names(tags).get(1));
        tags.getChildAt(1).findViewById(R.id.layoutItem).performClick();
        ShopItem tag = (ShopItem) shadowOf(search).getNextStartedActivity().getSerializableExtra("EXTRA_SEARCH_TAG");
        // The tag travels as a serialized ShopItem; for this tag its getPhone value is "2".
        assertEquals("2", tag.getPhone());

        search.etKeyword.setText("烤");
        // The clear icon shows only while the field has text; clicking it empties the field, hides
        // itself and brings back the keyword panel.
        assertEquals(View.VISIBLE, search.ivClear.getVisibility());
        search.ivClear.performClick();
        assertEquals("", search.etKeyword.getText().toString());
        assertEquals(View.GONE, search.ivClear.getVisibility());
        assertEquals(View.VISIBLE, search.svKeyword.getVisibility());

        // butnLeft is the title bar's back button, which finishes the screen.
        search.findViewById(R.id.butnLeft).performClick();
        assertTrue(search.isFinishing());
    }
}
