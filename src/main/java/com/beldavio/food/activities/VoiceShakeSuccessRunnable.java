/*
 * Posted when a voice shake succeeds. It dismisses the dialog first, then opens the voice vendor
 * screen with the returned section, whose subtitle is set to the spoken text. If there is no
 * section, it shows a toast instead.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.Intent;

import com.beldavio.food.R;
import com.beldavio.food.model.Section;
import com.beldavio.food.util.AppUtils;

final class VoiceShakeSuccessRunnable implements Runnable {

    final VoiceShakeTask task;
    final Object result;

    VoiceShakeSuccessRunnable(VoiceShakeTask task, Object result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            task.loader.dismissDialog();
            // A result of any other type throws ClassCastException, which the catch prints. The
            // receiving screen must read the section under the same extra key.
            Section section = (Section) this.result;
            if (section != null) {
                section.setSubtitle(task.text);
                Activity activity = task.activity;
                Intent intent = new Intent(activity, VoiceVendorActivity.class);
                intent.putExtra("EXTRA_VENDOR_LIST", section);
                activity.startActivity(intent);
            } else {
                AppUtils.showToast(task.activity, R.string.shake_shakers_vendors);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
