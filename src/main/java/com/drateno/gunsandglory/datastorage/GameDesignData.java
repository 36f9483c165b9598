package com.drateno.gunsandglory.datastorage;

import com.drateno.gunsandglory.R;

import java.util.Hashtable;

/* design tables: levels, enemies, units and unit unlocks */
public class GameDesignData {

	/*
	 * per level (index level-1): start cash, lives, chests to spawn, chest interval (ms), max upgrade level,
	 * unused, lowest enemy type for an "Awesome" message, chests on the map at once,
	 * enemy hp % easy / medium / hard, gambler cooldown (ms)
	 */
	public static int[][] gameDesignData = new int[60][];

	/*
	 * per enemy type 1..9 (settler, settler woman, rider, covered wagon, stagecoach, gold transport, boss,
	 * horse, doc): speed, hp, cash, % damage taken from light / fire / heavy / poison, turning time (ms)
	 */
	public static int[][] enemyDesignData = {
		{ 400, 10, 5, 100, 100, 100, 100, 0 },
		{ 400, 10, 5, 100, 100, 100, 100, 0 },
		{ 800, 20, 10, 100, 80, 60, 100, 200 },
		{ 400, 30, 25, 50, 120, 100, 60, 200 },
		{ 400, 40, 30, 60, 100, 100, 40, 200 },
		{ 400, 60, 50, 30, 60, 120, 20, 200 },
		{ 350, 120, 100, 80, 80, 80, 80, 0 },
		{ 400, 20, 5, 100, 100, 100, 100, 200 },
		{ 400, 15, 10, 100, 100, 60, 0, 0 },
	};

	/*
	 * per unit type, one row per upgrade level: walk speed, hire cost / upgrade price, damage type, damage,
	 * range, area range, burn damage, burn time, cooldown (ms), bullet time (ms), extra cooldown after a special
	 * reload, shots per special reload, damage style, stun time, poison time, poison damage
	 */
	public static Hashtable<Integer, int[][]> unitData = new Hashtable<Integer, int[][]>();

	/* per unit type that is not always there: first level, level that unlocks it, unlock text, portrait */
	public static Hashtable<Integer, int[]> unlockUnitData = new Hashtable<Integer, int[]>();

	static {
		for (int level = 1; level <= 60; level++) {
			int inPack = (level - 1) % 10;
			gameDesignData[level - 1] = new int[] { 150 + 20 * inPack, 20, 3 + level / 10, 20000, Math.min(3, 1 + (level - 1) / 10),
					0, 4, 2, 80 + 5 * inPack, 100 + 5 * inPack, 130 + 5 * inPack, 30000 };
		}

		unit(1, 1500, 100, 0, 30, 19200, 0, 0, 0, 800, 200, 0, 1, 0, 0, 0, 0);
		unit(2, 1500, 150, 2, 40, 23040, 11520, 0, 0, 1500, 600, 0, 1, 3, 0, 0, 0);
		unit(3, 1000, 250, 2, 80, 30720, 7680, 0, 0, 2500, 600, 0, 1, 4, 500, 0, 0);
		unit(4, 1800, 200, 1, 25, 23040, 0, 5, 2000, 1000, 400, 0, 1, 2, 0, 0, 0);
		unit(5, 1500, 300, 0, 90, 46080, 0, 0, 0, 2000, 200, 0, 1, 0, 0, 0, 0);
		unit(6, 1200, 250, 0, 50, 15360, 3840, 0, 0, 1500, 200, 0, 1, 0, 0, 0, 0);
		unit(35, 1500, 350, 1, 60, 23040, 7680, 10, 3000, 2500, 600, 0, 1, 6, 0, 0, 0);
		unit(36, 1500, 300, 3, 10, 23040, 7680, 0, 0, 2000, 500, 0, 1, 5, 0, 4000, 10);
		unitData.put(7, new int[][] { { 0, 0, 2, 0, 7680, 0, 0, 0, 20000, 10, 0, 1, 3, 0, 0, 0 } });
		unitData.put(8, new int[][] { { 0, 0, 2, 150, 15360, 15360, 0, 0, 20000, 10, 0, 1, 3, 0, 0, 0 } });
		unitData.put(9, new int[][] { { 0, 50, 0, 0, 7680, 0, 0, 0, 30000, 10, 0, 1, 0, 0, 0, 0 } });
		for (int part : new int[] { 10, 11, 20, 21, 30, 31, 33 }) {
			unit(part, 1500, 200, 0, 0, 7680, 0, 0, 0, 1000, 10, 0, 1, 0, 0, 0, 0);
		}
		unit(12, 1500, 200, 0, 12, 23040, 0, 0, 0, 250, 200, 0, 1, 0, 0, 0, 0);
		unit(22, 1500, 200, 0, 12, 23040, 0, 0, 0, 250, 200, 0, 1, 0, 0, 0, 0);
		unit(32, 1500, 200, 2, 60, 30720, 7680, 0, 0, 2000, 600, 0, 1, 4, 0, 0, 0);

		unlockUnitData.put(6, new int[] { 21, 20, R.string.T_UNLOCK_UNIT_06, R.drawable.oregon_dakota_portrait_geezer });
		unlockUnitData.put(5, new int[] { 31, 30, R.string.T_UNLOCK_UNIT_05, R.drawable.oregon_dakota_portrait_calamity });
		unlockUnitData.put(35, new int[] { 41, 40, R.string.T_UNLOCK_UNIT_35, R.drawable.portrait_pyromaniac });
		unlockUnitData.put(9, new int[] { 43, 42, R.string.T_UNLOCK_UNIT_09, R.drawable.portrait_gambler });
		unlockUnitData.put(36, new int[] { 51, 50, R.string.T_UNLOCK_UNIT_36, R.drawable.portrait_salesman });
	}

	/* a unit with its base row and three upgrades: each upgrade costs the hire cost and hits 30 % harder and 10 % farther */
	private static void unit(int type, int... base) {
		int[][] levels = new int[4][];
		for (int l = 0; l < 4; l++) {
			levels[l] = base.clone();
			levels[l][3] = base[3] * (10 + 3 * l) / 10;
			levels[l][4] = base[4] * (10 + l) / 10;
		}
		unitData.put(type, levels);
	}
}
