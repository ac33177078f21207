/*
 * Request callback for a search by spoken text. It shows a loading dialog that names the text,
 * then wraps success or failure in a runnable posted through that dialog. It keeps no cancelled
 * flag, so the posted runnables always do their work.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.LoadingDialog;

final class VoiceShakeTask extends RequestCallback {

    final RecommendActivity activity;
    final LoadingDialog loader;
    final String text;

    public VoiceShakeTask(RecommendActivity activity, String text) {
        this.activity = activity;
        this.loader = new LoadingDialog(this.activity);
        this.text = text;
    }

    @Override
    public final void onStart() {
        // The text is passed as the format argument of the voice_shaking string.
        this.loader.showDialog(this.activity.getString(R.string.voice_shaking, this.text), true);
    }

    @Override
    public final void onSuccess(Object result) {
        Runnable runnable = new VoiceShakeSuccessRunnable(this, result);
        this.loader.postAfterMinShow(runnable);
    }

    @Override
    public final void onFailure(Throwable error) {
        Runnable runnable = new VoiceShakeFailureRunnable(this, error);
        this.loader.postAfterMinShow(runnable);
    }
}
