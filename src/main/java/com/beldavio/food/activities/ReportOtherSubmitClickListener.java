/*
 * Click handler that passes the bound activity to its static submitReport method, which holds the
 * submit logic.
 */
package com.beldavio.food.activities;

import android.view.View;

final class ReportOtherSubmitClickListener implements View.OnClickListener {

    final ReportOtherActivity activity;

    ReportOtherSubmitClickListener(ReportOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ReportOtherActivity.submitReport(this.activity);
    }
}
