/*
 * A debris piece flung from a point with random sideways speeds and a rising z speed. Each update
 * subtracts gravity from the z speed before moving, until the piece lands and stops. It is drawn
 * as one of six frames of a sprite strip, lifted by its height and scaled from fine units to
 * pixels.
 */
package com.drateno.gunsandglory.gamelogic;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.util.Util;

public class EnemyWagonPart {
    int xpos, ypos, zpos, xDir, yDir, zDir, gravity;
    int part;
    Rect src150;
    private Rect dst;
    Rect src100;
    
    public EnemyWagonPart(int x, int y) {
      xpos = x;
      ypos = y;
      zpos = 3840;
      gravity = 500;
      
      xDir = Util.random(2000)-1000;
      yDir = Util.random(200)-100;
      zDir = Util.random(4000)+2500;
      part = Util.random(6);    
      dst = new Rect();
      BitmapManager bmpCache = BitmapManager.sharedInstance();
      // Frame part of six equal columns: with a 600-pixel-wide strip, part 2 spans x 200 to 300 at
      // full height.
      src100 = new Rect(part*(bmpCache.getBitmap(R.drawable.sfx_exploding_parts).getWidth()/6), 0, part*(bmpCache.getBitmap(R.drawable.sfx_exploding_parts).getWidth()/6)+(bmpCache.getBitmap(R.drawable.sfx_exploding_parts).getWidth()/6), bmpCache.getBitmap(R.drawable.sfx_exploding_parts).getHeight());
    }
    
    public void update() {
      // With dt 16, zDir drops by 500*16/100 = 80 per update; the position changes below are
      // truncated to int.
      zDir -= (gravity*GunsAndGloryThread.dt)/100.0f;
      
      int requestedChangeX = (int)(xDir*GunsAndGloryThread.dt/100.0f);
      int requestedChangeY = (int)(yDir*GunsAndGloryThread.dt/100.0f);
      int requestedChangeZ = (int)(zDir*GunsAndGloryThread.dt/100.0f);

      xpos += requestedChangeX;
      ypos += requestedChangeY;
      zpos += requestedChangeZ;
      
      // Gravity pulls zDir below zero again on each later update, so this clamp reruns every frame
      // and holds the piece on the ground.
      if(zpos < 0) {
        zpos = 0;
        xDir = 0;
        yDir = 0;
        zDir = 0;        
      }

     
    }
    
    public void draw(Canvas c, float camX, float camY) {
      BitmapManager bmpCache = BitmapManager.sharedInstance();
      
      int frmWidth = (bmpCache.getBitmap(R.drawable.sfx_exploding_parts).getWidth()/6);
      int frmHeight = bmpCache.getBitmap(R.drawable.sfx_exploding_parts).getHeight();
      
      // Positions are multiplied by realTilesize/7680 to get pixels. The frame is centred on xpos,
      // and its bottom edge sits at ypos-zpos, so height lifts it.
      dst.set(
      (int)((xpos+camX)*GunsAndGloryThread.realTilesize/7680.0f - frmWidth/2), 
      (int)((ypos-zpos+camY)*GunsAndGloryThread.realTilesize/7680.0f - frmHeight),
      (int)((xpos+camX)*GunsAndGloryThread.realTilesize/7680.0f + frmWidth - frmWidth/2), 
      (int)((ypos-zpos+camY)*GunsAndGloryThread.realTilesize/7680.0f + frmHeight - frmHeight)
      
      );
      if(Playfield.mThread.isObjectOnScreen(dst)) {
        c.drawBitmap(bmpCache.getBitmap(R.drawable.sfx_exploding_parts), src100, dst, null);
      }
    
      
    }
  }
