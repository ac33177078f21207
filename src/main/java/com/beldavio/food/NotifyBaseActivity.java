/*
 * Gives each main screen two shared behaviours. On creation it reads the web page URL and the
 * notification id from the launching intent, and cancels that notification. Between onResume and
 * onPause it keeps a ShakerUpdateReceiver registered for ACTION_UPDATE_SHAKERS. Subclasses
 * override setupShakerCount to react to new counts, and call showNotifyDialog when their own
 * loading ends, which uses up webDialogUrl.
 */
package com.beldavio.food;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.beldavio.food.activities.ShakeActivity;
import com.beldavio.food.dialog.WebViewDialog;
import com.beldavio.food.model.SearchCondition;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;

/**
 * Base of the main screens: dismisses the notification that launched it and, while resumed,
 * hears the shaker count that MessageService broadcasts (ACTION_UPDATE_SHAKERS).
 */
public class NotifyBaseActivity extends BaseActivity {

	/**
	 * Non-null only while the screen is resumed; onPause unregisters and clears it, so a pause
	 * without an earlier resume does nothing.
	 */
	protected ShakerUpdateReceiver shakerReceiver;
	protected String webDialogUrl;

	final void logEvent(String event) {
		AppUtils.logDebug(NotifyBaseActivity.class.getSimpleName(), String.format("%s %s", getClass().getSimpleName(), event));
	}

	/** A new shaker count arrived. */
	protected void setupShakerCount(SearchCondition shakers) {
		logEvent("setupShakerCount");
	}

	/** Closes the loading dialog and shows, once, the web page that a push message handed over. */
	protected final void showNotifyDialog(LoadingDialog loading, DialogInterface.OnDismissListener listener) {
		if (loading != null) {
			loading.dismissDialog();
		}
		if (!TextUtils.isEmpty(webDialogUrl)) {
			WebViewDialog dialog = new WebViewDialog(this, webDialogUrl);
			dialog.setOnDismissListener(listener);
			dialog.show();
			// Cleared so a later call, for example after another load finishes, does not show the
			// same page again.
			webDialogUrl = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webDialogUrl = getIntent().getStringExtra("EXTRA_WEBDIALOG_URL");
		int notifyId = getIntent().getIntExtra("EXTRA_NOTIFY_ID", 0);
		// A missing extra gives 0, so only intents that came from a notification cancel one.
		if (notifyId > 0) {
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			if (nm != null) {
				nm.cancel(notifyId);
			}
			ShakeActivity.hasNotification = false;
		}
	}

	@Override
	protected void onPause() {
		if (shakerReceiver != null) {
			unregisterReceiver(shakerReceiver);
			shakerReceiver = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// A new receiver on each resume, because onPause dropped the old one.
		shakerReceiver = new ShakerUpdateReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_UPDATE_SHAKERS");
		registerReceiver(shakerReceiver, filter);
		super.onResume();
	}
}
