package com.drateno.gunsandglory.graphics;

import android.graphics.Canvas;

import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.units.GameObjectUnit;
import com.drateno.gunsandglory.util.Util;

import java.util.Vector;

/**
 * This class contains the steam emitted from the help locks
 */
public class LokSteam {
    /** minimum time until next cloud spawns above the help lock */
    public static final int MAX_CLOUD_SPAWN_INTERVAL = 500;
    /** x and y offset of the locks own position */
    public int x, y;
    /** time to next cloud being emitted */
    public int nextCloudCounter;
    /** List of all clouds to update/show */
    public Vector<SteamCloud> clouds;
    /**
     * horizontal and vertical offset of the lok steam to show above help locks
     */
    private int mHorizontalOffset, mVerticalOffset;

    /**
     * Create an instance the class LokSteam
     */
    public LokSteam() {
        // This form leaves both offsets at zero, so clouds spawn at the unit position shifted only
        // by the fixed amounts in update.
        nextCloudCounter = 0;
        clouds = new Vector<SteamCloud>();
    }

    /**
     * Create an instance the class LokSteam
     * 
     * @param horOffset
     *            the horizontal offset of the locks position
     * @param vertOffset
     *            the vertical offset of the locks position
     */
    public LokSteam(int horOffset, int vertOffset) {
        mHorizontalOffset = horOffset;
        mVerticalOffset = vertOffset;
        nextCloudCounter = 0;
        clouds = new Vector<SteamCloud>();
    }

    /**
     * adds a single steam cloud for rendering
     * 
     * @param x
     *            the x starting position
     * @param y
     *            the y starting position
     */
    public void addCloud(int x, int y) {
        SteamCloud c = new SteamCloud(x, y);
        clouds.addElement(c);
    }

    /**
     * Update the position of all the clouds and add new cloud particles as
     * required
     * 
     * @param un
     *            the lock above the steam is created
     */
    public void update(GameObjectUnit un) {
        // The frame time is taken off once per update, and a second time below while the lok
        // moves, so a moving lok spawns clouds twice as often.
        nextCloudCounter -= GunsAndGloryThread.dt;
        if ((un.xDir != 0) || (un.yDir != 0)) {
            // lok is moving, reduce delay till next cloud spawns
            nextCloudCounter -= GunsAndGloryThread.dt;
        }
        if (nextCloudCounter <= 0) {
            // create new cloud
            addCloud((un.fineX - 1097 + mHorizontalOffset), (un.fineY - (8 * 768) + mVerticalOffset));
            // The counter is reset, not added to, so any overshoot below zero is dropped and at
            // most one cloud spawns per update, even after a long frame.
            nextCloudCounter = 500 + Util.random(250);
        }
        // update positions of all steam clouds
        for (int e = 0; e < clouds.size(); e++) {
            SteamCloud c = clouds.elementAt(e);
            c.update();
            if (c.cloudIsGone()) {
                // remove cloud if it finished its lifetime
                clouds.removeElement(c);
                // Step back after removal so the element that moved into slot e is not skipped.
                e--;
            }
        }
    }

    /**
     * show the lok steam on screen
     * 
     * @param c
     *            the canvas to draw the steam to
     * @param camX
     *            X position of the camera
     * @param camY
     *            Y position of the camera
     */
    public void draw(Canvas c, float camX, float camY) {
        for (int e = 0; e < clouds.size(); e++) {
            SteamCloud sc = clouds.elementAt(e);
            sc.draw(c, camX, camY);
        }
    }

}
