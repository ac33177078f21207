/*
 * Listens for ACTION_UPDATE_APP broadcasts on the settings screen. It shows the update dialog with
 * the download URL, message, version name and version code taken from the intent. If the activity
 * holds a receiver, that receiver is then unregistered and the activity's update state is cleared.
 */
package com.beldavio.food.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateReceiver extends BroadcastReceiver {
	final SettingActivity activity;
	
	UpdateReceiver(
			SettingActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor just delegates to the one-argument
	 * constructor.
	 */
	UpdateReceiver(SettingActivity activity, byte marker) {
		this(activity);
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("ACTION_UPDATE_APP")) {
			String url = intent.getStringExtra("DOWNLOAD_URL");
			String downloadMessage = intent.getStringExtra("DOWNLOAD_MSG");
			String downloadVersionName = intent.getStringExtra("DOWNLOAD_VERSIONNAME");
			// A missing version code reads as 0.
			int downloadVersionCode = intent.getIntExtra("DOWNLOAD_VERSIONCODE", 0);
			/**
			* 显示下载界面
			*/
			this.activity.showUpdateDialog(
					this.activity, url, downloadMessage, downloadVersionName, downloadVersionCode);
			/**
			* 取消注册的广播接收器
			*/
			if(this.activity.updateReceiver != null) {
				this.activity.unregisterReceiver(this.activity.updateReceiver);
				/**
				* 清除更新状态
				*/
				SettingActivity.clearUpdateReceiver(this.activity);
			}
		}
	}
}
