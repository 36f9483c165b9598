/*
 * Themed dialog that slides in, reacts to its OK and cancel buttons and to hardware keys, slides
 * out, and then reports the outcome to its owner activity. It does this by calling methods it
 * looked up by name through reflection. setDefaultListeners and startFadeInAnimation find views by
 * id, so they only work once the content is set. mDisposed and isAnimating gate all input: buttons
 * and keys are ignored while the slide-in runs, and from the start of any slide-out onward. Dialog
 * ids 4, 8 and 9 get special handling for the start key, a high-score follow-up and the name-entry
 * keyboard.
 */
package com.drateno.gunsandglory.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.drateno.gunsandglory.GameActivity;
import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.MapSelectionActivity;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.widget.PsxImageButton;

import java.lang.reflect.Method;

public class CustomDialog extends Dialog implements View.OnClickListener {
	protected Method mOnOk;							// listeners to be called when Ok/Yes or Cancel/No is pressed
	private Method mOnCancel;						// null if dialog has no such buttons
	
	protected int mDialogID;						// dialog id
	
	private boolean mDisposed;						// is disposed?
	private boolean isAnimating;					// is animating? (if true, buttons do not work) 
	
	
	public CustomDialog(Context context, int theme, int dialogID, String onOk, String onCancel) {
		super(context, theme);
		mDialogID = dialogID;
		mDisposed = false;
		
		if (onOk != null) {
			try {
				// getMethod finds only public methods, so the owner must declare a public method
				// taking (View, int). If it is missing, the error is logged, mOnOk stays null and
				// OK does nothing.
				mOnOk = context.getClass().getMethod(onOk, View.class, int.class);
			} catch (Exception e) {
				// report an error
				Log.e("GnG", "Cannot access method: " + onOk + " in " + context.getClass());
			}
		}
		if (onCancel != null) {
			try {
				// Cancel callbacks must be public and take (int dialog id, boolean backKey).
				mOnCancel = context.getClass().getMethod(onCancel, int.class, boolean.class);
			} catch (Exception e) {
			// report an error
				Log.e("GnG", "Cannot access method: " + onCancel + " in " + context.getClass());
			}
		}
		
		// The context must be an Activity or this cast throws; the owner activity is the target of
		// every callback.
		setOwnerActivity((Activity) context);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// this starts music after dialog has finished showing
		super.onWindowFocusChanged(hasFocus);
		// Losing focus is forwarded to the shared game activity instance.
		if (hasFocus)
			Sound.resumeMusic();
		else
			GameActivity.getInstance().onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Either button may be missing from a layout; each one found sends its clicks to onClick.
	 */
	public void setDefaultListeners() {
		View button = findViewById(R.id.dialog_ok);
		if (button != null) {
			button.setOnClickListener(this);
			button.setFocusable(false);
		}
		button = findViewById(R.id.dialog_cancel);
		if (button != null) {
			button.setOnClickListener(this);
			button.setFocusable(false);
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true swallows the key while the dialog is opening or already closing.
		if (mDisposed || isAnimating) {
			return true;
		}
		
		switch (keyCode) {
		// BACK cancels, or confirms when the cancel button is hidden
        case  KeyEvent.KEYCODE_BACK :
        	View v = findViewById(R.id.dialog_cancel);
        	if (v != null) {
	        	// In the hidden case, the cancel button view itself is what onOk and the OK
	        	// callback receive.
	        	if (v.getVisibility() == View.VISIBLE) { 
					onCancel(true);
				} else {
					onOk(v);
				}
        	} else {
        		onCancel(true);
        	}
        	
			return true;
        // swallow the SEARCH key
        case KeyEvent.KEYCODE_SEARCH :
        	return true;
        // DPAD_CENTER and ENTER act like OK
        case KeyEvent.KEYCODE_DPAD_CENTER :
        case KeyEvent.KEYCODE_ENTER : 
        	v = findViewById(R.id.dialog_ok);
        	if (v != null) {
	        	// A hidden OK button leaves ENTER consumed but without effect.
	        	if (v.getVisibility() == View.VISIBLE)
					onOk(findViewById(R.id.dialog_root_view));
        	} else {
        		onOk(findViewById(R.id.dialog_root_view));
        	}
        	
        	return true;
        // START closes dialog 4 on the game screen
        case KeyEvent.KEYCODE_BUTTON_START :
        	// Any other dialog or owner falls through to Dialog's default handling.
        	if ((mDialogID == 4) &&
        		(getOwnerActivity() == GameScreenActivity.instance)) {
        		onCancel(true);
        		return true;
        	}
        	break;
        }
		
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		// ignore if we're animating
		if (mDisposed || isAnimating) {
			return;
		}
		
		if (v.getId() == R.id.dialog_ok) { // Ok/Back/Yes button has been pressed
			onOk(v);
		} else if (v.getId() == R.id.dialog_cancel) { // Cancel/No button has been pressed
			onCancel(false);
		}
	}
	
	protected void onOk(final View v) {
		if (mOnOk != null) {
			// For dialog 9, an OK that finds the soft keyboard up only hides it and moves focus to
			// OK; the dialog closes on the next press.
			if (mDialogID == 9) {
				// hide keyboard
				final EditText editText = (EditText) findViewById(R.id.dialog_new_highscore_name_edit_text);
				if (editText != null) {
					final InputMethodManager mgr = (InputMethodManager) getOwnerActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		    		if (mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0)) {
		    			// move focus to the ok button
		    			final PsxImageButton b = (PsxImageButton) findViewById(R.id.dialog_ok);
		    			if (b != null) {
		    				editText.setFocusable(false);
		    				b.requestFocus();
		    			}
		    			return;
		    		}
				}
			}
			
			// Set before the animation starts, so repeated taps during the slide-out cannot fire
			// the callback twice.
			mDisposed = true;
			
			// Hide dialog + say "Ok!"
			Sound.playSound(R.raw.sound_wood_button);
			final Animation trans = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_slide_out);
			trans.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// The callback runs only once the slide-out ends and image drawables are
					// stripped from the layout. Any exception it throws is logged, not rethrown.
					removeBackgroundDrawable(findViewById(R.id.dialog_root_view));
					try {
						mOnOk.invoke(getOwnerActivity(), v, mDialogID);
					} catch (Exception e) {
		    			// report an error
						Log.e("GnG", "Cannot invoke onOK()", e);
					}
				}
			});
			findViewById(R.id.dialog_root_view).startAnimation(trans);
		}
	}
	
	private void onCancel(final boolean backKey) {
		if (mOnCancel != null) {
			// For dialog 9, cancel never closes the dialog: it makes the name field focusable
			// again and forces the keyboard open.
			if (mDialogID == 9) {
				// show keyboard
				final EditText editText = (EditText) findViewById(R.id.dialog_new_highscore_name_edit_text);
				if (editText != null) {
					editText.setFocusable(true);
					editText.requestFocus();
					final InputMethodManager mgr = (InputMethodManager) getOwnerActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			    	mgr.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
				}
				return;
			}
			
			mDisposed = true;
			
			// Hide dialog + say "no!"
			Sound.playSound(R.raw.sound_wood_button);
			final Animation trans = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_slide_out);
			trans.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// redraw the dialog as the animation starts
					findViewById(R.id.dialog_root_view).invalidate();
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					removeBackgroundDrawable(findViewById(R.id.dialog_root_view));
					try {
						mOnCancel.invoke(getOwnerActivity(), mDialogID, backKey);
						// Dialog 8 then leads on to dialog 9 when the output holds a new high
						// score, or to map selection otherwise. This step is skipped if the
						// callback throws.
						if (mDialogID == 8) {
							// check for highscore
							if (GunsAndGloryThread.checkOnOutputForHighscore()) {
								// new highscore
								GameScreenActivity.okOnFinalStats = false;
								GameScreenActivity.instance.displayDialog(9);
							} else {
								GameActivity.switchActivity(MapSelectionActivity.class);
							}
						}
					} catch (Exception e) {
		    			// report an error
						Log.e("GnG", "Cannot invoke onCancel()", e);
					}
				}
			});
			findViewById(R.id.dialog_root_view).startAnimation(trans);
		}
	}
	
	public static void removeBackgroundDrawable(View currView) {
		// Recurses through view groups and clears image and background only on leaf ImageViews.
		// ImageButtons, themselves ImageViews, keep theirs, and group backgrounds are not touched.
		if (currView instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) currView;
			
			for (int i = 0; i < vg.getChildCount(); i++) {
				removeBackgroundDrawable(vg.getChildAt(i));
			}
		} else {
			if ((currView instanceof ImageView) && !(currView instanceof ImageButton)) {
				ImageView view = (ImageView) currView;
				view.removeCallbacks(null);
				view.setImageDrawable(null);
				view.setBackgroundDrawable(null);
			}
		}
	}
	
	public void startFadeInAnimation() {
		// starts fade-in animation
		isAnimating = true; // disallow buttons during dialog opening
		// The cast requires dialog_slide_in to be a translate animation; otherwise it throws
		// ClassCastException.
		TranslateAnimation trans = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.dialog_slide_in);
		trans.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				isAnimating = false; // re-enable buttons
			}
		});
		// setAnimation plus startNow starts the slide at once, and isAnimating clears when it
		// ends.
		findViewById(R.id.dialog_root_view).setAnimation(trans);
		trans.startNow();
	}
	
	// call this if you need to fade out dialog without calling its ok/cancel callbacks;
	// the owner activity's onFadeDialog(int, int) is called instead
	public void fadeOut(int clickID) {
		// disable the dialog
		mDisposed = true;
		
		// Hide dialog + say "Ok!"
		Sound.playSound(R.raw.sound_wood_button);
		// Unlike onOk and onCancel, this runs even with no callbacks registered, and mDisposed
		// blocks input from here on.
		final Animation trans = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_slide_out);
		trans.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// redraw the dialog as the animation starts
				findViewById(R.id.dialog_root_view).invalidate();
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				removeBackgroundDrawable(findViewById(R.id.dialog_root_view));
				try {
					// The owner must declare a public onFadeDialog(int dialog id, int click id);
					// if it does not, the failure is only logged.
					Method m = getOwnerActivity().getClass().getMethod("onFadeDialog", int.class, int.class);
					m.invoke(getOwnerActivity(), mDialogID, clickID);
				} catch (Exception e) {
	    			// report an error
					Log.e("GnG", "Cannot invoke onFadeDialog(II) on activity " + getOwnerActivity(), e);
				}
			}
		});
		findViewById(R.id.dialog_root_view).startAnimation(trans);
	}
}
