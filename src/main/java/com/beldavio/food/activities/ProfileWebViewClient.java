/*
 * Handles page events for the profile's coupon and order web views. A page start can send message
 * 0 and calls the matching ProfileActivity hook, while page finishes and errors send message 1.
 * Errors also replace the page with a centered error text, and link handling goes to
 * AppUtils.handleUrl. Resource loads are only logged.
 */
package com.beldavio.food.activities;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldavio.food.R;
import com.beldavio.food.api.NoNetworkException;
import com.beldavio.food.util.AppUtils;

final class ProfileWebViewClient extends WebViewClient {
    final ProfileActivity activity;

    ProfileWebViewClient(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        AppUtils.logDebug("LEHE_FOOD", String.format("onLoadResource: url:%s", url));
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.activity.bridgeHandler.sendEmptyMessage(1);
        AppUtils.logDebug("LEHE_FOOD", String.format("onPageFinished: url:%s", url));
    }

    @Override
    public final void onPageStarted(WebView view, String url,
                                    Bitmap favicon) {
        // The two views are checked separately. Message 0 is sent only while couponLoaded is true,
        // but onCouponPageStarted runs either way.
        if (view == this.activity.couponWebView) {
            AppUtils.logDebug("LEHE_FOOD", String.format("onPageStarted: mCouponWebView first=%s url:%s", this.activity.couponLoaded, url));
            if (this.activity.couponLoaded) {
                this.activity.bridgeHandler.sendEmptyMessage(0);
            }
            ProfileActivity.onCouponPageStarted(activity);
        }
        if (view == this.activity.orderWebView) {
            AppUtils.logDebug("LEHE_FOOD", String.format("onPageStarted: mOrderWebView first=%s url:%s", this.activity.orderLoaded, url));
            if (this.activity.orderLoaded) {
                this.activity.bridgeHandler.sendEmptyMessage(0);
            }
            ProfileActivity.onOrderPageStarted(activity);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        this.activity.bridgeHandler.sendEmptyMessage(1);
        AppUtils.logError(String.format("onReceivedError: errorCode:%d desc:%s url:%s", errorCode, description, failingUrl));
        // The text always comes from a new NoNetworkException, whatever errorCode says, and is
        // also kept in tempTitle.
        this.activity.tempTitle = AppUtils.getErrorMessage(this.activity.getApplicationContext(), new NoNetworkException(), R.string.CommonError);
        String errorHtml = "<Center>" + this.activity.tempTitle + "</Center>";
        // The failing page is replaced in the same view by this HTML, with null base and history
        // URLs.
        webView.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppUtils.logDebug("LEHE_FOOD", String.format("shouldOverrideUrlLoading: url:%s ", url));
        // A true result from handleUrl keeps WebView from loading the URL itself; false lets it
        // load normally.
        return AppUtils.handleUrl(this.activity, url, true);
    }
}
