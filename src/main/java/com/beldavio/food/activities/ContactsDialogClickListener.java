/*
 * Handles the confirm button of a contact-entry dialog. It cleans up the typed phone number and
 * rejects empty or invalid input with a toast. Otherwise it stores the number and starts a
 * PairUpdateTask with the coupon cover and that number.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.dialog.ContactEntry;
import com.beldavio.food.model.Promotion;
import com.beldavio.food.task.PairUpdateTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.PhoneUtils;

final class ContactsDialogClickListener implements DialogInterface.OnClickListener {
    final ShakeVendorActivity activity;
    final ContactEntry dialog;
    final Promotion coupon;

    ContactsDialogClickListener(ShakeVendorActivity shakeVendorActivity, ContactEntry contactEntry, Promotion promotion) {
        this.activity = shakeVendorActivity;
        this.dialog = contactEntry;
        this.coupon = promotion;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Normalizing comes before both checks, so the empty and valid tests see the cleaned
        // number rather than the raw text.
        String phone = PhoneUtils.normalizePhone(this.dialog.getInputText());
        if(TextUtils.isEmpty(phone)) {
            AppUtils.showToast(this.activity, R.string.contacts_number_empty);
        } else if(!PhoneUtils.isValidPhone(phone)) {
            AppUtils.showToast(this.activity, R.string.contacts_number_illege);
        } else {
            try {
                // The number becomes the application-wide default before the task starts, so it
                // stays set even if starting the task throws.
                LeheApplication.defaultPhone = phone;
                TaskExecutor.executeTask(new PairUpdateTask(this.activity, new CouponSendCallback(this.activity)), new String[]{this.coupon.getCover(), phone});
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
