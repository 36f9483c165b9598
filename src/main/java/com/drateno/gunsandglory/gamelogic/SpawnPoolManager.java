package com.drateno.gunsandglory.gamelogic;

import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.units.GameObjectUnit;
import com.drateno.gunsandglory.util.Util;

import java.util.Vector;

/* handles automatically generated spawning of units */
public class SpawnPoolManager {
	
	/**
	 * Length of every per-unit-id array in this class.
	 */
	public static final int MAX_UNITS = 37;
	public static final int MAX_UNITS_1_6_1 = 34;
	public static final int MAX_WAVES = 50;
	
	/* units waiting in the spawn pool */
	public byte[] units;
	
	/* units per category that have been spawned */
	public byte[] unitsSpawned;
	
	/* units forever maximum */
	public byte[] maxUnits;
	
	/* spawn pool actions */
	public Vector<SpawnPoolAction> actions;
	
	/* timer between spawns */
	public int spawnPoolTimer;
	public int spawnPoolTimerMax = 15000;
	
	/* chests */
	public int chestSpawnTimer;
	public int chestSpawnTimerMax;
	public int remainingChestsToSpawn;
	private static final int FIRST_LEVEL_FOR_NEW_CRATES = 41;
	
	/* references */
	public GameObjectManager gom;
	public UnitDirector ud;
	
	/* constructor */
	public SpawnPoolManager(GameObjectManager gom, UnitDirector ud) {
		this.gom = gom;
		this.ud = ud;
		
		initNewSpawnPool();
	}
	
	/* spawn pool actions */
	public static final int ACTION_KIND			= 0;
	public static final int ACTION_WAVE			= 1;
	
	public static final int ACTION_ADD			= 0;
	public static final int ACTION_SET			= 1;
	public static final int ACTION_ADD_MAX		= 2;
	public static final int ACTION_SET_MAX		= 3;
	
	public static final int ACTION_PROPS_MAX	= 2;
	
	/**
	 * Reads the current level's design row (level-1), so the level must be at least 1. Column 2 is
	 * the chest count and column 3 the chest interval.
	 */
	public void initNewSpawnPool() {
		/* empty spawn pool */
		units = new byte[MAX_UNITS];
		unitsSpawned = new byte[MAX_UNITS];
		maxUnits = new byte[MAX_UNITS];
		
		/* clear actions */
		actions = new Vector<SpawnPoolAction>();
		
		/* set chest parameters */
		chestSpawnTimerMax = GameDesignData.gameDesignData[LevelPack.getLevel(false)-1][3];
		remainingChestsToSpawn = GameDesignData.gameDesignData[LevelPack.getLevel(false)-1][2];		
		
		spawnPoolTimer = spawnPoolTimerMax;
		chestSpawnTimer = chestSpawnTimerMax;
	}
	
	/* manually set spawn pool */
	public void setSpawnPool(byte[] spawnPool) {
		// Arrays are kept by reference. Later spawn decrements write into the passed array,
		// including an action's own units after ACTION_SET.
		units = spawnPool;
	}
	
	/* manually set spawn pool max */
	public void setSpawnPoolMax(byte[] spawnPoolMax) {
		maxUnits = spawnPoolMax;
	}
	
	/* add a unit to the spawn pool */
	public void addUnitToSpawnPool(GameObjectUnit un) {
		int add = un.unit;
		// Counts are bytes, so 127 + 1 wraps to -128 and the unit then no longer counts as
		// waiting.
		units[add]++;
	}

	/* define actions for the spawn pool */
	public void addSetToSpawnPool(byte[] units) {
		for(int e = 0; e < units.length; e++) {
			this.units[e] += units[e];
		}
	}
	
	/* define actions for the spawn pool */
	public void addSetToSpawnPoolMax(byte[] units) {
		// Iterates maxUnits.length, so the argument must be at least that long. addSetToSpawnPool
		// uses the argument's length instead.
		for(int e = 0; e < maxUnits.length; e++) {
			maxUnits[e] += units[e];
		}
	}
	
	/* define actions for the spawn pool */
	public void addActionForSpawnPool(int wave, int action, int desperados, int mexicans, int cannons, int indians) {
		// Only ids 1–4 are filled; every other id stays 0.
		byte[] units = new byte[SpawnPoolManager.MAX_UNITS]; //desperados, mexicans, cannons, indians
		units[1] = (byte)desperados;
		units[2] = (byte)mexicans;
		units[3] = (byte)cannons;
		units[4] = (byte)indians;
		SpawnPoolAction spa = new SpawnPoolAction((byte)action, (byte)wave, units);
		actions.addElement(spa);
	}
	
	/* perform actions for the wave */
	public void performActionsForWave(int wave) {
		for(int e = 0; e < actions.size(); e++) {
			SpawnPoolAction spa = actions.elementAt(e);
			// Waves are stored 1-based, while callers pass 0-based. Matching actions run in
			// insertion order, so a later SET overrides an earlier ADD.
			if(spa.wave == wave + 1) {
				switch(spa.action) {
					case ACTION_ADD: {
						addSetToSpawnPool(spa.units);
						break;
					}
					case ACTION_SET: {
						setSpawnPool(spa.units);
						break;
					}
					case ACTION_ADD_MAX: {
						addSetToSpawnPoolMax(spa.units);
						break;
					}
					case ACTION_SET_MAX: {
						setSpawnPoolMax(spa.units);
						break;
					}
				}
			}
		}
	}
	
	public void clearSpawnPool() {
		for(int e = 0; e < SpawnPoolManager.MAX_UNITS; e++) {
			units[e] = 0;
		}
	}
	
	public void update() {
		/* spawn player cart and units */
		spawnPoolTimer -= GunsAndGloryThread.dt;
		chestSpawnTimer -= GunsAndGloryThread.dt;
		
		// One attempt per expiry. The timer resets whether or not a unit was scheduled.
		if(spawnPoolTimer < 0) {
			
			int trysLeft = MAX_UNITS; //how often to try to find a viable unit
			int tl = MAX_UNITS;
		
			// Scans once from a random start, wrapping around, for the first id that has waiting
			// units and is under its maximum.
			int placeUnit = Util.random(SpawnPoolManager.MAX_UNITS); //random start index
			boolean placeable = false;
			
			while(!placeable && trysLeft > 0) {
				if(units[placeUnit] > 0 && unitsSpawned[placeUnit] < maxUnits[placeUnit]) {
					placeable = true;
				} else {
					placeUnit = (placeUnit+1)%(tl);
					trysLeft--;
				}
			}
			if(placeable) {
				int locationRequired = 0; /* the unit id that spawn locations have */
				int locationRequiredAlternative = 0; /* if spawn location requirement is not important, another unit can be the spawn location */
				// Ids 1–4 map to a location kind. Other ids keep 0 for both, matching only
				// locations built with unit 0.
				if(placeUnit == 1) 		{locationRequired = 1; 	locationRequiredAlternative = -1;} /* 1 = saloon */
				if(placeUnit == 2) 		{locationRequired = 1; 	locationRequiredAlternative = -1;} /* 1 = saloon */
				if(placeUnit == 3) 		{locationRequired = 2; 	locationRequiredAlternative = -1;} /* 2 = fort */
				if(placeUnit == 4) 		{locationRequired = 3; 	locationRequiredAlternative = -1;} /* 3 = tipi */

				// Only idle locations count; one already spawning cannot take another.
				int locationCount = 0;
				GameObjectSpawnLocation gosl = null;
				for(int i = 0, n = gom.gameObjectsSpawnLocation.size() ; i < n; i++) {
				    gosl = gom.gameObjectsSpawnLocation.elementAt(i);
					if(gosl.unit == locationRequired || gosl.unit == locationRequiredAlternative) {
						if(!gosl.spawningMode) {
							locationCount++;
						}
					}
				}
				/* actually spawn the unit */
				if(locationCount > 0) { //saloon etc. found
					/* pick a random free location of the required kind */
					int locationNr = Util.random(locationCount);
					for(int i = 0, n = gom.gameObjectsSpawnLocation.size() ; i < n; i++) {
					    gosl = gom.gameObjectsSpawnLocation.elementAt(i);
						if(gosl.unit == locationRequired || gosl.unit == locationRequiredAlternative) {
							if(!gosl.spawningMode) {
								locationNr--;
								if(locationNr < 0) {break;}
							}
						}
					}
					/* activate spawn there! */
					gosl.initSpawn(placeUnit);
					// Counts change when the spawn is scheduled. A later collision retry does not
					// undo them.
					units[placeUnit]--;
					unitsSpawned[placeUnit]++;
				}
			}
			spawnPoolTimer = spawnPoolTimerMax;
		}
		
		/* chests */
		if(chestSpawnTimer < 0) {
			// Column 7 caps how many chests exist at once. Levels from FIRST_LEVEL_FOR_NEW_CRATES
			// offer 7 reward types instead of 4.
			if(remainingChestsToSpawn > 0 && gom.gameObjectsChests.size() < GameDesignData.gameDesignData[LevelPack.getLevel(false)-1][7]) {
				int rewardCount;
				if (LevelPack.getLevel(false) >= FIRST_LEVEL_FOR_NEW_CRATES) {
					rewardCount = 7;
				} else {
					rewardCount = 4;
				}
				
				int type = Util.random(rewardCount)+1;
				int ran1 = 0;
				int ran2 = 0;
				/* no health chest while lives are nearly full */
				while(type == 1 && GunsAndGloryThread.lives > GunsAndGloryThread.maxLives-5) {
					ran1 = 2;
					ran2 = rewardCount;
					type = Util.random(ran1, ran2);
				}
				int x,y;
				boolean fieldIsBlocked;
				// Redraws until the tile is walkable, has no street, is not tile 78, and holds no
				// object.
				do{
					 x = Util.random(gom.bm.width - 2)+1;
					 y = Util.random(gom.bm.height - 3)+2;
					 
					 //test for stuff in between
					fieldIsBlocked = gom.fieldIsBlocked(x,y);
				} while(
					!GunsAndGloryThread.bgm.isFreeToWalk(x,y) || GunsAndGloryThread.bgm.getStreet(x,y) != 0	//street in the way
					|| GunsAndGloryThread.bm.get(x,y) == 78		//circle section in the way
					|| fieldIsBlocked
				);
				
				// Centres the chest in the chosen tile.
				GameObjectCollectable goc = new GameObjectCollectable(x * 7680 + 3840, y * 7680 + 3840, 7680, type, GunsAndGloryThread.cmUnits);
				gom.addNewGameObject(goc);
				
				remainingChestsToSpawn--;
				
			}
			chestSpawnTimer = chestSpawnTimerMax;
		}
		for(int e = 0; e < gom.gameObjectsChests.size(); e++) {
			GameObjectCollectable goc = gom.gameObjectsChests.elementAt(e);
			goc.update();
			if(goc.remove) {
				gom.gameObjectsDraworder.removeElement(goc);
				gom.gameObjectsChests.removeElement(goc);
				gom.gameObjects.remove(goc);
			}
		}
		
		
		
	}
	
}
