/*
 * Confirms a pending JavaScript alert once the dialog showing it is dismissed, which lets the
 * page's alert() call return.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ProfileJsDismissListener implements DialogInterface.OnDismissListener {
    final ProfileChromeClient chromeClient;
    final JsResult result;

    ProfileJsDismissListener(ProfileChromeClient profileChromeClient, JsResult jsResult) {
        this.chromeClient = profileChromeClient;
        this.result = jsResult;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.result.confirm();
    }
}
