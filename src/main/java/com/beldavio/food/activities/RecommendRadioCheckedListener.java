/*
 * Works the other way from the page listener. The checked button's position among the group's
 * children becomes the pager page, so checking the second tab gives index 1 and moves to page 1.
 */
package com.beldavio.food.activities;

import android.widget.RadioGroup;

final class RecommendRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final RecommendActivity activity;

    RecommendRadioCheckedListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(this.activity.findViewById(checkedId));
        this.activity.pager.setCurrentPage(index, true);
    }
}
