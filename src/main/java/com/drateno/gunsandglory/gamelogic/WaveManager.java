package com.drateno.gunsandglory.gamelogic;

import java.util.Vector;

/* keeps the waves of a level, counts them down and spawns their enemies */
public class WaveManager {
	public static int[] translationTableGroupToUnit = {1, 3, 4, 5, 6, 7, 9};
	public static int[] translationTableUnitToGroup = {0, 0, 0, 1, 2, 3, 4, 5, 0, 6};
	public static boolean mBrandNewWave;

	public Vector<Wave> waveList = new Vector<Wave>();
	public int waveListCounter;
	public boolean waveEmpty;
	public boolean[] enemyUnitsAvailable = new boolean[7];

	private EnemyDirector ed;
	private int maxWaves;

	public WaveManager(int maxWaves, EnemyDirector ed) {
		this.maxWaves = maxWaves;
		this.ed = ed;
	}

	public void initNewWaves() {
		waveList.clear();
		waveListCounter = 0;
		enemyUnitsAvailable = new boolean[7];
		waveEmpty = false;
	}

	public void newWave(int textResId, int portraitResId, int delay, int hp, int speed) {
		waveList.add(new Wave(textResId, portraitResId, delay, hp, speed));
		waveListCounter++;
	}

	public void addToWave(int spawnId, int interval, int... counts) {
	}

	public void updateWave() {
	}

	public boolean nextWave(int difficulty) {
		return false;
	}

	public void accelerateDelay() {
	}

	public int getWaveCountdown() {
		return 0;
	}

	public int getCurrentHPMultiplier(int wave) {
		return waveList.elementAt(wave).hpMultiplier;
	}

	public int getCurrentSpeedMultiplier(int wave) {
		return waveList.elementAt(wave).speedMultiplier;
	}

	public boolean isEnemyAvailable(int group) {
		return enemyUnitsAvailable[group];
	}
}
