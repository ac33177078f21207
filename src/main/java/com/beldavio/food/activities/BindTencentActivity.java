/*
 * Shows a WebView that opens the QQ account binding page. The page URL is a string resource with
 * ApiClient's common query parameters appended. JavaScript and zoom are enabled, and page, chrome
 * and download events go to helper classes that are given this activity. A BindTencentHandler is
 * stored in the handler field before the page loads. StatisticsManager is called on pause and
 * resume.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.beldavio.food.R;
import com.beldavio.food.api.ApiClient;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.StatisticsManager;

public class BindTencentActivity extends Activity {

    private WebView webView = null;
    Handler handler = null;
    LoadingDialog messageHelper = new LoadingDialog(BindTencentActivity.this);
    private String bindUrl;
    CheckBox followCheckBox;
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindweibo);
        String urlTmp = getString(R.string.url_api_bind_qq);
        // The returned instance is discarded; the call only runs before commonParamQuery builds
        // the query string.
        AppConfig.getInstance(this);
        // Plain concatenation, so the query produced by commonParamQuery is appended directly to
        // the resource URL.
        bindUrl = urlTmp + ApiClient.commonParamQuery();
        followCheckBox = (CheckBox) findViewById(R.id.cbFollow);
        // The handler is created before the WebView and its listeners are set up, so it already
        // exists when the page starts loading.
        handler = new BindTencentHandler(this);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(bindUrl);
        webView.setWebViewClient(new BindTencentWebViewClient(BindTencentActivity.this));
        webView.setWebChromeClient(new BindTencentChromeClient(BindTencentActivity.this));
        webView.setDownloadListener(new BindTencentDownloadListener(BindTencentActivity.this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.startStatistics(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.stopStatistics(this);
    }

}
