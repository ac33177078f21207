/*
 * Covers the taste questions. open() builds TasteActivity and waits until the questions arrive or
 * the screen finishes; page() returns one page's check boxes. The first test reaches the questions
 * from the profile avatar's popup and clears every box. It answers the three pages, going back
 * once, commits, then reopens the screen and compares each box with the saved answers. The second
 * test starts offline and expects the screen to close with its loading dialog gone.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import com.beldavio.food.R;
import com.beldavio.food.TestDevice;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The taste questions: loaded from the server, answered page by page, committed. */
@RunWith(RobolectricTestRunner.class)
public class TasteActivityTest {
    private Context app;

    @Before
    public void setUp() {
        TestDevice.start();
        app = RuntimeEnvironment.getApplication();
    }

    private static TasteActivity open(Intent intent) {
        TasteActivity a = Robolectric.buildActivity(TasteActivity.class, intent).setup().get();
        // Either condition ends the wait, questions on success or finishing on a failed load, so
        // callers check which one happened.
        TestDevice.waitFor(() -> a.questions != null || a.isFinishing());
        return a;
    }

    private static List page(TasteActivity a, int index) {
        // checkBoxGroups holds one list of boxes per question, in page order.
        return (List) a.checkBoxGroups.get(index);
    }

    private static void next(TasteActivity a) {
        a.nextButton.performClick();
    }

    @Test
    public void answersFromTheProfileMenuAreCommittedAndComeBackTicked() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.avatarView.performClick();
        assertTrue(profile.popupHelper.isShowing());
        profile.popupHelper.getContentView().findViewById(R.id.btn_taste).performClick();
        TasteActivity a = open(shadowOf(profile).getNextStartedActivity());
        assertEquals(3, a.questions.size());
        assertEquals("1/3", a.titleView.getText().toString());
        // Every box is cleared first, so the ticks below are the only answers on the screen.
        for (int i = 0; i < 3; i++) for (Object box : page(a, i)) ((CheckBox) box).setChecked(false);

        next(a);
        // With nothing ticked on page 1, next is refused with a toast and the title stays at 1/3.
        assertEquals(a.getString(R.string.taste_answers_select), ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", a.titleView.getText().toString());
        ((CheckBox) page(a, 0).get(0)).performClick(); // 辣
        next(a);
        assertEquals("2/3", a.titleView.getText().toString());
        a.findViewById(R.id.butnLeft).performClick();
        assertEquals("1/3", a.titleView.getText().toString());
        next(a);
        ((CheckBox) page(a, 1).get(2)).performClick(); // 肉
        ((CheckBox) page(a, 1).get(3)).performClick(); // 海鲜
        next(a);
        // On the last page, the next button becomes the commit button.
        assertEquals(a.getString(R.string.taste_commit), a.nextButton.getText().toString());
        ((CheckBox) page(a, 2).get(1)).performClick(); // 30-100元
        next(a);
        TestDevice.waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.taste_answers_commit_success), ShadowToast.getTextOfLatestToast());

        TasteActivity again = open(new Intent(app, TasteActivity.class));
        // k walks every box of every page in order, which fits pages of 4, 4 and 3 boxes. Page 1
        // box 0 is index 0, page 2 boxes 2 and 3 are indexes 6 and 7, and page 3 box 1 is index 9.
        boolean[] expected = {true, false, false, false, false, false, true, true, false, true, false};
        int k = 0;
        for (int i = 0; i < 3; i++) {
            for (Object box : page(again, i)) assertEquals(expected[k++], ((CheckBox) box).isChecked());
        }
    }

    @Test
    public void withoutNetworkTheQuestionsPageCloses() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TasteActivity a = open(new Intent(app, TasteActivity.class));
        assertTrue(a.isFinishing());
        // The offline close must also leave no loading dialog showing.
        assertFalse(a.loadingDialog.isDialogShowing());
    }
}
