package com.beldavio.food.activities;

import android.view.View;

/**
 * A tab button of NearHomeActivity: the tapped button becomes the checked one and the indicator
 * slides to it. Taps during the slide are ignored.
 */
final class TabButtonClickListener implements View.OnClickListener {
    final NearHomeActivity activity;

    private TabButtonClickListener(NearHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte is ignored; this constructor only delegates to the private one.
     */
    TabButtonClickListener(NearHomeActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onClick(View view) {
        // The animating flag is not set here; taps are dropped only while the activity has it set.
        if (!activity.animating) {
            activity.checkedId = view.getId();
            NearHomeActivity.startClickAnim(activity);
        }
    }
}
