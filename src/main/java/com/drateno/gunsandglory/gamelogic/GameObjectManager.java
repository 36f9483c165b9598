/*
 * Builds and holds the world's game objects by scanning the tile map once at construction and
 * turning tile codes into units, decorations, spawn locations, trains and steamers. It then pairs
 * dynamite triggers with boxes and gamblers with casinos. Each new object registers itself through
 * its own addToObjectManager, and the typed vectors below are what fieldIsBlocked checks tile
 * occupancy against. A draw-order vector is kept sorted by a depth key through insertDrawOrder and
 * correctDrawOrder, and update advances or removes objects each frame. Train tiles in the map are
 * overwritten as they are read, so the ongoing scan does not build them twice.
 */
package com.drateno.gunsandglory.gamelogic;

import com.drateno.gunsandglory.datastorage.BasicMap;
import com.drateno.gunsandglory.units.DynamiteBox;
import com.drateno.gunsandglory.units.DynamiteTrigger;
import com.drateno.gunsandglory.units.Gambler;
import com.drateno.gunsandglory.units.GameObjectUnit;

import java.util.ArrayList;
import java.util.Vector;

public class GameObjectManager {
	EnemyDirector ed;

	public Vector<GameObjectDecoration> gameObjectsStatic = new Vector<GameObjectDecoration>();
	public Vector<GameObjectUnit> gameObjectsUnit = new Vector<GameObjectUnit>();
	public Vector<GameObjectEnemy> gameObjectsEnemy = new Vector<GameObjectEnemy>();
	public Vector<GameObjectSpawnLocation> gameObjectsSpawnLocation = new Vector<GameObjectSpawnLocation>();
	public Vector<GameObjectShot> gameObjectsShot = new Vector<GameObjectShot>();
	public Vector<GameObjectCollectable> gameObjectsChests = new Vector<GameObjectCollectable>();
	public Vector<GameObjectWagonParts> gameObjectsWagonParts = new Vector<GameObjectWagonParts>();
	/**
	 * Kept in ascending order of getValueByObject. Only insertDrawOrder and correctDrawOrder
	 * reorder it.
	 */
	public Vector<GameObject> gameObjectsDraworder = new Vector<GameObject>();

	/**
	 * The list that update walks each frame.
	 */
	public ArrayList<GameObject> gameObjects = new ArrayList<GameObject>();
	
	/**
	 * Filled with casino spawn locations (type 4) during the map scan. Gamblers choose from it
	 * once the scan ends.
	 */
	public  ArrayList<GameObjectSpawnLocation> gameObjectsUnassignedCasinos = new ArrayList<GameObjectSpawnLocation>();
	
	BasicMap bm;
	CollisionManager cmUnits;

	/**
	 * unitGroupCounter is the group id given to each created unit. A single unit gets its own id,
	 * while every piece of one train or steamer shares one.
	 */
	public int enemyGroupCounter, unitGroupCounter;
	/**
	 * When true, the scan skips units, trains and steamers. Decorations, spawn locations and
	 * casinos are still built.
	 */
	public boolean fromLoadGame;
	
	public GameObjectManager(BasicMap bm, CollisionManager cmUnits, boolean fromLoadGame) {
		this.bm = bm;
		this.cmUnits = cmUnits;
		this.fromLoadGame = fromLoadGame;
		// Runs last because the scan reads bm, cmUnits and fromLoadGame.
		createGameObjectsFromBasicMap();
	}
	
	public void addNewGameObject(GameObject go)
	{
		// Which collections the object joins is decided by the object, not here.
		go.addToObjectManager(this);
	}

	public void createGameObjectsFromBasicMap() {
		ArrayList<DynamiteBox> boxes = new ArrayList<DynamiteBox>();
		ArrayList<DynamiteTrigger> trigger = new ArrayList<DynamiteTrigger>();
		ArrayList<Gambler> gamblers = new ArrayList<Gambler>();
		
		for (int y = 0; y < bm.height; y++) {
			for (int x = 0; x < bm.width; x++) {
				short input = bm.get(x, y);
				// Tile size 30 scaled by 256, plus half a tile to reach the tile's middle. For
				// example, x = 2 gives 2*7680 + 3840 = 19200.
				int xpixel = x * 256 * 30 + 256 * 15;
				int ypixel = y * 256 * 30 + 256 * 15;

				// Codes not listed fall to default and create nothing.
				switch (input) {
				// Unit type is input - 95, so 96..101 give 1..6, 130 gives 35 and 131 gives 36,
				// all with activity 4. Codes 104..109, 138 and 139 produce the same types with
				// activity 5.
				case 96:
				case 97:
				case 98:
				case 99:
				case 100:
				case 101:
				case 130:
				case 131:
					GameObjectUnit go;
					// unitGroupCounter advances only when create returns a unit.
					if (!fromLoadGame)
					{
						go = GameObjectUnit.create(xpixel, ypixel, 30 * 256, input - 95,	unitGroupCounter, 0, cmUnits);
						if (go != null)
						{
							go.setUnitActivity(4);
							addNewGameObject(go);
							unitGroupCounter++;
						}
					}
						break;
				case 102:
					if (!fromLoadGame)
					{
						go = GameObjectUnit.create(xpixel, ypixel, 30 * 256, 7, unitGroupCounter, 0, cmUnits);
						if (go != null)
						{
							go.setUnitActivity(5);
							addNewGameObject(go);
							unitGroupCounter++;
							// The cast needs type 7 to come back as a DynamiteTrigger. The trigger
							// is kept for pairing after the scan.
							trigger.add((DynamiteTrigger)go);
						}
					}
					break;

				case 104:
				case 105:
				case 106:
				case 107:
				case 108:
				case 109:
				case 138:
				case 139:

					if (!fromLoadGame)
					{
						go = GameObjectUnit.create(xpixel, ypixel, 30 * 256, input - 103, unitGroupCounter, 0, cmUnits);
						if (go != null)
						{
							go.setUnitActivity(5);
							addNewGameObject(go);
							unitGroupCounter++;
						}
					}
					break;

				case 110:
						if (!fromLoadGame)
							{
								// Unlike the other units, this one is created with size 0.
								go = GameObjectUnit.create(xpixel, ypixel, 0, 8, unitGroupCounter, 0, cmUnits);
								if (go != null)
								{
									go.setUnitActivity(5);
									addNewGameObject(go);
									unitGroupCounter++;
								    boxes.add((DynamiteBox)go);
								}
						}

				break;

				case 112:
				case 113:
				case 114:


					// 112, 113 and 114 become spawn types 1, 2 and 3.
					GameObjectSpawnLocation gos = new GameObjectSpawnLocation(xpixel, ypixel, 30 * 256, input - 111, cmUnits, this);
					addNewGameObject(gos);
					break;

				case 68:
				case 69:
				case 70:
				case 71:
				case 72:
				case 73:
				case 74:
				case 75:
				case 76:
				case 77:
				case 115:
				case 118:
				case 119:

					// Decoration type is input - 67, so 68..77 give 1..10, 115 gives 48, 118 gives
					// 51 and 119 gives 52. Types 10 and 12 get larger footprints in
					// fieldIsBlocked.
					addNewGameObject(new GameObjectDecoration(xpixel, ypixel, 30 * 256, input - 67, cmUnits));
					break;
				case 79:
					addNewGameObject(new GameObjectDecoration(xpixel, ypixel, 30 * 256, input - 64, cmUnits));
					break;
				case 86:
				case 87:
					addNewGameObject(new GameObjectDecoration(xpixel, ypixel, 30 * 256, input - 70, cmUnits));
					break;
				case 83:
				case 84:
				case 85:
				case 91:
				case 92:
				case 93:
					// Every train code calls createTrainFromMap, but only 83, 92 and 93 start a
					// train. Cells a train has already read were overwritten, so they no longer
					// reach this case.
					if (!fromLoadGame)
						createTrainFromMap(x, y, input);
					break;
				case 120:
				case 121:
				case 122:
				case 123:
					// Only 120 builds a steamer. Calls for 121 to 123 create nothing, and steamer
					// cells are not overwritten.
					if (!fromLoadGame)
						createSteamerFromMap(x, y, input);
					break;
				case 150:
					// The casino exists only when unit type 9 is unlocked. It is also queued for
					// gambler pairing.
					if (GameObjectUnit.isUnlocked(9))
					{
						gos = new GameObjectSpawnLocation(xpixel, ypixel, 30 * 256, 4, cmUnits, this);
						addNewGameObject(gos);
						gameObjectsUnassignedCasinos.add(gos);
					}
					break;
				case 132:
					if (!fromLoadGame)
							{
								go = GameObjectUnit.create(xpixel, ypixel, 30 * 256, 9, unitGroupCounter, 0, cmUnits);
								if (go != null)
								{
									go.setUnitActivity(5);
									addNewGameObject(go);
									unitGroupCounter++;
								    gamblers.add((Gambler)go);
								}
						}
					break;
				case 94:
				case 95:

					addNewGameObject(new GameObjectDecoration(xpixel, ypixel, 30 * 256, input - 76, cmUnits));
					break;

				case 116:
				case 117:
					addNewGameObject(new GameObjectDecoration(xpixel, ypixel, 30 * 256, input - 104, cmUnits));
					break;

				case 126:
					addNewGameObject(new GameObjectDecoration(xpixel, ypixel, 30 * 256, input - 106, cmUnits));
					break;

				default:
					break;
				}

			}
		}
		// Pairing waits until the whole map is read, so every box and casino is known.
		if (trigger.size() > 0)
		{
			// Counts must match exactly. Each trigger is handed the full box list.
			if (!(trigger.size() == boxes.size())) throw new IllegalStateException("Number of dynamite boxes and triggers does not match");
			for (DynamiteTrigger tr: trigger)
			{
				tr.selectDynamiteBox(boxes);
			}
		}
		
		if (gamblers.size() > 0)
		{
			// This compares against the casinos registered during this scan only.
			if (!(gamblers.size() == gameObjectsUnassignedCasinos.size())) throw new IllegalStateException("Number of gamblers and casinos does not match");
			for (Gambler ga: gamblers)
			{
				ga.selectCasino(gameObjectsUnassignedCasinos);
			}
		}

	}

	/**
	 * Reads a steamer rightwards from its starting tile. All its pieces share one group id.
	 */
	public void createSteamerFromMap(int x, int y, int starter) {
		boolean endOfBoat = false;
		GameObjectUnit go;
		int addToGfx = 0;

		// the boat is read from left to right until its last tile
		if (starter == 120) {
			// The loop stops only after a 123 piece is created or at the map edge. Unknown codes
			// are stepped over.
			while (!endOfBoat) {

				int input = bm.get(x, y);
				int xpixel = x * 256 * 30 + 256 * 15;
				int ypixel = y * 256 * 30 + 256 * 15;

				switch (input) {

				case 120:
					// Each 120 tile gives two units, one tile apart. The first gives types 30 and
					// 31, and addToGfx rises once per 120 tile.
					go = GameObjectUnit.create(xpixel, ypixel, 30 * 256, addToGfx + 30, unitGroupCounter, 0, cmUnits);
					if (go != null)
					{

						go.setUnitActivity(5);
						addNewGameObject(go);
						addToGfx++;
						// add second
						GameObjectUnit go2 = GameObjectUnit.create(xpixel + (30 * 256), ypixel, 30 * 256, addToGfx + 30, unitGroupCounter, 0, cmUnits);
						if (go2 != null) {
							go2.setUnitActivity(5);
							addNewGameObject(go2);
						}
						endOfBoat = false;
					}

					break;
				case 121:
					// Both 121 and 122 give type 32. They differ only in activity (4 versus 5).
					go = GameObjectUnit.create(xpixel, ypixel, 30 * 256, 32, unitGroupCounter, 0, cmUnits);
					if (go != null)
					{
						go.setUnitActivity(4);
						addNewGameObject(go);
						endOfBoat = false;
					}
					break;
				case 122:
					go = GameObjectUnit.create(xpixel, ypixel, 30 * 256, 32, unitGroupCounter, 0, cmUnits);
					if (go != null)
					{
						go.setUnitActivity(5);
						addNewGameObject(go);
						endOfBoat = false;
					}
					break;
				case 123:
					go = GameObjectUnit.create(xpixel, ypixel, 30 * 256, 33, unitGroupCounter, 0, cmUnits);
					if (go != null)
					{
						go.setUnitActivity(5);
						addNewGameObject(go);
						endOfBoat = true;
					}
					break;

				default:
					break;

				}
				x++;
				if (x >= bm.width) {
					endOfBoat = true;
				}
			}
			unitGroupCounter++;
		}
	}

	/**
	 * Builds a horizontal train from 83 or a vertical one from 92 or 93, marking its cells as used
	 * in the map.
	 */
	public void createTrainFromMap(int x, int y, int starter) {
		GameObjectUnit go;
		int addToGfx = 0;
		boolean endOfTrain = false;

		// horizontal train
		if (starter == 83) {
			while (!endOfTrain) {

				int input = bm.get(x, y);
				int xpixel = x * 256 * 30 + 256 * 15;
				int ypixel = y * 256 * 30 + 256 * 15;
				// Assume the train ends unless this cell yields a created piece.
				endOfTrain = true;

				switch (input) {

				case 83:
					// Successive 83 tiles give types 10, 11 and so on. 84 and 85 give type 12.
					go = GameObjectUnit.create(xpixel, ypixel, 30 * 256, addToGfx + 10, unitGroupCounter, 0, cmUnits);
					if (go != null)
					{

						go.setUnitActivity(5);
						addNewGameObject(go);
						addToGfx++;
						endOfTrain = false;

					}

					break;
				case 84:
					go = GameObjectUnit.create(xpixel, ypixel, 30 * 256, 12, unitGroupCounter, 0, cmUnits);
					if (go != null)
					{
						go.setUnitActivity(4);
						addNewGameObject(go);
						endOfTrain = false;
					}
					break;
				case 85:
					go = GameObjectUnit.create(xpixel, ypixel, 30 * 256, 12, unitGroupCounter, 0, cmUnits);
					if (go != null)
					{
						go.setUnitActivity(5);
						addNewGameObject(go);
						endOfTrain = false;
					}
					break;

				default:
					break;

				}
				// Every visited cell becomes 82, including the one that ends the train, so the
				// outer scan skips them.
				bm.mapData[x][y] = 82;
				x++;
				if (x >= bm.width) {
					endOfTrain = true;
				}
			}
		}
		// another train
		if (starter == 92 || starter == 93) {
			while (!endOfTrain) {

				int input = bm.get(x, y);
				int xpixel = x * 256 * 30 + 256 * 15;
				int ypixel = y * 256 * 30 + 256 * 15;
				endOfTrain = true;

				switch (input) {

				case 91:
					go = GameObjectUnit.create(xpixel, ypixel, 30 * 256, addToGfx + 20, unitGroupCounter, 0, cmUnits);
					if (go != null)
					{

						go.setUnitActivity(5);
						addNewGameObject(go);
						addToGfx++;
						endOfTrain = false;

					}

					break;
				case 92:
					go = GameObjectUnit.create(xpixel, ypixel, 30 * 256, 22, unitGroupCounter, 0, cmUnits);
					if (go != null)
					{
						go.setUnitActivity(4);
						addNewGameObject(go);
						endOfTrain = false;
					}
					break;
				case 93:
					go = GameObjectUnit.create(xpixel, ypixel, 30 * 256, 22, unitGroupCounter, 0, cmUnits);
					if (go != null)
					{
						go.setUnitActivity(5);
						addNewGameObject(go);
						endOfTrain = false;
					}
					break;

				default:
					break;

				}
				// Visited cells become 90 as the read moves down a column.
				bm.mapData[x][y] = 90;
				y++;
				if (y >= bm.height) {
					endOfTrain = true;
				}
			}
		}

		// Runs on every call, even for starters that build nothing, such as 84 or 91.
		unitGroupCounter++;
	}

	/**
	 * x and y are compared with each object's fullX and fullY. The result is true as soon as any
	 * footprint covers the cell.
	 */
	public boolean fieldIsBlocked(int x, int y) {
		boolean blocked = false;

		int e;

		for (e = 0; e < gameObjectsStatic.size(); e++) {
			int offsetXMin = 0, offsetXMax = 0, offsetYMin = 0, offsetYMax = 0;
			GameObjectDecoration god = gameObjectsStatic.elementAt(e);

			// Decoration 12 covers three cells in a row, and decoration 10 also covers the cell
			// above it.
			if (god.unit == 12) {

				offsetXMin = -1;
				offsetXMax = 1;

			}
			if (god.unit == 10) {
				offsetYMin = -1;
			}

			if (x >= god.fullX + offsetXMin && x <= god.fullX + offsetXMax && y >= god.fullY + offsetYMin && y <= god.fullY + offsetYMax) {
				blocked = true;
				// Setting e to the size ends the loop early. The later loops do the same.
				e = gameObjectsStatic.size();
			}
		}

		for (e = 0; e < gameObjectsSpawnLocation.size(); e++) {
			int offsetXMin = 0, offsetXMax = 0, offsetYMin = 0, offsetYMax = 0;
			GameObjectSpawnLocation gos = gameObjectsSpawnLocation.elementAt(e);

			// Types 1, 2 and 4 cover three columns by two rows. For example, fullX = 5 and fullY =
			// 5 blocks x 4..6 and y 4..5. Type 3 covers x-1..x in one row.
			switch (gos.unit) {
			default:
				break;
			case 1:
				offsetXMin = -1;
				offsetXMax = 1;
				offsetYMin = -1;

				break;

			case 2:
				offsetXMin = -1;
				offsetXMax = 1;
				offsetYMin = -1;

				break;

			case 3:
				offsetXMin = -1;
				break;

			case 4:
				offsetXMin = -1;
				offsetXMax = 1;
				offsetYMin = -1;
				break;

			}

			if (x >= gos.fullX + offsetXMin && x <= gos.fullX + offsetXMax && y >= gos.fullY + offsetYMin && y <= gos.fullY + offsetYMax) {
				blocked = true;
				e = gameObjectsSpawnLocation.size();
			}

		}

		for (e = 0; e < gameObjectsUnit.size(); e++) {
			GameObjectUnit gou = gameObjectsUnit.elementAt(e);
			// Units and chests block only their own cell.
			if (gou.fullX == x && gou.fullY == y) {
				blocked = true;
				e = gameObjectsUnit.size();
			}
		}

		for (e = 0; e < gameObjectsChests.size(); e++) {
			GameObjectCollectable goc = gameObjectsChests.elementAt(e);
			if (goc.fullX == x && goc.fullY == y) {
				blocked = true;
				e = gameObjectsChests.size();
			}
		}

		return blocked;
	}

	public int getValueByObject(GameObject go) {
		// Depth key. For example, fineY 1000, drawingOffsetY 20 and fineZ 2 give 1220.
		int value = go.fineY + go.drawingOffsetY + go.fineZ * 100;
		return value;

	}

	public void insertDrawOrder(GameObject go) {
		int value = getValueByObject(go);
		int select = 0;
		// Finds the first entry whose key is not below go's key. go is placed before it, so ties
		// put the newer object first. An empty list gives index 0.
		for (int e = 0; e < gameObjectsDraworder.size(); e++) {
			GameObject cmp = gameObjectsDraworder.elementAt(e);
			int valueCompare = getValueByObject(cmp);

			if (valueCompare < value) {
				select = e + 1;
			} else {
				select = e;
				e = gameObjectsDraworder.size();
			}

		}

		gameObjectsDraworder.insertElementAt(go, select);
		// Later entries shift by one, but their lastDrawOrder is left unchanged. That is why
		// correctDrawOrder treats it only as a starting hint.
		go.lastDrawOrder = select;
	}

	/**
	 * Moves go to restore order after its key changes. Use up when the key dropped. go must
	 * already be in gameObjectsDraworder, or the search never ends.
	 */
	public void correctDrawOrder(GameObject go, boolean up) {

		int i, e;
		int mxCheck = -1;

		int y = go.lastDrawOrder;
		// Clamp the hint into range before using it as a search start.
		if (y < 0) {
			y = 0;
		}
		if (y > gameObjectsDraworder.size() - 1) {
			y = gameObjectsDraworder.size() - 1;
		}

		// try to find the object as close as possible
		GameObject cmp = gameObjectsDraworder.elementAt(y);
		if (cmp == go) {
			mxCheck = y;
		}
		if (mxCheck == -1) {

			i = 0;
			// Checks y+i and y-i for i = 0, 1, 2 and so on, so nearby positions are found quickly.
			while (mxCheck == -1) {

				if (y + i < gameObjectsDraworder.size()) {
					GameObject cmp1 = gameObjectsDraworder.elementAt(y + i);
					if (cmp1 == go) {
						mxCheck = y + i;
					}
				}

				if (y - i >= 0) {
					GameObject cmp1 = gameObjectsDraworder.elementAt(y - i);
					if (cmp1 == go) {
						mxCheck = y - i;
					}
				}
				i++;
			}

		}

		int value = getValueByObject(go);
		if (up) {

			// An object already at index 0 cannot move further forward.
			if (mxCheck > 0) {
				// move towards the front of the list while the previous object sorts after it

				e = mxCheck;
				go.lastDrawOrder = e;

				while (e > 0) {

					GameObject cmp1 = gameObjectsDraworder.elementAt(e - 1);
					i = getValueByObject(cmp1);
					// The comparison is strict, so equal keys never swap. Both objects'
					// lastDrawOrder follow each swap.
					if (value < i) {
						gameObjectsDraworder.setElementAt(cmp1, e);
						cmp1.lastDrawOrder++;
						gameObjectsDraworder.setElementAt(go, e - 1);
						go.lastDrawOrder--;
						e--;
					} else {
						e = 0;// end
					}

				}

			}
		} else {
			// The last element cannot move further back.
			if (mxCheck < gameObjectsDraworder.size() - 1) {
				e = mxCheck;
				go.lastDrawOrder = e;

				while (e < gameObjectsDraworder.size() - 1) {

					GameObject cmp1 = gameObjectsDraworder.elementAt(e + 1);
					i = getValueByObject(cmp1);
					if (value > i) {
						gameObjectsDraworder.setElementAt(cmp1, e);
						cmp1.lastDrawOrder--;
						gameObjectsDraworder.setElementAt(go, e + 1);
						go.lastDrawOrder++;
						e++;
					} else {
						e = gameObjectsDraworder.size() - 1;// end
					}

				}

			}

		}

	}

	public void update(float dt) {
		// iterate in reverse so disposed objects can be removed during the loop
		for (int i = gameObjects.size(); --i >= 0;) {
			GameObject go = gameObjects.get(i);

			if (go.isDisposed()) {
				go.removeFromObjectManager(this);
			} else {
				go.update(dt);
			}
		}
	}
}
