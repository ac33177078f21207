/*
 * Watches the QQ login WebView. A page start posts code 0 and a page end posts code 1 to the
 * activity's handler. A load error replaces the page with a centred message. Each navigation is
 * checked before it loads: when the redirect carries both a token and an openid, UpdateRecordTask2
 * sends them to the server and BindTencentCallback handles the answer.
 */
package com.beldavio.food.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldavio.food.R;
import com.beldavio.food.api.NoNetworkException;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.task.UpdateRecordTask2;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.DateUtil;
import com.beldavio.food.util.ShareType;

import java.util.Date;

/**
 * Drives the loading dialog and takes the token from the login page's redirect: a redirect with
 * access_token, expires_in (seconds) and openid is recorded with the server; one with error is
 * reported.
 */
final class BindTencentWebViewClient extends WebViewClient {
    final BindTencentActivity activity;

    BindTencentWebViewClient(BindTencentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.handler.sendEmptyMessage(1);
        // A NoNetworkException is passed whatever errorCode is, so every load error shows the same
        // message.
        String message = AppUtils.getErrorMessage(activity, new NoNetworkException(), R.string.CommonError);
        view.loadDataWithBaseURL(null, "<Center>" + message + "</Center>", "text/html", "utf-8", null);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Stored before parsing, so the activity keeps the last URL tried even when this method
        // takes over navigation.
        activity.url = url;
        Uri uri = Uri.parse(url);
        String token = uri.getQueryParameter("access_token");
        String openId = uri.getQueryParameter("openid");
        String error = uri.getQueryParameter("error");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(openId)) {
            // expires_in counts seconds from now; for example 7776000 adds 7776000000 ms, ninety
            // days, to the current time. parseLong needs the parameter present and numeric.
            long expire = System.currentTimeMillis() + Long.parseLong(uri.getQueryParameter("expires_in")) * 1000L;
            TaskExecutor.executeTask(new UpdateRecordTask2(activity, new BindTencentCallback(activity)),
                    "1", ShareType.Tencent, token, openId, DateUtil.formatDate(new Date(expire)));
            // Returning true stops the WebView from loading the redirect target.
            return true;
        }
        if (!TextUtils.isEmpty(error)) {
            AppUtils.showToast(activity, activity.getString(R.string.authorize_failed, error));
            activity.finish();
            return true;
        }
        // Any other URL loads in the WebView as usual.
        return false;
    }
}
