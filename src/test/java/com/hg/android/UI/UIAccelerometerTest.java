package com.hg.android.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class UIAccelerometerTest {

	@Test
	public void delegateReceivesTheValuesTurnedForTheDisplay() {
		Context app = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(sensor);
		// Set before the accelerometer is taken and before the event is sent.
		shadowOf(((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).setRotation(Surface.ROTATION_90);

		final UIAcceleration[] received = new UIAcceleration[1];
		UIAccelerometer accelerometer = UIAccelerometer.sharedAccelerometer();
		// True only because the sensor was added above.
		assertTrue(accelerometer.hasAccelerometer());
		accelerometer.setDelegate(new UIAccelerometerDelegate() {
			@Override
			public void accelerometer(Sensor s, UIAcceleration acceleration) {
				received[0] = acceleration;
			}
		});

		SensorEvent event = SensorEventBuilder.newBuilder(sensor, new float[] { 1f, 2f, 9.8f }).build();
		shadowOf(sensors).sendSensorEventToListeners(event);
		// turned by 90 degrees: x is the sensor's y, y is the sensor's -x
		assertEquals(2f, received[0].x, 0f);
		assertEquals(-1f, received[0].y, 0f);
		// z is unchanged by a turn of the display.
		assertEquals(9.8f, received[0].z, 0f);

		accelerometer.setDelegate(null);
		// A null delegate unregisters the sensor listener.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}
}
