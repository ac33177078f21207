/*
 * Click handler that closes the report screen by finishing the activity it was built with.
 */
package com.beldavio.food.activities;

import android.view.View;

final class ReportOtherFinishClickListener implements View.OnClickListener {

    final ReportOtherActivity activity;

    ReportOtherFinishClickListener(ReportOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
