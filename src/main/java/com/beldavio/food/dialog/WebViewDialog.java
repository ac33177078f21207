/*
 * Cancelable dialog that loads a given URL in a WebView with JavaScript and built-in zoom
 * controls, and closes on its close icon. onCreate builds a handler and sends it message 0, then
 * wires a chrome client, a download listener and a page client, each given this dialog, and loads
 * the page last.
 */
package com.beldavio.food.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.beldavio.food.R;
import com.beldavio.food.util.LoadingDialog;

public final class WebViewDialog extends Dialog implements View.OnClickListener
{

    /**
     * Static, so one handler is shared by every instance; each onCreate replaces it with one bound
     * to the newest dialog.
     */
    static Handler handler = null;
    Activity activity;
    LoadingDialog helper;
    private String url;
    private WebView webView;
    private View closeButton;

    public WebViewDialog(Activity activity, String url)
    {
        super(activity, R.style.NewDialog);
        helper = new LoadingDialog(activity);
        this.activity = activity;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.url = url;
    }

    @Override
    public final void onClick(View view)
    {
        // The close icon is the only view that gets this listener in onCreate; the id comparison
        // limits dismissal to it.
        if (view.getId() == closeButton.getId())
        {
            dismiss();
        }
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_webview);
        handler = new WebViewHandler(this);
        webView = (WebView)findViewById(R.id.webView);
        closeButton = findViewById(R.id.ivClose);
        closeButton.setOnClickListener(this);
        handler.sendEmptyMessage(0);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setDownloadListener(new WebViewDownloadListener(this));
        // The clients are set before loadUrl so that callbacks for the first page load reach them.
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.loadUrl(url);
    }
}
