/*
 * Mutable three-axis acceleration sample, overwritten by the accelerometer listener on each event.
 */
package com.hg.android.UI;

public class UIAcceleration {
	public float x, y, z;
}
