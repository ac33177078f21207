/*
 * Click handler that empties the activity's trafficEdit field by setting its text to the empty
 * string.
 */
package com.beldavio.food.activities;

import android.view.View;

final class ReportOtherClearContentClickListener implements View.OnClickListener {

    final ReportOtherActivity activity;

    ReportOtherClearContentClickListener(ReportOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.trafficEdit.setText("");
    }
}
