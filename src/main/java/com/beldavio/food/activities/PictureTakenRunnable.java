/*
 * Runnable form of the picture-taken notification: it logs under the demo's class name, then calls
 * CameraDemo.onPictureTaken.
 */
package com.beldavio.food.activities;

import android.util.Log;

final class PictureTakenRunnable implements Runnable
{
	final CameraDemo	demo;

	PictureTakenRunnable(CameraDemo cameraDemo)
	{
		this.demo = cameraDemo;
	}

	@Override
	public final void run()
	{
		Log.d(this.demo.className, "pictureTakenRunnable");
		CameraDemo.onPictureTaken(this.demo);
	}
}
