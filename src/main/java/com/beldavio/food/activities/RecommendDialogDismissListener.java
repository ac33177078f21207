/*
 * Runs when the voice input dialog closes and turns the recognized text into an action. Empty or
 * null text does nothing. Otherwise the vendor filter checks the text and either returns a toast
 * to show or lets the text go on as a keyword search.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.beldavio.food.dialog.VoiceInputDialog;
import com.beldavio.food.model.Event;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.VendorFilter;

final class RecommendDialogDismissListener implements DialogInterface.OnDismissListener {

    final RecommendActivity activity;
    final VoiceInputDialog message;

    RecommendDialogDismissListener(RecommendActivity activity, VoiceInputDialog voiceInputDialog) {
        this.activity = activity;
        this.message = voiceInputDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        String result = message.getResult();
        if (!TextUtils.isEmpty(result)) {
            // Only the last character is removed, so "noodles。" becomes "noodles", while two
            // trailing marks leave one of them in place.
            if (result.endsWith("。") || result.endsWith("，")) {
                result = result.substring(0, result.length() - 1);
            }
            Event event = VendorFilter.checkVendor(result);
            // Any other event type, or no event at all, falls through to the keyword search.
            if (event != null && event.getType() == com.beldavio.food.model.EventType.SHOW_TOAST) {
                AppUtils.showToastOnUi(this.activity, event.getData(), Toast.LENGTH_LONG);
            } else {
                this.activity.searchByKeyword(result);
            }
        }
    }
}
