package com.drateno.gunsandglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.datastorage.BasicMap;
import com.drateno.gunsandglory.datastorage.GameDesignWaves;
import com.drateno.gunsandglory.gamelogic.CollisionObject;
import com.drateno.gunsandglory.gamelogic.EnemyDirectorField;
import com.drateno.gunsandglory.gamelogic.SpawnPoolManager;
import com.drateno.gunsandglory.gamelogic.Wave;
import com.drateno.gunsandglory.gamelogic.WaveManager;
import com.drateno.gunsandglory.levelpacks.LevelPack;

/**
 * The rules every campaign map must keep, or the game hangs or crashes when the level is built:
 * spawn points on the border, every route reaching an exit inside the map without a loop and past a redirect, the
 * spawn ids of the level's waves present, dynamite triggers and boxes, gamblers and casinos in pairs, a stern after
 * each steamer's bow, free ground for the chests, and every player unit on ground it can walk off.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignMapsTest {

	@Test
	public void everyMapKeepsTheRulesTheGameReliesOn() {
		// Levels 1 to 60 all load, each with its own waves.
		for (int level = 1; level <= 60; level++) {
			BasicMap map = new BasicMap(level);
			BackgroundMap ground = new BackgroundMap(map);
			WaveManager waves = new WaveManager(100, null);
			LevelPack.setLevel(level);
			GameDesignWaves.setWaves(waves, new SpawnPoolManager(null, null), level);
			String at = "level " + level;
			assertTrue(at, map.width >= 3 && map.height >= 4);

			Set<Integer> spawnIds = new HashSet<Integer>();
			// Indexed by tile value, so every value must be below 256.
			int[] count = new int[256];
			boolean chestRoom = false;
			for (int y = 0; y < map.height; y++) {
				for (int x = 0; x < map.width; x++) {
					int v = map.get(x, y);
					count[v]++;
					// Tile values 40 to 46 are spawn points with ids 0 to 6, the indexes of
					// waveSpawnActive.
					if (v >= 40 && v <= 46) {
						spawnIds.add(v - 40);
						// The step into the map from the border; in a corner both are set and the
						// route starts vertically.
						int dx = x == 0 ? 1 : x == map.width - 1 ? -1 : 0;
						int dy = y == 0 ? 1 : y == map.height - 1 ? -1 : 0;
						assertTrue(at + ": spawn off the border at " + x + "," + y, dx != 0 || dy != 0);
						followRoute(map, x, y, dy != 0 ? 0 : dx, dy, new HashSet<Integer>(), false, at);
					}
					if ((v >= 96 && v <= 109 && v != 102 && v != 103) || v == 130 || v == 131 || v == 138 || v == 139) {
						// The box starts 1 unit inside the tile and is 7678 wide, so it stays
						// within the tile's 7680.
						assertTrue(at + ": a unit can't walk at " + x + "," + y,
								ground.isReachable(new CollisionObject(x * 7680 + 1, y * 7680 + 1, 7678, 7678, 0, false)));
					}
					if (v == 120) {
						int stern = x;
						// The stern is searched to the right of the bow on the same row.
						while (stern < map.width && map.get(stern, y) != 123) {
							stern++;
						}
						assertTrue(at + ": steamer without stern", stern < map.width);
					}
					// A chest needs a tile away from the edges (x from 1 to width-2, y from 2 to
					// height-2), free, without a street, and not tile 78.
					chestRoom |= x >= 1 && x <= map.width - 2 && y >= 2 && y <= map.height - 2 && ground.isFreeToWalk(x, y)
							&& ground.getStreet(x, y) == 0 && v != 78;
				}
			}
			for (Wave wave : waves.waveList) {
				for (int id = 0; id < 7; id++) {
					assertTrue(at + ": no spawn point " + id, !wave.waveSpawnActive[id] || spawnIds.contains(id));
				}
			}
			assertEquals(at + ": dynamite triggers and boxes", count[102], count[110]);
			assertEquals(at + ": gamblers and casinos", count[132], count[150]);
			assertTrue(at + ": no room for chests", chestRoom);
		}
	}

	/** walks a route as PriorityMap does: straight on, every option of each redirect, to an exit */
	private void followRoute(BasicMap map, int x, int y, int dx, int dy, Set<Integer> seen, boolean redirected, String at) {
		x += dx;
		y += dy;
		if (x < 0 || y < 0 || x >= map.width || y >= map.height) {
			fail(at + ": a route leaves the map at " + x + "," + y);
		}
		// One key per tile and heading, so only a return the same way is a loop; x=2, y=5, dx=1,
		// dy=0 gives ((261*3)+2)*3+1 = 2356. It assumes heights below 128.
		if (!seen.add(((x * 128 + y) * 3 + dx + 1) * 3 + dy + 1)) {
			fail(at + ": a route loops at " + x + "," + y);
		}
		int v = map.get(x, y);
		// Tile 48 ends a route, which counts only after a redirect.
		if (v == 48) {
			assertTrue(at + ": a route without redirect ends at " + x + "," + y, redirected);
		} else if (v >= 52 && v <= 65) {
			for (int[] d : EnemyDirectorField.directionMapping[v - 52]) {
				// Each option gets its own copy of the seen set, so branches may cross the same
				// tiles and a loop is found per path.
				followRoute(map, x, y, d[0], d[1], new HashSet<Integer>(seen), true, at);
			}
		} else {
			// Straight on shares the set, so going round in a circle is caught.
			followRoute(map, x, y, dx, dy, seen, redirected, at);
		}
	}
}
