/*
 * Draws one speech balloon whose bitmap and text scale up and fade in over the first half of the
 * given duration, then fade out over the second half. startAnimations must run before draw,
 * because draw reads the animations' transformations every frame and uses mMatrix, which is first
 * set there. The animation listener chains the phases: the end of the scale starts the fade-out,
 * and the end of the fade-out sets mAnimEnded. On the next draw, the head of the thread's balloon
 * queue is removed and the following queued balloon is started centred on the canvas.
 */
package com.drateno.gunsandglory.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;

/**
 * This class implements the speech balloons shown centred on the game canvas.
 *
 */
public class SpeechBubble implements Animation.AnimationListener {
	
	/** The text to be displayed in the balloon */
	String        			  mText;

	/** The animations */
	private ScaleAnimation  mScaleAnimation;
	private AlphaAnimation  mAlphaAnimationStart;
	private AlphaAnimation  mAlphaAnimationEnd;
	
	/** Animations transformation */
	private Transformation  mTransformation  = new Transformation();

	/** Drawing matrix */
	private Matrix          mMatrix;
	
	/** Drawing variables */
	private Paint           mPaint           = new Paint();
	/**
	 * Static, so all balloons share one text paint, and each constructor resets its style.
	 */
	static  Paint           mTextPaint     = new Paint();
	private int             top, left;
	
	/** Flags */
	private boolean         mVisible;
	/**
	 * Set when the fade-out ends or on stop. It is acted on in draw, not in the listener.
	 */
	private boolean         mAnimEnded;
	
	/**
	 * Constructor taking a string to be displayed and the animation duration.
	 */
	public SpeechBubble( String text, long duration ) {
		mText = new String( text );
		
		// Set up text paint
		mTextPaint.setShadowLayer( 2, 2, 2, Color.BLACK );
	  mTextPaint.setColor( Color.WHITE );
	  mTextPaint.setTextAlign( Paint.Align.CENTER );
	  mTextPaint.setTypeface( Typeface.SERIF );
	  // Scaled by the thread's factor. For example, a factor of 1.5 gives 30 px text.
	  mTextPaint.setTextSize( 20.0f * GunsAndGloryThread.mScalingFactor );

		// The duration is split evenly. For example, 2000 ms gives 1000 ms for scale and fade-in
		// together, and 1000 ms for the fade-out.
		setUpAnimation( duration );
	}

	/**
	 * Setup fade in/out and scaling animations
	 */
	private void setUpAnimation( long duration ) {
		// Fade out
		mAlphaAnimationEnd = new AlphaAnimation( 1.0f, 0.0f );
		mAlphaAnimationEnd.setInterpolator( new SinInterpolator() );
		mAlphaAnimationEnd.setDuration(  duration / 2 );
		mAlphaAnimationEnd.setRepeatCount( 0 );
		
		// Fade in
		mAlphaAnimationStart = new AlphaAnimation( 0.0f, 1.0f );
		mAlphaAnimationStart.setInterpolator( new SinInterpolator() );
		mAlphaAnimationStart.setDuration( duration / 2 );
		mAlphaAnimationStart.setRepeatCount( 0 );
		
		// Scale balloon
		mScaleAnimation = new ScaleAnimation( 0.0f, 1.0f, 0.0f, 1.0f, 
				                                  Animation.RELATIVE_TO_SELF, 0.5f,
				                                  Animation.RELATIVE_TO_SELF, 0.5f );
    BitmapManager bmpCache = BitmapManager.sharedInstance();
  	// The balloon bitmap's size serves as both object and parent size, so the RELATIVE_TO_SELF 0.5
  	// pivots resolve to the bitmap's centre.
  	mScaleAnimation.initialize( bmpCache.getBitmap( R.drawable.gng_speechbubble ).getWidth(), 
  			                        bmpCache.getBitmap( R.drawable.gng_speechbubble ).getHeight(), 
  			                        bmpCache.getBitmap( R.drawable.gng_speechbubble ).getWidth(), 
  			                        bmpCache.getBitmap( R.drawable.gng_speechbubble ).getHeight() );
    mScaleAnimation.setInterpolator( new SinInterpolator() );
    mScaleAnimation.setDuration( duration / 2 );
    mScaleAnimation.setRepeatCount( 0 );

	}

	/**
	 * Start the animations 
	 */
	public void startAnimations( int x, int y ) {
		// Clears the end flag left by a previous run, so draw does not hand off to the next
		// balloon at once.
		mAnimEnded = false;
		left = x;
		top  = y;
		// Set animations listeners
  	mScaleAnimation.setAnimationListener( this );
  	mAlphaAnimationStart.setAnimationListener( this );
  	mAlphaAnimationEnd.setAnimationListener( this );
		
		mScaleAnimation.start();
		mAlphaAnimationStart.start();
		    	
  	// Apply animationSettings to set values to the start of animation
  	mAlphaAnimationStart.getTransformation( AnimationUtils.currentAnimationTimeMillis(), mTransformation );
  	mScaleAnimation.getTransformation( AnimationUtils.currentAnimationTimeMillis(), mTransformation );
  	mVisible = true;
	}
	
	/**
	 * Stop the animation immediately
	 */
	public void stopAnimation() {
		// Only hides the balloon and sets the flag; the animations themselves keep their state.
		mAnimEnded = true;
		mVisible   = false;
	}
	
	public void draw( Canvas c ) {
		if( mVisible ) {
			// mMatrix is reassigned only while the scale runs, by scaling around the bitmap centre
			// and then translating to left/top. Later frames reuse that matrix.
			if( mScaleAnimation.hasStarted() && !mScaleAnimation.hasEnded() ) {
	    	mScaleAnimation.getTransformation( AnimationUtils.currentAnimationTimeMillis(), mTransformation );
	  		mMatrix = mTransformation.getMatrix();
	  		mMatrix.postTranslate( (float)left, (float)top );
	    }
	
	  	if( mAlphaAnimationStart.hasStarted() && !mAlphaAnimationStart.hasEnded() ) {
	    	mAlphaAnimationStart.getTransformation( AnimationUtils.currentAnimationTimeMillis(), mTransformation );
	    	// Alpha 0 to 1 maps to a paint alpha of 0 to 255. For example, 0.5 gives 127.
	    	mPaint.setAlpha( (int)(mTransformation.getAlpha() * 255) );
	    	mTextPaint.setAlpha( (int)(mTransformation.getAlpha() * 255) );
	    }
	  	// Runs only after onAnimationEnd starts it, so it takes over the alpha from the fade-in.
	  	if( mAlphaAnimationEnd.hasStarted() && !mAlphaAnimationEnd.hasEnded() ) {
	    	mAlphaAnimationEnd.getTransformation( AnimationUtils.currentAnimationTimeMillis(), mTransformation );
	    	mPaint.setAlpha( (int)(mTransformation.getAlpha() * 255) );
	    	mTextPaint.setAlpha( (int)(mTransformation.getAlpha() * 255) );
	    }
			
			c.setMatrix( mMatrix );
			
			BitmapManager bmpCache = BitmapManager.sharedInstance();
			
			// The shadow uses the same alpha, so the black shadow fades together with the text.
			mTextPaint.setShadowLayer( 2, 2, 2, Color.argb( (int)(mTransformation.getAlpha() * 255), 0, 0, 0 ) );

			c.drawBitmap( bmpCache.getBitmap( R.drawable.gng_speechbubble ), 0, 0, mPaint );
			// The text align is CENTER, so x is the bitmap's centre. The baseline sits a third of
			// the text size below the vertical centre; for example, 20 px text is drawn about 6.7
			// px lower.
			c.drawText( mText, bmpCache.getBitmap( R.drawable.gng_speechbubble ).getWidth() / 2, 
					               bmpCache.getBitmap( R.drawable.gng_speechbubble ).getHeight() / 2 + mTextPaint.getTextSize() / 3, 
					               mTextPaint );
		  // Resets the canvas, so later drawing is not scaled or translated.
		  c.setMatrix( null );
		  
		  if( mAnimEnded ) {
			  // Removes the head of the queue and centres the next balloon. For example, an 800 px
			  // wide canvas and a 300 px bitmap give left = 250.
			  Playfield.mThread.mBalloonQueue.poll();
			  if( Playfield.mThread.mBalloonQueue.peek() != null ) {
				  Playfield.mThread.mBalloonQueue.peek().startAnimations( ( Playfield.mThread.mCanvasWidth - bmpCache.getBitmap( R.drawable.gng_speechbubble ).getWidth() )  / 2, 
		                                                                  ( Playfield.mThread.mCanvasHeight - bmpCache.getBitmap( R.drawable.gng_speechbubble ).getHeight() ) / 2 );
			  }
			  stopAnimation();
		  }
		}
  }
	
	@Override
	public void onAnimationStart( Animation animation ) {
	}

	@Override
	public void onAnimationEnd( Animation animation ) {
		if( animation == mScaleAnimation ) {
			// Stamping the start time at once makes the fade-out begin from full alpha on the very
			// next frame.
			mAlphaAnimationEnd.start();
	  	mAlphaAnimationEnd.getTransformation( AnimationUtils.currentAnimationTimeMillis(), mTransformation );
		}
		else if( animation == mAlphaAnimationEnd ) {
			mAnimEnded = true;
		}
	}
	
	@Override
	public void onAnimationRepeat( Animation animation ) {
	}
}
