/*
 * Tests RecommendActivity, which each test opens from ShakeActivity's recommend button through
 * open. shakeScreen waits until the splash is over (the buttons have listeners), then optionally
 * broadcasts ACTION_UPDATE_SHAKERS and waits until the screen holds that very SearchCondition.
 * Tests tap tiles looked up by column id, wait for the vendor rows, and check
 * RecommendActivity.pageState, which is read through the class and so is shared state, along with
 * pageIndex, toasts and started intents. The voice test sets RecognizerDialog's spoken text, and
 * the location test turns the known position off through ScreenWait; both reset these at the end.
 */
package com.beldavio.food.activities;

import static com.beldavio.food.activities.ScreenWait.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.dialog.VoiceInputDialog;
import com.beldavio.food.model.SearchCondition;
import com.beldavio.food.model.Section;
import com.iflytek.ui.RecognizerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The recommendation tiles: a tile's vendors (9_square), reshake, voice search and a feast's dishes. */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @Before
    public void setUp() {
        TestDevice.start();
    }

    /** The main screen, told by the message service what the server's shaker answer holds. */
    static ShakeActivity shakeScreen(SearchCondition shakers) {
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        // The splash has passed when the buttons listen.
        settle(() -> shake.findViewById(R.id.butnRecommend).hasOnClickListeners());
        // With null the screen keeps whatever shakers it already has, and no broadcast is sent.
        if (shakers != null) {
            shake.sendBroadcast(new Intent("ACTION_UPDATE_SHAKERS").putExtra("EXTRA_SHAKERS", shakers));
            // The wait uses ==, so it ends only once the screen holds the same instance that was
            // broadcast.
            settle(() -> shake.shakers == shakers);
        }
        return shake;
    }

    private static RecommendActivity open(SearchCondition shakers) {
        ShakeActivity shake = shakeScreen(shakers);
        shake.findViewById(R.id.butnRecommend).performClick();
        return Robolectric.buildActivity(RecommendActivity.class, shadowOf(shake).getNextStartedActivity()).setup().get();
    }

    private static View tile(RecommendActivity screen, int column) {
        // The tile's id is looked up by name, so column 4 resolves to the id named "column4"
        // inside the pager's first page.
        return screen.pager.getChildAt(0).findViewById(
                screen.getResources().getIdentifier("column" + column, "id", screen.getPackageName()));
    }

    private static void waitForVendors(RecommendActivity screen, int shakes) {
        // The rows can exist before they are shown, so the wait needs the shake count, at least
        // one row and a visible first row all at once.
        settle(() -> screen.shakeCount == shakes && screen.listLayout.getChildCount() > 0
                && screen.listLayout.getChildAt(0).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTileZoomsToItsVendorsAndAVendorOpens() {
        RecommendActivity screen = open(null);
        // The pager has one page for each tab.
        assertEquals(screen.tabGroup.getChildCount(), screen.pager.getChildCount());
        assertEquals("川菜", ((TextView) tile(screen, 0).findViewById(R.id.text)).getText().toString());

        tile(screen, 0).performClick();
        waitForVendors(screen, 1);
        // A tile tap opens its vendors: the state becomes Max and the first page, index 1, is
        // fetched.
        assertEquals(RecommendViewState.Max, RecommendActivity.pageState);
        assertEquals(1, screen.pageIndex);
        TextView name = screen.listLayout.getChildAt(0).findViewById(R.id.tvName);
        assertEquals("蜀香小馆", name.getText().toString());

        screen.listLayout.getChildAt(0).findViewById(R.id.layoutItem).performClick();
        Intent vendor = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShakeVendorActivity.class.getName(), vendor.getComponent().getClassName());
        // The vendor page is opened with vendor type 6.
        assertEquals(6, vendor.getIntExtra("EXTRA_VENDOR_TYPE", 0));
    }

    @Test
    public void reshakeAsksForTheNextPageAndBackReturnsToTheTiles() {
        RecommendActivity screen = open(null);
        tile(screen, 0).performClick();
        waitForVendors(screen, 1);

        // Reshake (its sound ends): the next page of the tile's vendors (here none are left).
        screen.titleLayout.findViewById(R.id.butnRight).performClick();
        settle(() -> screen.pageIndex == 2);
        assertEquals(screen.getString(R.string.shake_shakers_vendors_zero), ShadowToast.getTextOfLatestToast());

        // The first back press only returns to the tiles (state Min, pager visible); the second
        // back press finishes the screen.
        screen.titleLayout.findViewById(R.id.butnLeft).performClick();
        settle(() -> RecommendActivity.pageState == RecommendViewState.Min);
        assertEquals(View.VISIBLE, screen.pager.getVisibility());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.butnLeft).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void spokenDishOpensItsVendorsAndSilenceIsToldApart() {
        RecommendActivity screen = open(null);
        // A null spoken text stands for silence: ending the voice dialog toasts no_speak and
        // dismisses it.
        RecognizerDialog.setSpokenText(null);
        screen.voiceButton.performClick();
        VoiceInputDialog voice = (VoiceInputDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof VoiceInputDialog).findFirst().get();
        voice.findViewById(R.id.butnEnd).performClick();
        assertEquals(screen.getString(R.string.no_speak), ShadowToast.getTextOfLatestToast());
        assertFalse(voice.isShowing());

        RecognizerDialog.setSpokenText("火锅。");
        screen.voiceButton.performClick();
        // The silent round's dialog is still in the shown-dialogs list, so only the one that is
        // currently showing is chosen.
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof VoiceInputDialog && d.isShowing())
                .findFirst().get().findViewById(R.id.butnEnd).performClick();
        settle(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent found = shadowOf(screen).getNextStartedActivity();
        assertEquals(VoiceVendorActivity.class.getName(), found.getComponent().getClassName());
        // The trailing full stop of the recognised text is dropped: "火锅。" arrives as the subtitle
        // "火锅".
        assertEquals("火锅", ((Section) found.getSerializableExtra("EXTRA_VENDOR_LIST")).getSubtitle());
        // Reset so that later tests start from silence.
        RecognizerDialog.setSpokenText(null);
    }

    @Test
    public void aFeastsDishTileListsLocalDishesAndADishOpensItsVendors() {
        SearchCondition feast = new SearchCondition();
        // These feast conditions make tile 4 a dish tile labelled with the search text "北京菜".
        feast.setDistrict("0");
        feast.setSortOrder(1);
        feast.setSearchText("北京菜");
        feast.setStreet("北京美食");
        RecommendActivity screen = open(feast);
        assertEquals("北京菜", ((TextView) tile(screen, 4).findViewById(R.id.text)).getText().toString());

        tile(screen, 4).performClick();
        // Dish rows carry no vendor count, so the wait asks only for a filled list layout.
        settle(() -> screen.listLayout != null && screen.listLayout.getChildCount() > 0);
        TextView dish = screen.listLayout.getChildAt(0).findViewById(R.id.tvDishLocal);
        dish.performClick();
        Intent vendors = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocalVendorActivity.class.getName(), vendors.getComponent().getClassName());
        assertEquals(dish.getText().toString(), vendors.getStringExtra("EXTRA_DISH"));
        // The district passed on is VALUE_TWO, although the feast was set up with district "0".
        assertEquals(SearchCondition.VALUE_TWO, ((SearchCondition) vendors.getSerializableExtra("EXTRA_SHAKERS")).getDistrict());
    }

    @Test
    public void withoutALocationATileStaysShut() {
        RecommendActivity screen = open(null);
        // With no known position a tile only toasts and the state stays Min; the position is
        // restored afterwards for later tests.
        ScreenWait.knownPosition(false);
        tile(screen, 0).performClick();
        assertEquals(screen.getString(R.string.search_no_location), ShadowToast.getTextOfLatestToast());
        assertEquals(RecommendViewState.Min, RecommendActivity.pageState);
        ScreenWait.knownPosition(true);
    }
}
