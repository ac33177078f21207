/*
 * Orientation listener that reacts to the first motion seen while the first rookie guide is shown.
 * The guide id is reset to 0 before the tab count goes up, so later changes no longer match and
 * the count rises only once. Resets are ignored.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.OrientationListener;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.TabType;

final class RecommendSwipeListener implements OrientationListener {

    final RecommendActivity activity;

    RecommendSwipeListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onOrientationChanged(float x, float y, float z) {
        if (this.activity.guideViewId == R.id.layoutRookie0) {
            this.activity.guideViewId = 0;
            AppUtils.incrementTabCount(this.activity, TabType.Recommend);
        }
    }
}
