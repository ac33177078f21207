/*
 * Shows a WebView that opens the Weibo account binding page. It reuses the same bindweibo layout
 * as the QQ binding screen. The URL is a string resource followed by ApiClient's common query
 * parameters. JavaScript and zoom are enabled, and page, chrome and download events go to helper
 * classes that receive this activity. A BindWeiboHandler is stored before loading starts.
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

public class BindWeiboActivity extends Activity {

    private WebView webView = null;
    Handler handler = null;
    LoadingDialog messageHelper = new LoadingDialog(BindWeiboActivity.this);
    private String bindUrl;
    CheckBox followCheckBox;
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindweibo);
        String urlTmp = getString(R.string.url_api_bind_weibo);
        // Only the call matters here, because the returned instance is dropped before
        // commonParamQuery runs.
        AppConfig.getInstance(this);
        // The common query is appended to the resource URL as is, with no separator added.
        bindUrl = urlTmp + ApiClient.commonParamQuery();
        followCheckBox = (CheckBox) findViewById(R.id.cbFollow);
        handler = new BindWeiboHandler(this);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(bindUrl);
        webView.setWebViewClient(new BindWeiboWebViewClient(BindWeiboActivity.this));
        webView.setWebChromeClient(new BindWeiboChromeClient(BindWeiboActivity.this));
        webView.setDownloadListener(new BindWeiboDownloadListener(BindWeiboActivity.this));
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
