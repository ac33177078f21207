/*
 * Follows a shake to the shaken vendors' list and checks a medal's popup. settle pumps the main
 * looper in 100 ms steps until a condition holds, and VendorListDialogTest reuses it. The test
 * calls the shake's completion handler directly and builds the list screen from the recorded
 * start. It then waits for a visible, clickable medal, opens its MedalDialog and closes it with a
 * tap on the dialog's base layout.
 */
package com.beldavio.food.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.TestDevice;
import com.beldavio.food.activities.ShakeActivity;
import com.beldavio.food.activities.ShakeVendorListActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A vendor row's medal (its icons of the server's vendor answer) opens its popup. */
@RunWith(RobolectricTestRunner.class)
public class MedalDialogTest {

    @Before
    public void setUp() {
        // each test's application loads its settings afresh, list mode off
        TestDevice.start();
        LeheApplication.filterParams.setListMode(true);
    }

    /**
     * Each check first lets 100 ms of main-looper time pass, so posted work and loads can run
     * before the condition is read.
     */
    static void settle(BooleanSupplier done) {
        TestDevice.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /** The first medal of the shaken vendors' list once its picture has loaded. */
    private static View shownMedal(ViewGroup list) {
        // Rows are scanned in order, and the first medal that is both visible and has a click
        // listener is returned; null until one qualifies, which settle waits on.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup medals = list.getChildAt(i).findViewById(R.id.layoutMedal);
            for (int j = 0; j < medals.getChildCount(); j++) {
                if (medals.getChildAt(j).getVisibility() == View.VISIBLE && medals.getChildAt(j).hasOnClickListeners()) {
                    return medals.getChildAt(j);
                }
            }
        }
        return null;
    }

    @Test
    public void aMedalOpensItsPopupAndATapBesideItClosesIt() {
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        // Invokes the completion handler directly with null; the test then waits for the screen
        // start it triggers.
        shake.onCompletion(null);
        settle(() -> shadowOf(shake).peekNextStartedActivity() != null);
        ShakeVendorListActivity screen = Robolectric.buildActivity(ShakeVendorListActivity.class,
                shadowOf(shake).getNextStartedActivity()).setup().get();
        ViewGroup list = screen.findViewById(R.id.listLayout);
        settle(() -> shownMedal(list) != null);

        shownMedal(list).performClick();
        MedalDialog medal = (MedalDialog) ShadowDialog.getLatestDialog();
        assertTrue(medal.isShowing());
        String title = ((TextView) medal.findViewById(R.id.tvTitle)).getText().toString();
        // Any non-empty title passes.
        assertTrue(title.length() > 0);

        View base = medal.findViewById(R.id.layoutBase);
        // The tap waits until the base layout has its click listener.
        settle(base::hasOnClickListeners);
        base.performClick();
        assertFalse(medal.isShowing());
    }
}
