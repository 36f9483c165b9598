package com.drateno.gunsandglory.datastorage;

import java.util.Hashtable;

/* design tables: levels, enemies, units and unit unlocks */
public class GameDesignData {
	public static int[][] gameDesignData = new int[60][12];
	public static int[][] enemyDesignData = new int[9][8];
	public static Hashtable<Integer, int[][]> unitData = new Hashtable<Integer, int[][]>();
	public static Hashtable<Integer, int[]> unlockUnitData = new Hashtable<Integer, int[]>();
}
