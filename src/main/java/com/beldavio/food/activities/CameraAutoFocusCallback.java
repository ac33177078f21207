/*
 * After auto-focus, takes a picture whether or not focus succeeded, using the demo's shutter, raw
 * and JPEG callbacks, then reports the request to CameraDemo.
 */
package com.beldavio.food.activities;

import android.hardware.Camera;

import com.beldavio.food.util.AppUtils;

final class CameraAutoFocusCallback implements Camera.AutoFocusCallback
{
	final CameraDemo	demo;

	CameraAutoFocusCallback(CameraDemo cameraDemo)
	{
		this.demo = cameraDemo;
	}

	@Override
	public final void onAutoFocus(boolean focused, Camera camera)
	{
		AppUtils.logDebug(this.demo.className, "onAutoFocus");
		
		if (camera != null)
		{
			camera.takePicture(this.demo.shutterCallback, this.demo.rawPictureCallback, this.demo.jpegPictureCallback);
			CameraDemo.onPictureRequested(this.demo);
		}
	}
}
