package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.listener.RequestCallback;

import java.util.ArrayList;

/**
 * Feeds loaded comments into the given view, whether the request succeeds or fails.
 */
final class VendorCallbackLoader extends RequestCallback {
    final ShakeVendorActivity activity;
    final View view;

    VendorCallbackLoader(ShakeVendorActivity shakeVendorActivity, View view) {
        this.activity = shakeVendorActivity;
        this.view = view;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is expected to be an ArrayList; any other type throws here.
        ArrayList messages = (ArrayList) result;
        this.activity.loadComments(this.view, messages);
    }

    @Override
    public final void onFailure(Throwable error) {
        // On failure the activity still gets a call, with null comments, so it can render an empty
        // state.
        this.activity.loadComments(this.view, (ArrayList) null);
    }
}
