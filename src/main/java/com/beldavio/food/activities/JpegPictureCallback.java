/*
 * Saves the JPEG bytes of a capture to a new photo file, then opens the share screen with that
 * file, the activity's picture rotation, vendor, camera entry and dish name, and finishes
 * CameraDemo.
 */
package com.beldavio.food.activities;

import android.hardware.Camera;
import android.util.Log;

import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.PhotoFileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class JpegPictureCallback implements Camera.PictureCallback {
	JpegPictureCallback(final CameraDemo activity) {
		this.activity = activity;
	}

	@Override
	public final void onPictureTaken(final byte[] data, final Camera camera) {
		Log.d(this.activity.className, "onPictureTaken - jpeg");
		File f2photoFile = PhotoFileUtil.createPhotoFile();
		// A failed write is only printed, and control still goes on to open the share screen with
		// the same file object.
		try {
			FileOutputStream localFileOutputStream = new FileOutputStream(f2photoFile);
			localFileOutputStream.write(data);
			localFileOutputStream.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		ActivityLauncher.openSharePhotoSet(this.activity, f2photoFile, this.activity.getPictureRotation(),
				activity.vendor, this.activity.cameraEntry, this.activity.dishName);

		this.activity.finish();
	}

	final CameraDemo activity;
}
