package com.drateno.gunsandglory.input;

import android.view.MotionEvent;

import com.drateno.gunsandglory.game.GunsAndGloryThread;

/**
 * This class implements an API level independent way of handling touch events.
 * This variant passes every event on as a touch screen event.
 *
 */
public class HandleTouchAPI4 {
  /**
   * All events go to the touch screen handler; touch pad input is not told apart.
   */
  public static void handleTouch( GunsAndGloryThread thread, MotionEvent event ) {
  	thread.handleTouchScreen( event );
  }
}
