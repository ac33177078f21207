/*
 * When trafficEdit gains focus, this moves its caret to the end of the text, so "abc" gets cursor
 * position 3. Losing focus changes nothing.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.widget.EditText;

final class ReportOtherContentFocusListener implements View.OnFocusChangeListener {

    final ReportOtherActivity activity;

    ReportOtherContentFocusListener(ReportOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            EditText editText = this.activity.trafficEdit;
            editText.setSelection(editText.getText().toString().length());
        }
    }
}
