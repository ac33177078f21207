/*
 * Stores the network switch state in LeheApplication.netEnabled and writes that value as a
 * serialized object to network.ser under the application root path, replacing any earlier file.
 */
package com.beldavio.food.activities;

import android.widget.CompoundButton;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

final class NetworkSerializeListener 
	implements android.widget.CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	NetworkSerializeListener(
			SettingActivity settingactivity) {
		super();
		activity = settingactivity;
	}

	public final void onCheckedChanged(
			CompoundButton compoundbutton, 
			boolean flag) {
		// 设置完成后持久化
		LeheApplication.netEnabled = flag;
		ObjectOutputStream objectoutputstream = null;
		// 写入
			try {
			String mPath = LeheApplication.getRootPath() + "/";
			String mFileName = "network.ser";
			File mFile = new File(mPath + mFileName);
			if (mFile.exists()) {
			mFile.delete();
			AppUtils.logDebug("SerializableUtils", "file exists.");
			}
			objectoutputstream = new ObjectOutputStream(
					new FileOutputStream(mFile));
			// netEnabled is autoboxed to a Boolean here, so whatever reads this file gets that
			// type back.
			objectoutputstream.writeObject(LeheApplication.netEnabled);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed in finally so the file handle is released whether the write
			// succeeded or failed.
			try {
			if (objectoutputstream != null) {
			objectoutputstream.close();
			}
			} catch (IOException e) {
			 e.printStackTrace();
			}
		}
	}
}
