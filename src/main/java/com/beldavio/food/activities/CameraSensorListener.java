/*
 * Turns each sensor event's second and third values (Y and Z) into a rotation code of 1, 0, 2, 4
 * or -1 and stores it in CameraDemo.rotation.
 */
package com.beldavio.food.activities;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class CameraSensorListener implements SensorEventListener {
	CameraSensorListener(final CameraDemo activity) {
		this.activity = activity;
	}

	@Override
	public final void onAccuracyChanged(final Sensor s, final int accuracy) {
	}

	@Override
	public final void onSensorChanged(final SensorEvent event) {
		final float y = event.values[1];// Y方向
		final float z = event.values[2];// Z方向

		// The branches are tested in order, so the Y ranges win over the Z ranges: y = 90 gives 1
		// even when z also lies in -95..-45.
		if (y <= 135 && y >= 45) { // 横向左放
			this.activity.rotation = 1;
		} else if (y >= -95 && y <= -45) { // 横向右放
			this.activity.rotation = 0;
		} else if (z >= -95 && z <= -45) {// 倒放
			this.activity.rotation = 2;
		} else if (z > -45 && z < 10) {// 正放
			this.activity.rotation = 4;
		} else {// 竖向直立
			this.activity.rotation = -1;
		}
	}

	final CameraDemo activity;
}
