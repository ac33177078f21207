/*
 * Raw-data callback for CameraDemo captures; it only logs that raw data arrived and does not keep
 * the bytes.
 */
package com.beldavio.food.activities;

import android.hardware.Camera;
import android.util.Log;

final class RawPictureCallback implements Camera.PictureCallback {
	RawPictureCallback(final CameraDemo activity) {
		this.activity = activity;
	}

	@Override
	public final void onPictureTaken(final byte[] data, final Camera camera) {
		Log.d(this.activity.className, "onPictureTaken - raw");
	}

	final CameraDemo activity;
}
