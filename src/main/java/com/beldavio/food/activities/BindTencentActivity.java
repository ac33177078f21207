package com.beldavio.food.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.beldavio.food.R;
import com.beldavio.food.config.LocationConfig;
import com.beldavio.food.utils.ActivityTracker;
import com.beldavio.food.utils.MessageHelper;

public class BindTencentActivity extends Activity {

    private WebView webView = null;
    Handler handler = null;
    MessageHelper messageHelper = new MessageHelper(BindTencentActivity.this);
    private String bindUrl;
    CheckBox followCheckBox;
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindweibo);
        // The final bind address is the string resource plus the location suffix; init must run
        // before the suffix is read.
        String urlTmp = getString(R.string.url_api_bind_qq);
        LocationConfig.init(this);
        bindUrl = urlTmp + LocationConfig.getUrlSuffix();
        followCheckBox = (CheckBox) findViewById(R.id.cbFollow);
        // The handler is built after the checkbox lookup, so it sees the view once it exists.
        handler = new BindTencentHandler(this);
        webView = (WebView) findViewById(R.id.webView);
        // JavaScript is turned on because the page is loaded straight into this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // The page is loaded before the clients are attached, so early callbacks may reach the
        // default client.
        webView.loadUrl(bindUrl);
        webView.setWebViewClient(new BindTencentWebViewClient(BindTencentActivity.this));
        webView.setWebChromeClient(new BindTencentChromeClient(BindTencentActivity.this));
        webView.setDownloadListener(new BindTencentDownloadListener(BindTencentActivity.this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.trackPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.trackResume(this);
    }

}
