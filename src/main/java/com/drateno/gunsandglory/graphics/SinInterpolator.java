/*
 * Maps animation progress onto a quarter sine wave, so an effect moves fast at first and eases
 * into its end value.
 */
package com.drateno.gunsandglory.graphics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * This class implements a Sinus interpolator for fade in / fade out animations.
 *
 */
public class SinInterpolator extends AccelerateDecelerateInterpolator {

	public SinInterpolator() {
		super();
	}		
	
	public SinInterpolator( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}
	
	@Override
	public float getInterpolation( float input ) {
		
		// Input 0 to 1 becomes an angle of 0 to π/2. For example, input 0.5 gives sin(π/4) ≈
		// 0.707, so the effect is about 71% done at half time.
		double angle = (input * Math.PI) / 2.0; 
		float interpolatedAmount = (float)Math.sin( angle );
		
		return interpolatedAmount;
	}
}
