/*
 * Hosts the game's drawing surface and connects Android view, surface and window-focus events to
 * the static game thread held in mThread. When the surface is created, the shared camera
 * coordinates are clamped into the scroll bounds, and the thread is initialized and woken. When
 * the surface is destroyed or the window loses focus, the thread is stopped or paused; regaining
 * focus resumes it along with the music. HUD setters write formatted numbers into image-text views
 * looked up from the activity's root view, and the wave countdown setter also animates that view
 * in and out.
 */
package com.drateno.gunsandglory.game;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.drateno.gunsandglory.GameActivity;
import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.gamelogic.WaveManager;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.widget.ImageTextView;

import java.lang.reflect.Method;

public class Playfield extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Last constructed playfield; each constructor call overwrites it, so other classes reach the
	 * current view through it.
	 */
	public static Playfield instance;
	/**
	 * Shared game loop thread read by every lifecycle callback in this class; being static, it is
	 * the same for any playfield instance.
	 */
	public static GunsAndGloryThread mThread;

	/**
	 * A wave of 0 plays the rotate-out animation and hides the countdown view when it ends. Any
	 * other value plays the rotate-in animation only while WaveManager.mBrandNewWave is set. The
	 * number is written in both cases, and the flag is then cleared, so repeated calls for the
	 * same wave only refresh the digits. Any exception is swallowed silently.
	 */
	public void setWaveCountDown(int wave) {
		try {
			if (wave == 0) {
				// Start moving out
				Animation baseAni = AnimationUtils.loadAnimation(this.getContext(),
						R.anim.signal_rotate_out_right);
				baseAni.setInterpolator(new AccelerateDecelerateInterpolator());
				// The dimension resources are passed as both the object and the parent size, so
				// relative pivots in the animation resource resolve against the countdown text's
				// size.
				baseAni.initialize((int) getResources().getDimension(R.dimen.gs_wave_countdown_text_width),
						(int) getResources().getDimension(R.dimen.gs_wave_countdown_text_height),
						(int) getResources().getDimension(R.dimen.gs_wave_countdown_text_width),
						(int) getResources().getDimension(R.dimen.gs_wave_countdown_text_height));
	
				((ImageTextView) GameActivity.getRootView().findViewById(R.id.gs_wave_countdown_text)).setAnimation(baseAni);
	
				baseAni.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
	
					}
	
					@Override
					public void onAnimationRepeat(Animation animation) {
	
					}
	
					@Override
					public void onAnimationEnd(Animation animation) {
						((ImageTextView) GameActivity.getRootView().findViewById(R.id.gs_wave_countdown_text)).setVisibility(View.GONE);
					}
				});
	
				// startNow fixes the start time to the current moment instead of waiting for the
				// view's next draw.
				baseAni.startNow();
			} else {
				
				if (WaveManager.mBrandNewWave == true) {
					// Start moving in
					Animation baseAni = AnimationUtils.loadAnimation(this.getContext(),
							R.anim.signal_rotate_in_right);
					baseAni.setInterpolator(new AccelerateDecelerateInterpolator());
					baseAni.initialize((int) getResources().getDimension(R.dimen.gs_wave_countdown_text_width),
							(int) getResources().getDimension(R.dimen.gs_wave_countdown_text_height),
							(int) getResources().getDimension(R.dimen.gs_wave_countdown_text_width),
							(int) getResources().getDimension(R.dimen.gs_wave_countdown_text_height));
		
					((ImageTextView) GameActivity.getRootView().findViewById(R.id.gs_wave_countdown_text)).setAnimation(baseAni);
					baseAni.startNow();
					
					((ImageTextView) GameActivity.getRootView().findViewById(R.id.gs_wave_countdown_text)).setVisibility(View.VISIBLE);
				}
			}
			((ImageTextView) GameActivity.getRootView().findViewById(R.id.gs_wave_countdown_text)).setNumber(GameScreenActivity
					.formatStringForImageTextView(wave, true));
			
			WaveManager.mBrandNewWave = false;
		} catch (Exception e) {
	
		}
	}

	/**
	 * Lives go to the sheriff star widget held by the thread class, not to a view looked up from
	 * the root.
	 */
	public void setLivesHud(int lives) {
		GunsAndGloryThread.mSheriffStar.setNumber(GameScreenActivity.formatStringForImageTextView(lives, true));
	}

	/**
	 * Static, so game logic can update the dollar HUD without a playfield reference; unlike lives
	 * and wave, the formatter gets false here.
	 */
	public static void setCashHud(int cash) {
		((ImageTextView) GameActivity.getRootView().findViewById(R.id.gs_dollars_text)).setNumber(GameScreenActivity.formatStringForImageTextView(
				cash, false), 1); 
	}

	public static void setCurrentWaveHud(int currentWave) {
		((ImageTextView)GameActivity.getRootView().findViewById(R.id.gs_current_wave_text)).setNumber(GameScreenActivity.formatStringForImageTextView(currentWave, true));
	}

	/**
	 * Only clears the running flag; it neither waits for the thread nor releases resources.
	 */
	public void finalizePlayfield() {
		if (mThread != null) {
			mThread.setRunning(false);
		}
		
	}
	
	/**
	 * The view registers itself for surface callbacks before the thread is built, so
	 * surfaceCreated and surfaceChanged below reach this class. The constructed GunsAndGloryThread
	 * is not stored here; the callbacks use the static mThread.
	 */
	public Playfield(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
		// register our interest in hearing about changes to our surface		
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		// create the game thread
		new GunsAndGloryThread(holder, context, this);

		// make sure we get key events
		requestFocus();
	}
	

	/* Callback invoked when the surface dimensions change. */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// mThread must already be set, since there is no null check.
		mThread.setSurfaceSize(width, height);
	}

	/* Callback invoked when the Surface has been created and is ready to be used. */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		// fix camera position according to maximum and minimum scroll position
		if (GunsAndGloryThread.cameraX / 7680.0F * GunsAndGloryThread.realTilesize < GunsAndGloryThread.camMinX)
			GunsAndGloryThread.cameraXgoal = GunsAndGloryThread.cameraX = (int) ((float) (GunsAndGloryThread.camMinX * 7680) / GunsAndGloryThread.realTilesize);
		if (GunsAndGloryThread.cameraY / 7680.0F * GunsAndGloryThread.realTilesize < GunsAndGloryThread.camMinY)
			GunsAndGloryThread.cameraYgoal = GunsAndGloryThread.cameraY = (int) ((float) (GunsAndGloryThread.camMinY * 7680) / GunsAndGloryThread.realTilesize);

		// Camera values use 7680 units per tile, so cameraX / 7680 * realTilesize is a pixel
		// position. Example: with realTilesize 64 and camMaxX 640, a cameraX of 80000 gives about
		// 666.7 pixels, which is too far, so cameraX and cameraXgoal both become 640 * 7680 / 64 =
		// 76800.
		if (GunsAndGloryThread.cameraX / 7680.0F * GunsAndGloryThread.realTilesize > GunsAndGloryThread.camMaxX)
			GunsAndGloryThread.cameraXgoal = GunsAndGloryThread.cameraX = (int) ((float) (GunsAndGloryThread.camMaxX * 7680) / GunsAndGloryThread.realTilesize);
		if (GunsAndGloryThread.cameraY / 7680.0F * GunsAndGloryThread.realTilesize > GunsAndGloryThread.camMaxY)
			GunsAndGloryThread.cameraYgoal = GunsAndGloryThread.cameraY = (int) ((float) (GunsAndGloryThread.camMaxY * 7680) / GunsAndGloryThread.realTilesize);

		// Order here is initialize, mark running, then wake.
		mThread.initialize();
		mThread.setRunning(true);
		// notify must be called while holding mThread's monitor, or Java throws
		// IllegalMonitorStateException; it wakes a thread blocked in wait on that object.
		synchronized (mThread) {
			mThread.notify();
		}
	}

	/* Callback invoked when the Surface has been destroyed and must no longer be touched. */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// tell the thread to stop so it no longer touches the Surface
		if (mThread != null) {			
			// With a thread present, only the running flag is cleared.
			mThread.setRunning(false);
		}
		else {
			// Without a thread, the minimap bitmap and in-game images are recycled and the minimap
			// reference is dropped.
			GunsAndGloryThread.mMinimap.recycleBitmap();
			BitmapManager.sharedInstance().recycleInGameImages();
			GunsAndGloryThread.mMinimap = null;
			finalizePlayfield();
		}
		// A collection is requested in both branches.
		System.gc();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (hasWindowFocus) {
			// this is called when resuming from the background
			// isRunning should be set to true here
			GameScreenActivity.mShowingUnitDialog = false;
			// Wakes the loop the same way surfaceCreated does, then clears the pause.
			if (mThread != null) {
				mThread.setRunning(true);
				synchronized(mThread) {
					mThread.notify();
				}
				mThread.setPaused(false);
			}
			// Music restarts only when sound is enabled and a loop player is still held.
			Sound.resumeMusic();
			postInvalidate();
		} else {
			// isRunning should be set to false here, for pausing/exiting

			if (!GameScreenActivity.mShowingUnitDialog) {
				// While the unit dialog has focus, the thread keeps its running flag, and only the
				// pause below applies.
				if (mThread != null)
					mThread.setRunning(false);
			}

			if (Playfield.instance != null)
				mThread.cancelTouch();

			if (mThread != null)
				mThread.setPaused(true);

			// mStopUnits ends up false only when the selected unit's activityStatus is 2, 3, 6 or
			// 7; with no selected unit it is true.
			boolean stopUnits = true;
			if (mThread.selUnit != null) {
				if (mThread.selUnit.activityStatus == 2
						|| mThread.selUnit.activityStatus == 6
						|| mThread.selUnit.activityStatus == 3 || mThread.selUnit.activityStatus == 7)
					stopUnits = false;
			}
			if (stopUnits) // only stop units if the selected one is not attacking
				GunsAndGloryThread.mStopUnits = true;
			else
				// the selected unit is attacking, keep units going
				GunsAndGloryThread.mStopUnits = false;
		}
		// The superclass call comes after both branches.
		super.onWindowFocusChanged(hasWindowFocus);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Enabled after super, once the view is attached to a window.
		setProcessTouchpadAsPointer(true);
	}

	@Override
	public void onDetachedFromWindow() {
		// Disabled before super detaches, while the view root is still reachable.
		setProcessTouchpadAsPointer(false);
		super.onDetachedFromWindow();
	}
	
	/**
	 * Asks the view root, via reflection, to process touchpad position events as pointer events.
	 */
	private void setProcessTouchpadAsPointer(boolean processAsPointer) {		
		// setProcessPositionEvents is looked up by name on the decor view's parent at run time. If
		// that class lacks it, getMethod throws and the error is only logged, leaving input
		// handling as it was.
		try {
			View root = GameScreenActivity.instance.getWindow().getDecorView().getRootView();
			if (root != null) {
				ViewParent viewRoot = root.getParent();
				if (viewRoot != null) {
					Method setTouchpadMethod = viewRoot.getClass().getMethod("setProcessPositionEvents", boolean.class);
					setTouchpadMethod.invoke(viewRoot, processAsPointer);
				}
			}
		}
		catch (Exception ex) {
			Log.e("GnG", "Unable to set processTouchpadAsPointer: " + ex.toString());
		}
	}

}
