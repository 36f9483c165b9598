/*
 * Callback receiving each rotation-adjusted acceleration sample with its source sensor.
 */
package com.hg.android.UI;

import android.hardware.Sensor;

public interface UIAccelerometerDelegate {
	public void accelerometer(Sensor sensor, UIAcceleration acceleration);
}
