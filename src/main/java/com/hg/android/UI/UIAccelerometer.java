/*
 * Lazily creates one process-wide accelerometer wrapper that takes the first accelerometer sensor,
 * remaps its readings to the display rotation and forwards them to a single delegate. init looks
 * up the sensor and caches the rotation, and sharedAccelerometer calls it once on creation.
 * setDelegate registers the listener at game rate for a non-null delegate and unregisters it for
 * null. Each sensor event rewrites one shared UIAcceleration object before passing it on, so
 * delegates receive the same instance every time.
 */
package com.hg.android.UI;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.hg.android.CoreGraphics.ResHandler;

import java.util.List;

public class UIAccelerometer {
	
	private static UIAccelerometer sharedAccelerometer_ = null;
	
	private SensorManager sensorManager_;
	private Sensor accelerometer_;
	
	private UIAccelerometerDelegate delegate_;
	
	/**
	 * Cached display rotation (a Surface.ROTATION_* value), refreshed only by updateRotation, so
	 * call it again after the screen turns.
	 */
	private int rotationIndex;
	
	private class DefaultSensorEventListener implements SensorEventListener {
		private UIAcceleration acceleration = new UIAcceleration();
		
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			// don't care
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// update acceleration values
			switch ( rotationIndex ) {
			case Surface.ROTATION_0:
				acceleration.x = event.values[0] * -1.0f;
				acceleration.y = event.values[1] * -1.0f;
				acceleration.z = event.values[2];
				break;
			case Surface.ROTATION_90:
				acceleration.x = event.values[1] *  1.0f;
				acceleration.y = event.values[0] * -1.0f;
				acceleration.z = event.values[2];
				break;
			case Surface.ROTATION_180:
				acceleration.x = event.values[0] *  1.0f;
				acceleration.y = event.values[1] *  1.0f;
				acceleration.z = event.values[2];
				break;
			case Surface.ROTATION_270:
				acceleration.x = event.values[1] * -1.0f;
				acceleration.y = event.values[0] *  1.0f;
				acceleration.z = event.values[2];
				break;
			}
			
			if (delegate_ != null) {
				delegate_.accelerometer(event.sensor, acceleration);
			}
		}
	}
	
	private DefaultSensorEventListener sensorListener = new DefaultSensorEventListener();
	
	public static synchronized UIAccelerometer sharedAccelerometer()
	{
		if (sharedAccelerometer_ == null) {
			sharedAccelerometer_ = new UIAccelerometer();
			sharedAccelerometer_.init();
		}
		
		return sharedAccelerometer_;
	}
	
	public void init() {
		sensorManager_ = (SensorManager) ResHandler.getContext().getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> l = sensorManager_.getSensorList(Sensor.TYPE_ACCELEROMETER);
		// With no accelerometer, accelerometer_ stays null, so updateRotation is a no-op and
		// setDelegate only stores the delegate.
		if (l.size() > 0) {
			accelerometer_ = l.get(0);
		}
		updateRotation();
	}
	
	public boolean hasAccelerometer() {
		return accelerometer_ != null;
	}
	
	public void updateRotation() {
		if (accelerometer_ != null) {
			WindowManager wm = (WindowManager) ResHandler.getContext().getSystemService(Context.WINDOW_SERVICE);
			rotationIndex = wm.getDefaultDisplay().getOrientation();
		}
	}
	
	public void setDelegate(UIAccelerometerDelegate d) {
		delegate_ = d;
		if (accelerometer_ != null) {
			if (delegate_ != null) {
				sensorManager_.registerListener(sensorListener, accelerometer_, SensorManager.SENSOR_DELAY_GAME);
			} else {
				sensorManager_.unregisterListener(sensorListener);
			}
		}
	}

}
