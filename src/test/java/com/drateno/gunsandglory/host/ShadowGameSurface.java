/*
 * Host set-up, not project code: Robolectric's SurfaceView hands out no canvas, so the game thread could draw no
 * frame. This holder gives it a canvas that draws nowhere and tells the test when a frame begins.
 */
package com.drateno.gunsandglory.host;

import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {
	/** run when the game begins a frame */
	public static Runnable onFrame;

	/**
	 * One holder per shadowed view, so repeated getHolder calls on the same view return the same
	 * instance.
	 */
	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			// onFrame is static and shared by every surface; null means nobody is listening.
			if (onFrame != null) {
				onFrame.run();
			}
			// A Canvas with no bitmap behind it, so whatever the game draws on it is discarded.
			return new Canvas();
		}
	};

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}
}
