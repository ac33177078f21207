/*
 * Shows a toast when run; AppUtils.showToastOnUi builds one and posts it to the UI thread.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	final String message;
	final int duration;
	final Activity activity;

	ToastRunnable(Activity activity, String message, int duration) {
		this.activity = activity;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, message, duration).show();
	}
}
