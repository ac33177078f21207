/*
 * When telEdit gains focus, this puts its caret after the last character, so a five-character text
 * gets position 5. Losing focus does nothing.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.widget.EditText;

final class ReportOtherTitleFocusListener implements View.OnFocusChangeListener {

    final ReportOtherActivity activity;

    ReportOtherTitleFocusListener(ReportOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            EditText editText = this.activity.telEdit;
            editText.setSelection(editText.getText().toString().length());
        }
    }
}
