/*
 * When the camera fires its shutter, logs the event under the demo's class name and tells
 * CameraDemo the picture was taken.
 */
package com.beldavio.food.activities;

import android.hardware.Camera;
import android.util.Log;

final class CameraShutterCallback implements Camera.ShutterCallback
{
	final CameraDemo	demo;

	CameraShutterCallback(CameraDemo cameraDemo)
	{
		this.demo = cameraDemo;
	}

	@Override
	public final void onShutter()
	{
		Log.d(this.demo.className, "onShutter");
		CameraDemo.onPictureTaken(this.demo);
	}
}
