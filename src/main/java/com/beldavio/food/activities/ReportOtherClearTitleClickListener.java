/*
 * Click handler that empties the activity's telEdit field by setting its text to the empty string.
 */
package com.beldavio.food.activities;

import android.view.View;

final class ReportOtherClearTitleClickListener implements View.OnClickListener {

    final ReportOtherActivity activity;

    ReportOtherClearTitleClickListener(ReportOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.telEdit.setText("");
    }
}
