/*
 * When the update dialog is confirmed, starts the download service with the chosen URL under the
 * DOWNLOAD_URL extra.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.beldavio.food.services.DownloadService;

final class DownloadConfirmListener 
	implements android.content.DialogInterface.OnClickListener {
	final SettingActivity activity;
	final String url;

	DownloadConfirmListener(
			SettingActivity activity, 
			String url) {
		super();
		this.activity = activity;
		this.url = url;
	}

	public final void onClick(DialogInterface dialoginterface, 
			int i) {
		try {
			/**
			* 启动下载服务
			*/
			Intent intent = new Intent(activity, DownloadService.class);
			intent.putExtra("DOWNLOAD_URL", url);
			// Any failure while starting the service is only printed, so the settings screen keeps
			// running.
			activity.startService(intent);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
