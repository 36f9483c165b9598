package com.drateno.gunsandglory.input;

import android.view.InputDevice;
import android.view.MotionEvent;

import com.drateno.gunsandglory.game.GunsAndGloryThread;

/**
 * This class implements an API level independent way of handling touch events.
 * This variant also maps touch pad input onto two virtual joysticks.
 *
 */
public class HandleTouchAPI9 {
  /**
   * Static scratch object, overwritten for every pointer of every call.
   */
  private static GunsAndGloryThread.InputEvent.PointerData temp = new GunsAndGloryThread.InputEvent.PointerData();
  
  public static void handleTouch( GunsAndGloryThread thread, MotionEvent event ) {
    boolean isTouchPad = false;
    // Exact equality, so a source that combines other flags with the touch pad is handled as a
    // touch screen.
    if( InputDevice.SOURCE_TOUCHPAD == event.getSource() ) {
    	isTouchPad = true;
    }
    	    	
    if( isTouchPad ) {
    	int pointerCount = event.getPointerCount();
    	// Counts only the pointers that fall inside a pad.
    	thread.padEvent.pointerCount = 0;
    	for( int i = 0; i < pointerCount; i++ ) {
    		int padID = calculateJoystickData( temp, event, i );
    		if( padID >= 0 ) {
    			// Every pointer gets the event's full action value, including any pointer index
    			// bits.
    			thread.padEvent.pointerData[ padID ].action = event.getAction();
    			thread.padEvent.pointerData[ padID ].pointerID = event.getPointerId( i );
    			// The old position is saved before it is overwritten, so the handler can see the
    			// movement.
    			thread.padEvent.pointerData[ padID ].prevTouchX = thread.padEvent.pointerData[ padID ].touchX;
    			thread.padEvent.pointerData[ padID ].prevTouchY = thread.padEvent.pointerData[ padID ].touchY;
    			thread.padEvent.pointerData[ padID ].touchX = temp.touchX;
    			thread.padEvent.pointerData[ padID ].touchY = temp.touchY;
    			thread.padEvent.pointerCount++;
    			
    			thread.handleJoystick( padID, thread.padEvent.pointerData[ padID ] );
    		}
    	}
    }
    else {
    	thread.handleTouchScreen( event );
    }
  }

  /**
   * Maps a pointer to the nearer of the two pads and stores its normalized offset
   * from that pad's centre in data. Returns the pad index, or -1 if outside both pads.
   */
  private static int calculateJoystickData( GunsAndGloryThread.InputEvent.PointerData data, MotionEvent ev, int pointerIndex ) {
  	float distX, distY, middleY;
  	// Pad space: the centres sit at 1/5 and 4/5 of the width (193.2 and 772.8), and the vertical
  	// middle is 180.
  	final int   padWidth    = 966;
    final int   padHeight   = 360;
    final int   radius      = 180;
  	float posX       = ev.getX( pointerIndex );
  	float posY       = ev.getY( pointerIndex );

  	// Horizontal centres of the left and right pad
  	float dist0  = padWidth / 5.0f;
  	float dist1  = padWidth - padWidth / 5.0f;
  	middleY    = padHeight / 2.0f;
  	// The square root of a square is just the absolute distance.
  	float distXA = (float)Math.sqrt( (posX - dist0) * (posX - dist0) );
  	float distXB = (float)Math.sqrt( (posX - dist1) * (posX - dist1) );
  	distY        = (float)Math.sqrt( (posY - middleY) * (posY - middleY) );
  	int   controllerID = -1;
  	if( distXA < distXB ) {
      // This is a square test, not a circle: each axis must lie within the radius.
      if( distXA < radius &&
    	    distY < radius ) {
      	distX  = posX - dist0;
      	distY  = posY - middleY;
      	controllerID = 0;
    	}
      else {
      	// Outside both pads the data is zeroed, and -1 tells the caller to skip the pointer.
      	distX = 0.0f;
      	distY = 0.0f;
      }
  	}
  	else {
    	if( distXB < radius &&
    	    distY < radius ) {
    		distX = posX - dist1;
    		distY = posY - middleY;
      	controllerID = 1;
    	}
      else {
      	distX = 0.0f;
      	distY = 0.0f;
      }
  	}
  	
  	// Normalized to -1..1, with Y negated so that up is positive. A posY of 90 gives touchY 0.5.
  	data.touchX = (distX / radius);
    data.touchY = -(distY / radius);
    
    return controllerID;
  }
}
