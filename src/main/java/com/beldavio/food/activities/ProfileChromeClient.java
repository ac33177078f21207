/*
 * Handles JavaScript alerts and load progress for a profile web view.
 */
package com.beldavio.food.activities;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.beldavio.food.util.DialogHelper;

final class ProfileChromeClient extends WebChromeClient {
    final ProfileActivity activity;

    ProfileChromeClient(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url,
                                   String message, JsResult result) {
        // Shows the alert text in the app's dialog and confirms the JsResult only on dismiss;
        // returning true tells WebView the alert is handled, so the page waits for that confirm.
        DialogHelper.showMessageDialog(this.activity, message).setOnDismissListener(new ProfileJsDismissListener(this, result));
        return true;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // Only full progress sends message 1; smaller steps go straight to the superclass.
        if (progress == 100) {
            this.activity.bridgeHandler.sendEmptyMessage(1);
        }
        super.onProgressChanged(view, progress);
    }
}
