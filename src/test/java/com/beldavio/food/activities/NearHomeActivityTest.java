/*
 * Opens the two-tab home screen after the main screen has started and paused, then checks that its
 * buttons switch tabs and move the indicator. The current tab is read from the class name in the
 * tab spec's content intent. A second tap while the indicator is still sliding is ignored. Text
 * colours and indicator visibility settle only after UserSteps.frames has advanced the animation.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nearby/discovery tab screen, reached by its intent once the app has started. */
@RunWith(RobolectricTestRunner.class)
public class NearHomeActivityTest {

    /** The app starts (the main screen finds the device), then the tab screen opens by its intent. */
    static NearHomeActivity open() {
        // The main screen is started first so the device is located, then paused as if the tab
        // screen covered it.
        UserSteps.startMain().pause();
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(NearHomeActivity.class, new Intent(app, NearHomeActivity.class)).setup().get();
    }

    private static String tabScreen(NearHomeActivity home) {
        // Each tab's content is an intent, so its component class names the activity shown in that
        // tab.
        return shadowOf(shadowOf(home.tabHost).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName();
    }

    @Test
    public void tabButtonsSwitchTabsAndTheIndicatorFollows() {
        NearHomeActivity home = open();
        View root = home.getWindow().getDecorView();
        assertEquals(NearbyActivity.class.getName(), tabScreen(home));
        assertEquals(View.VISIBLE, home.favouriteIndicator.getVisibility());

        home.shakeButton.performClick();
        assertEquals(DiscoveryActivity.class.getName(), tabScreen(home));
        // A tap while the indicator slides is ignored.
        home.favouriteButton.performClick();
        assertEquals(DiscoveryActivity.class.getName(), tabScreen(home));
        // 300 ms of frames lets the slide finish; only then are text colours and indicator
        // visibility checked.
        UserSteps.frames(root, 300);
        assertEquals(Color.BLACK, home.shakeButton.getCurrentTextColor());
        assertEquals(Color.WHITE, home.favouriteButton.getCurrentTextColor());
        assertEquals(View.VISIBLE, home.shakeIndicator.getVisibility());
        assertEquals(View.INVISIBLE, home.favouriteIndicator.getVisibility());

        // Once the animation has ended, the same tap is accepted and returns to the nearby tab.
        home.favouriteButton.performClick();
        UserSteps.frames(root, 300);
        assertEquals(NearbyActivity.class.getName(), tabScreen(home));
        assertEquals(Color.BLACK, home.favouriteButton.getCurrentTextColor());
        assertEquals(View.VISIBLE, home.favouriteIndicator.getVisibility());
        assertEquals(View.INVISIBLE, home.shakeIndicator.getVisibility());
    }
}
