package com.drateno.gunsandglory.gamelogic;

import android.graphics.Canvas;

import java.util.Vector;

/* GameObject that handles the falling wagon parts */
public class GameObjectWagonParts extends GameObject {

	/* how many parts are created */
	public static final int WAGON_PARTS = 20;
	
	/* how long the fly animation takes */
	public static final int WAGON_PARTS_ANIMATION_DURATION = 2000;
	
	
	/* wagon parts that fly off */
	public Vector<EnemyWagonPart> wagonParts;
	
	/* constructor */
	public GameObjectWagonParts(int xpos, int ypos) {
		this.fineX = xpos;
		this.fineY = ypos;
		this.fineZ = 7680;
		
		wagonParts = new Vector<EnemyWagonPart>();
		// x runs from -10 to 9, spacing parts 7680/20 = 384 apart, from fineX+3840 down to
		// fineX-3456.
		for(int x = -WAGON_PARTS/2; x < WAGON_PARTS/2 ; x++) {
			EnemyWagonPart ewp = new EnemyWagonPart(fineX - x * 7680 / WAGON_PARTS, fineY);
			wagonParts.addElement(ewp);
		}
	}
	
	/* update */
	public void update() {
		for(int x = 0; x < wagonParts.size(); x++) {
			EnemyWagonPart ewp = wagonParts.elementAt(x);
			ewp.update();
			// Removes a part once it is no longer rising and is below height 7680. x-- keeps the
			// next part from being skipped.
			if(ewp.zDir <= 0 && ewp.zpos < 7680) {
				wagonParts.removeElement(ewp);
				x--;
			}
		}
	}
	
	/* draw */
	@Override
	public void draw(Canvas c, int camX, int camY) {
		for(int x = 0; x < wagonParts.size(); x++) {
			EnemyWagonPart ewp = wagonParts.elementAt(x);
			ewp.draw(c, camX, camY);
		}
	}
	
	/* add to object manager */
	@Override
	public void addToObjectManager(GameObjectManager gom) {
		super.addToObjectManager(gom);
		
		gom.gameObjectsWagonParts.add(this);
	}
	
}
