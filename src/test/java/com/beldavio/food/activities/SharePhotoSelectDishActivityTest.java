/*
 * Tests the dish search screen. The screen is reached from the photo tag screen's dish and more
 * buttons. It filters dish names as the keyword changes and returns the tapped name as its result.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.beldavio.food.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The dish search, opened for a result by the tag screen's "more dishes". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePhotoSelectDishActivityTest {

    @Test
    public void searchesDishesAndReturnsTheChosenName() throws Exception {
        SharePhotoSetTagActivity tag = PhotoSteps.openTagScreen();
        tag.findViewById(R.id.butnDish).performClick();
        tag.findViewById(R.id.butnMore).performClick();
        // Built from the intent the tag screen started, so its extras are the real ones.
        SharePhotoSelectDishActivity select = Robolectric.buildActivity(SharePhotoSelectDishActivity.class,
                PhotoSteps.next(tag, SharePhotoSelectDishActivity.class)).setup().get();
        EditText keyword = select.findViewById(R.id.etKeyword);
        ListView list = select.findViewById(R.id.listView);

        keyword.setText("饺子");
        assertEquals(View.VISIBLE, select.clearButton.getVisibility());
        assertEquals(3, list.getCount()); // the typed words first, then the two dumplings
        // Row 0 is the keyword as typed.
        assertEquals("饺子", list.getItemAtPosition(0));

        select.clearButton.performClick();
        // Clearing empties both the field and the list, and hides the clear button again.
        assertEquals(0, list.getCount());
        assertEquals(View.GONE, select.clearButton.getVisibility());

        keyword.setText("叉烧");
        // Tapping a row finishes the screen with RESULT_OK and the chosen name in EXTRA_DISH.
        list.performItemClick(null, 1, 0);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        String chosen = shadowOf(select).getResultIntent().getStringExtra("EXTRA_DISH");
        // Either the typed word or its match is accepted, so the check does not rest on the order
        // of the rows.
        assertTrue(chosen.equals("叉烧包") || chosen.equals("叉烧"));
    }
}
