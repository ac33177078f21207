/*
 * Cancels the notification that opened this tab screen and keeps a shaker-update broadcast
 * receiver registered only while the screen is in the foreground. onCreate reads the web dialog
 * URL extra and, for a positive notification id, cancels that notification and clears
 * ShakeActivity.hasNotification. onResume creates and registers a fresh ShakerUpdateReceiver for
 * "ACTION_UPDATE_SHAKERS". onPause unregisters it, so the receiver exists only between those two
 * calls.
 */
package com.beldavio.food;

import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.beldavio.food.activities.ShakeActivity;
import com.beldavio.food.model.SearchCondition;
import com.beldavio.food.util.AppUtils;

public class NotifyBaseTabActivity extends TabActivity {

	private final String TAG = NotifyBaseTabActivity.class.getSimpleName();

	protected ShakerUpdateReceiver shakerReceiver;
	protected String webDialogUrl;
	protected SearchCondition shakeData;
	private Handler handler = new Handler();
	private Runnable pendingRunnable = null;

	final void logEvent(String event) {
		AppUtils.logDebug(TAG, String.format("%s %s", getClass().getSimpleName(), event));
	}

	protected final void setupShakerCount() {
		logEvent(String.format("setupShakerCount from NotifyBaseTabActivity %s", getClass().getSimpleName()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		webDialogUrl = getIntent().getStringExtra("EXTRA_WEBDIALOG_URL");

		// The default of 0, used when the extra is absent, and any negative id both skip the
		// cancel and leave ShakeActivity.hasNotification untouched.
		int notifyId = getIntent().getIntExtra("EXTRA_NOTIFY_ID", 0);
		if (notifyId > 0) {
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			if (nm != null) {
				nm.cancel(notifyId);
			}
			ShakeActivity.hasNotification = false;
		}

	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			handler.removeCallbacks(pendingRunnable);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		logEvent("onPause");
		if (shakerReceiver != null) {
			unregisterReceiver(shakerReceiver);
			// Nulling the field marks the receiver as unregistered, so a later onPause does not
			// try to unregister it a second time.
			shakerReceiver = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		logEvent("onResume");
		// A new receiver is built on every resume, and the matching onPause releases it.
		shakerReceiver = new ShakerUpdateReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_UPDATE_SHAKERS");
		registerReceiver(shakerReceiver, filter);
		super.onResume();
	}



}
