/*
 * Checks for a newer app version off the main thread. onPreExecute shows a start toast and sets
 * the activity's updateChecking flag. doInBackground fetches the stored version. onPostExecute
 * clears the flag and then either broadcasts an update or shows a latest-version toast.
 */
package com.beldavio.food.activities;

import android.os.AsyncTask;
import android.widget.Toast;

import com.beldavio.food.R;
import com.beldavio.food.model.ApiResult;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppVersionChecker;

final class VersionCheckTask extends AsyncTask {
	private AppVersionChecker updater;
	final SettingActivity activity;
	
	VersionCheckTask(
			SettingActivity activity) {
		super();
		this.activity = activity;
		this.updater = AppVersionChecker.getInstance(this.activity.getApplicationContext());
	}
	
	/**
	 * Any exception becomes null, so the task ends quietly without a toast.
	 */
	private ApiResult getStoredVersion() {
		ApiResult result = null;
		try {
			result = this.updater.getStoredVersion();
		} catch(Exception e) {}
		return result;
	}

	protected final Object doInBackground(Object aobj[]) {
		return getStoredVersion();
	}

	protected final void onPostExecute(Object obj) {
		ApiResult result = (ApiResult)obj;
		// Cleared before the null check so a failed check still ends the checking state.
		this.activity.updateChecking = false;
		if(result != null) {
			/**
			* 如果有新的版本，启动新版本界面
			*/
			if(AppVersionChecker.isNewerVersion(result))
				ActivityLauncher.sendUpdateBroadcast(this.activity, result);
			else
				Toast.makeText(this.activity, R.string.update_toast_latest, Toast.LENGTH_SHORT).show();
		}
	}

	protected final void onPreExecute() {
		Toast.makeText(this.activity, R.string.update_toast_start, Toast.LENGTH_SHORT).show();
		this.activity.updateChecking = true;
	}
}
