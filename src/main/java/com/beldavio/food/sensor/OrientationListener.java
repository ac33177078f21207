/*
 * Keeps the latest accelerometer and magnetic-field readings and, once both sensors have reported,
 * computes a rotation matrix on every event from either sensor. register() must be called before
 * any events arrive, and unregister() stops both sensors; neither is called here automatically.
 */
package com.beldavio.food.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.beldavio.food.listener.FloatListener;

/**
 * While registered, reports the device azimuth in radians (SensorManager.getOrientation) to a
 * FloatListener, worked out from the accelerometer and the magnetic field.
 */
public final class OrientationListener implements SensorEventListener {

	private final SensorManager sensorManager;
	private final FloatListener listener;
	private final float[] gravity = new float[3];
	private final float[] geomagnetic = new float[3];
	/**
	 * These flags stop an azimuth being worked out from the zero-filled arrays before each sensor
	 * has reported at least once.
	 */
	private boolean hasGravity = false;
	private boolean hasGeomagnetic = false;

	public OrientationListener(Context context, FloatListener listener) {
		this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		this.listener = listener;
	}

	/**
	 * If the SensorManager is null, register and unregister do nothing.
	 */
	public final void register() {
		if (sensorManager != null) {
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_UI);
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
					SensorManager.SENSOR_DELAY_UI);
		}
	}

	public final void unregister() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Only the first three values are copied into the fixed three-element array.
			System.arraycopy(event.values, 0, gravity, 0, 3);
			hasGravity = true;
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			System.arraycopy(event.values, 0, geomagnetic, 0, 3);
			hasGeomagnetic = true;
		}
		// A new matrix is built on every event; when getRotationMatrix reports failure, no value
		// is sent.
		float[] rotation = new float[9];
		if (hasGravity && hasGeomagnetic && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
			float[] orientation = new float[3];
			SensorManager.getOrientation(rotation, orientation);
			// Only index 0, the azimuth in the range -π to π, is sent, boxed as a Float; pitch and
			// roll are dropped.
			listener.onValueChanged(Float.valueOf(orientation[0]));
		}
	}
}
