/*
 * Posted when a voice shake fails. It shows an error built from the throwable, with a shake
 * fallback string, and then dismisses the dialog. Any exception is printed, so if the toast
 * throws, the dismiss is skipped.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class VoiceShakeFailureRunnable implements Runnable {

    final VoiceShakeTask task;
    final Throwable error;

    VoiceShakeFailureRunnable(VoiceShakeTask task, Throwable error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        try {
            String message = AppUtils.getErrorMessage(task.activity, this.error, R.string.shake_shakers_vendors_failed);
            AppUtils.showToast(task.activity, message);
            task.loader.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
