/*
 * Shows a web page in a WebView and can run a coupon payment from it. onCreate reads the section
 * type, URL and title from the intent, sets which bars are visible, and loads the page. It exposes
 * an object to the page's scripts and wires the bottom bar's close, back, forward and refresh
 * buttons. startAlipay starts an order task on a background thread, and checkPayment passes an
 * order string to SecurePayer. Both methods share the single progressDialog field with
 * dismissPayDialog and onDestroy.
 */
package com.beldavio.food.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.beldavio.food.NotifyBaseActivity;
import com.beldavio.food.R;
import com.beldavio.food.pay.CouponInfo;
import com.beldavio.food.pay.PayDialogs;
import com.beldavio.food.pay.PayHelper;
import com.beldavio.food.pay.PayResult;
import com.beldavio.food.pay.SecurePayer;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.StatisticsManager;

public class WebViewActivity extends NotifyBaseActivity {
	private View titleLayout = null;
	WebView webView = null;
	private View bottomLayout = null;

	Handler updateHandler = null;
	LoadingDialog progressHelper;
	/**
	 * Starts true and is set false by onPageLoadStarted.
	 */
	boolean loading = true;
	PayResult payResult;
	String errorMessage;

	private Button backButton;
	private Button rightButton;
	private TextView titleView;

	HomeSection webViewType;
	private String pageUrl;
	private String pageTitle;
	private View forwardButton;
	private View refreshButton;
	private View backNavButton;
	private View closeButton;

	public WebViewActivity() {
		super();
		this.progressHelper = new LoadingDialog(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_webview);
		// The section type picks which bars show. A type outside this chain, or a missing one,
		// leaves both bars as the layout file sets them.
		this.webViewType = (HomeSection) this.getIntent().getSerializableExtra("EXTRA_WEBVIEW_TYPE");
		this.pageUrl = this.getIntent().getExtras().getString("EXTRA_WEBVIEW_URL");
		this.pageTitle = this.getIntent().getExtras().getString("EXTRA_WEBVIEW_TITLE");

		this.titleLayout = this.findViewById(R.id.layoutTitle);
		this.webView = (WebView) findViewById(R.id.webView);
		this.bottomLayout = this.findViewById(R.id.layoutWebBottom);

		// Only Help and Ordering show the title bar and hide the bottom bar. Marketing hides both
		// bars, and the remaining four types hide the title and show the bottom bar.
		if (this.webViewType == HomeSection.Help) {
			this.titleLayout.setVisibility(View.VISIBLE);
			this.bottomLayout.setVisibility(View.GONE);
		} else if (this.webViewType == HomeSection.Marketing) {
			this.titleLayout.setVisibility(View.GONE);
			this.bottomLayout.setVisibility(View.GONE);
		} else if (this.webViewType == HomeSection.Tuan) {
			this.titleLayout.setVisibility(View.GONE);
			this.bottomLayout.setVisibility(View.VISIBLE);
		} else if (this.webViewType == HomeSection.PicSource) {
			this.titleLayout.setVisibility(View.GONE);
			this.bottomLayout.setVisibility(View.VISIBLE);
		} else if (this.webViewType == HomeSection.Message) {
			this.titleLayout.setVisibility(View.GONE);
			this.bottomLayout.setVisibility(View.VISIBLE);
		} else if (this.webViewType == HomeSection.Ordering) {
			this.titleLayout.setVisibility(View.VISIBLE);
			this.bottomLayout.setVisibility(View.GONE);
		} else if (this.webViewType == HomeSection.Bookseat) {
			this.titleLayout.setVisibility(View.GONE);
			this.bottomLayout.setVisibility(View.VISIBLE);
		}

		this.backButton = (Button) this.findViewById(R.id.butnLeft);
		backButton.setVisibility(View.VISIBLE);
		this.backButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.header_back), null, null);
		this.backButton.setText(R.string.header_butn_back);
		backButton.setOnClickListener(new WebViewBackNavigationClickListener(this));
		this.rightButton = (Button) this.findViewById(R.id.butnRight);
		rightButton.setVisibility(View.INVISIBLE);

		this.titleView = (TextView) this.findViewById(R.id.mainTitle);
		titleView.setVisibility(View.VISIBLE);

		// A non-empty title shows the title bar even for sections that hid it above, so Marketing
		// with a title still gets a header. Without a title, only Help and Marketing get a default
		// text.
		if (!TextUtils.isEmpty(pageTitle)) {
			this.titleLayout.setVisibility(View.VISIBLE);
			this.titleView.setText(pageTitle);
		} else if (this.webViewType == HomeSection.Help) {
			titleView.setText(R.string.header_title_help);
		} else if (this.webViewType == HomeSection.Marketing) {
			titleView.setText(R.string.header_title_market);
		}

		this.updateHandler = new WebViewLoadingHandler(this);

		WebSettings webSetting = this.webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setBuiltInZoomControls(true);
		this.webView.setWebChromeClient(new WebViewChromeClient(this));
		this.webView.setDownloadListener(new WebViewDownloadListener(this));
		this.webView.setWebViewClient(new WebViewClientImpl(this));

		// Page scripts reach WebViewActivityHolder under the name "webview". This depends on
		// JavaScript being enabled above.
		this.webView.addJavascriptInterface(new WebViewActivityHolder(this), "webview");

		this.webView.loadUrl(this.pageUrl);

		this.closeButton = findViewById(R.id.butnClose);
		this.backNavButton = findViewById(R.id.butnBack);
		this.forwardButton = findViewById(R.id.butnForward);
		this.refreshButton = findViewById(R.id.butnRefresh);
		// These are the bottom-bar controls, and each gets its own listener holding this activity.
		this.closeButton.setOnClickListener(new WebViewBackClickListener(this));
		this.backNavButton.setOnClickListener(new WebViewGoBackClickListener(this));
		this.forwardButton.setOnClickListener(new WebViewGoForwardClickListener(this));
		this.refreshButton.setOnClickListener(new WebViewReloadClickListener(this));
	}

	PayHelper payHelper;

	/**
	 * The order task runs off the main thread. Any earlier pay dialog is dismissed before the
	 * signing dialog is shown, so the field never loses track of a dialog that is still open.
	 */
	public final void startAlipay(final CouponInfo coupon) {
		new Thread(new WebViewPayOrderTask(this, coupon)).start();
		this.dismissPayDialog();
		this.progressDialog = PayDialogs.showProgress(this, this.getString(R.string.pay_signing));
	}

	Handler statusHandler = new WebViewPayResultHandler(this);
	private ProgressDialog progressDialog = null;

	private Handler payResultHandler = new WebViewAlipayResultHandler(this);

	/**
	 * Does nothing when the PayHelper check fails. If SecurePayer accepts the order, a dialog that
	 * is already showing just changes its message; otherwise a new "paying" dialog replaces it. A
	 * false return shows a failure message, and any exception dismisses the dialog and shows a
	 * toast.
	 */
	public final void checkPayment(final String result) {
		boolean payHelperOkay = new PayHelper(this).check();
		if (payHelperOkay) {
			try {
				String orderInfo = result;
				SecurePayer payer = new SecurePayer();
				boolean result2 = payer.pay(orderInfo, payResultHandler, this);
				if (result2) {
					if (this.progressDialog != null && this.progressDialog.isShowing()) {
						this.progressDialog.setMessage(this.getString(R.string.pay_paying));
					} else {
						this.dismissPayDialog();
						this.progressDialog = PayDialogs.showProgress(this, this.getString(R.string.pay_paying));
					}
				} else {
					this.dismissPayDialog();
					PayDialogs.showMessage(this, this.getString(R.string.pay_reuslt_dialog), this.getString(R.string.pay_reuslt_failed, 500), R.drawable.logo);
				}
			} catch (Exception e) {
				this.dismissPayDialog();
				Toast.makeText(this, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
			} 
		}
	}

	/**
	 * The loading dialog shows for the first page only: later pages load without it.
	 */
	static void onPageLoadStarted(WebViewActivity activity) {
		activity.loading = false;
	}

	/**
	 * The null check makes repeat calls harmless. Clearing the field lets checkPayment's test see
	 * that no dialog is open.
	 */
	final void dismissPayDialog() {
		try {
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
				this.progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back steps through the WebView history first. The activity closes only when the WebView is
	 * hidden or has no page to go back to.
	 */
	@Override
	public void onBackPressed() {
		boolean handled = false;
		if (webView.getVisibility() == View.VISIBLE) {
			if (webView.canGoBack()) {
				webView.goBack();
				handled = true;
			}
		}

		if (!handled) {
			super.onBackPressed();
		}
	}

	/**
	 * Each Back key is consumed and routed to onBackPressed. Other keys return false without
	 * calling super, so the default key handling never sees them.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("LEHE_PAY", "onKeyDown back");
			this.onBackPressed();
			handled = true;
		}
		return handled;
	}

	/**
	 * Dismisses any pay dialog left open. When no dialog exists, the failure lands in the catch
	 * block and only a stack trace is printed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("LEHE_PAY", "onDestroy");
		try {
			this.progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * StatisticsManager is told to stop on each resume and, below, to start on each pause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.stopStatistics(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.startStatistics(this);
	}
}
