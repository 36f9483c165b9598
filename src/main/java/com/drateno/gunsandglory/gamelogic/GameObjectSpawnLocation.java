/*
 * Models a spawn building (saloon, fort, tipi or casino) that turns a queued unit type into a unit
 * standing in front of it. initSpawn or instantSpawn arms it. update then counts respawnCounter
 * down by the frame time, creates the unit once the counter falls below a third of
 * MAX_RESPAWN_COUNTER, and closes the door when the counter reaches zero. draw shows the building,
 * plus an open-door overlay while spawningMode is set. addToObjectManager lists it in
 * gameObjectsSpawnLocation, where SpawnPoolManager looks for locations that are not spawning.
 */
package com.drateno.gunsandglory.gamelogic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.units.GameObjectUnit;

public class GameObjectSpawnLocation extends GameObject {

	public final static int SPAWN_LOCATION_SALOON	= 1;
	public final static int SPAWN_LOCATION_FORT		= 2;
	public final static int SPAWN_LOCATION_TIPI		= 3;
	public final static int SPAWN_LOCATION_CASINO	= 4;

	
	/* pixel img */
	int image;
	
	/* pixel img */
	int imageDoor;

	/* config */
	int overlayOffsetX;
	int overlayOffsetY;
	
	public int spawnType;


	/* logic */
	int respawnCounter;
	public static int MAX_RESPAWN_COUNTER = 1500;
	
	public boolean spawningMode; //mode in which door is open

	public CollisionObject co;
	
	/* fields */
	private int unitActivity = 2; /* activity the spawned unit starts with */
	
	public GameObjectUnit spawn;
	
	public CollisionManager cm;
	public GameObjectManager gom;
	
	Paint rectPaint = new Paint();
	
	public GameObjectSpawnLocation(int x, int y, int z, int unit, CollisionManager cm, GameObjectManager gom) {
		this.fineX = x;
		// Fine coordinates use 7680 units per tile. The full tile indices below come from the
		// unshifted x and y, so this downward shift of a fifth of a tile only moves the drawing.
		this.fineY = y + 1536;
		this.fineZ = z;
		
		this.fullX = x / 7680;
		this.fullY = y / 7680;
		this.fullZ = z / 7680;
		
		this.unit = unit;
		this.cm = cm;
		this.gom = gom;
		
		int shiftXOffset = 0;
		
		switch(unit) {
			case SPAWN_LOCATION_SALOON: {
				image = R.drawable.b_3x2_saloon;
				overlayOffsetX = 3;
				overlayOffsetY = -16;
				imageDoor = R.drawable.b_3x2_saloon_open;
				break;
			}
			case SPAWN_LOCATION_CASINO: {
				image = R.drawable.b_3x2_casino;
				overlayOffsetX = 3;
				overlayOffsetY = -16;
				imageDoor = R.drawable.b_3x2_saloon_open;
				break;
			}
			case SPAWN_LOCATION_FORT: {
				image = R.drawable.b_3x2_fort;
				overlayOffsetX = -1;
				overlayOffsetY = -8;
				imageDoor = R.drawable.b_3x2_fort_open;
				break;
			}
			case SPAWN_LOCATION_TIPI: {
				image = R.drawable.b_2x1_tipi; 
				overlayOffsetX = 12;
				overlayOffsetY = 0;
				shiftXOffset = 3840;
				imageDoor = R.drawable.b_2x1_tipi_open;
				break;
			}
		}
		
		// Only the tipi shifts, by half a tile to the left. fullX was computed before this, so the
		// spawn point stays on the original tile.
		fineX = fineX - shiftXOffset;
		
		this.unit = unit;
		
		respawnCounter = 0;
		
		spawningMode = false;
		
		// -1 means no unit is pending, so update creates nothing until a spawn call sets a type.
		spawnType = -1;
		
		this.co = cm.createCollisionObject(this);
	}
	
	/* start spawning timer */
	public void initSpawn(int type) {
		spawnType = type;
		spawningMode = true;
		unitActivity = 2;
		// With MAX_RESPAWN_COUNTER at 1500, the unit appears once about 1000 units of dt have
		// passed (counter below 500), and the door stays open for about 500 more.
		respawnCounter = MAX_RESPAWN_COUNTER;	
	}
	
	/* spawn quick */
	public void instantSpawn(int type) {
		spawnType = type;
		spawningMode = true;
		unitActivity = 6;
		// Starting at 500, the first update with positive dt already drops below the threshold, so
		// the unit is created at once. Activity 6 also lets it skip the collision check.
		respawnCounter = MAX_RESPAWN_COUNTER/3;
	}
	
	public void update() {
		if(spawningMode) {
			respawnCounter = (int)(respawnCounter - GunsAndGloryThread.dt);
			
			if(respawnCounter < MAX_RESPAWN_COUNTER/3 && spawnType >= 0) {
				int u = spawnType;
				// Places the unit at the tile's horizontal centre and three quarters down the
				// tile. For fullX 2 and fullY 3 that is (19200, 28800).
				this.spawn = GameObjectUnit.create(
					fullX*7680 + 3840, 
					fullY*7680 + 5760, 
					7680, 
					u, 
					gom.unitGroupCounter, 
					0, 
					gom.cmUnits);
				/* try to spawn where there's space, otherwise respawn; a quick spawn always places the unit */
				if(this.spawn == null) {
					this.spawnType = -1;
				} else if((gom.cmUnits.testBasicCollision(this.spawn.co).mCollidingEdge >= 0) && unitActivity != 6) {
					gom.cmUnits.removeCollisionObject(this.spawn.co);
					this.spawn = null;
					respawnCounter = MAX_RESPAWN_COUNTER;
				} else {
					if (unitActivity == 6) {this.spawn.playGreetingsSound();}
					this.spawn.setUnitActivity(unitActivity);
					gom.addNewGameObject(this.spawn);
					gom.unitGroupCounter++;
					this.spawnType = -1;
				}
			}
			
			// Clearing spawningMode makes this location selectable again for the next pooled unit.
			if(respawnCounter <= 0) {
				spawningMode = false;
			}
		}
	}

	@Override
	public void draw(Canvas c, int camX, int camY) {
		Bitmap img = BitmapManager.sharedInstance().getBitmap(image);
		if(img == null)
			return;
		
		if(!Playfield.mThread.isObjectOnScreen(
				(fineX + camX)*GunsAndGloryThread.realTilesize/7680 - img.getWidth()/2, 
				(fineY + camY)*GunsAndGloryThread.realTilesize/7680 - img.getHeight(), 
				(fineX + camX)*GunsAndGloryThread.realTilesize/7680 - img.getWidth()/2 + img.getWidth(),
				(fineY + camY)*GunsAndGloryThread.realTilesize/7680 - img.getHeight() + img.getHeight())
			) {
			return;
		}
		
		// The bitmap is anchored at its bottom centre, matching the on-screen test above.
		c.drawBitmap(img, 
				fineX*GunsAndGloryThread.realTilesize/7680 + GunsAndGloryThread.realTilesize*camX/7680 - img.getWidth()/2, 
				fineY*GunsAndGloryThread.realTilesize/7680 + GunsAndGloryThread.realTilesize*camY/7680 - img.getHeight(), 
				null);
		
		if(spawningMode) {
			Bitmap imgDoor = BitmapManager.sharedInstance().getBitmap(imageDoor);
			c.drawBitmap(
					imgDoor, 
					fineX*GunsAndGloryThread.realTilesize/7680 + GunsAndGloryThread.realTilesize*camX/7680 + overlayOffsetX*GunsAndGloryThread.mScalingFactor - imgDoor.getWidth()/2, 
					fineY*GunsAndGloryThread.realTilesize/7680 + GunsAndGloryThread.realTilesize*camY/7680 + overlayOffsetY*GunsAndGloryThread.mScalingFactor - imgDoor.getHeight(), 
					null
				);
		}
	}
	
	public void addToObjectManager(GameObjectManager gom) {
		super.addToObjectManager(gom);
		
		gom.gameObjectsSpawnLocation.add(this);
	}
	
}
