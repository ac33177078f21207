package com.beldavio.food.activities;

/**
 * Final step of a shake request: closes the dialog and allows the next shake.
 */
final class HideProgressTask implements Runnable {
    final ShakeProgressListener listener;

    HideProgressTask(ShakeProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.loadingDialog.dismissDialog();
        listener.activity.enableShake(); //activate shake
    }
}
