/*
 * Keeps the tab group in step with the pager. The selected page index picks the tab child at that
 * position, and that child's id is then checked.
 */
package com.beldavio.food.activities;

final class RecommendPageSelectedListener implements com.beldavio.food.views.OnTabChangeListener {

    final RecommendActivity activity;

    RecommendPageSelectedListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIndexChanged(int selected) {
        this.activity.tabGroup.check(this.activity.tabGroup.getChildAt(selected).getId());
    }
}
