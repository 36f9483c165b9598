package com.drateno.gunsandglory.gamelogic;

import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;

import java.util.Vector;

/* keeps the waves of a level, counts them down and spawns their enemies; the wave index is GunsAndGloryThread.wave */
public class WaveManager {
	/* enemy group (row of the final stats) -> enemy type, and back */
	public static int[] translationTableGroupToUnit = { 1, 3, 4, 5, 6, 7, 9 };
	public static int[] translationTableUnitToGroup = { 0, 0, 0, 1, 2, 3, 4, 5, 0, 6 };

	/* the counts of a wave's spawn point: groups of 1..4 settlers, rider, covered wagon, stagecoach, gold, boss, doc */
	private static final int[] COUNT_UNIT = { 1, 1, 1, 1, 3, 4, 5, 6, 7, 9 };
	private static final int[] COUNT_AMOUNT = { 1, 2, 3, 4, 1, 1, 1, 1, 1, 1 };
	private static final int[] COUNT_GROUP = { 0, 0, 0, 0, 1, 2, 3, 4, 5, 6 };

	/* set when a new wave begins; the Playfield slides the countdown in and resets it */
	public static boolean mBrandNewWave;

	public Vector<Wave> waveList = new Vector<Wave>();
	public int waveListCounter;
	public boolean waveEmpty;
	public boolean[] enemyUnitsAvailable = new boolean[7];

	private EnemyDirector ed;
	private int maxWaves;

	/* the wave the countdown and spawn timers belong to, its remaining delay and the seconds last shown */
	private int startedWave = -1;
	private int countdown;
	private int shownSeconds;

	public WaveManager(int maxWaves, EnemyDirector ed) {
		this.maxWaves = maxWaves;
		this.ed = ed;
	}

	public void initNewWaves() {
		waveList.clear();
		waveListCounter = 0;
		enemyUnitsAvailable = new boolean[7];
		waveEmpty = false;
		startedWave = -1;
	}

	public void newWave(int textResId, int portraitResId, int delay, int hp, int speed) {
		if (waveListCounter < maxWaves) {
			waveList.add(new Wave(textResId, portraitResId, delay, hp, speed));
			waveListCounter++;
		}
	}

	/* what a spawn point of the last wave sends, every interval ms: groups of 1..4 settlers, riders, wagons, stagecoaches, gold */
	public void addToWave(int spawnId, int interval, int c0, int c1, int c2, int c3, int c4, int c5, int c6, int c7) {
		addToWave(spawnId, interval, new int[] { c0, c1, c2, c3, c4, c5, c6, c7 });
	}

	/* the same with bosses */
	public void addToWave(int spawnId, int interval, int c0, int c1, int c2, int c3, int c4, int c5, int c6, int c7, int c8) {
		addToWave(spawnId, interval, new int[] { c0, c1, c2, c3, c4, c5, c6, c7, c8 });
	}

	/* the same with bosses and docs */
	public void addToWave(int spawnId, int interval, int c0, int c1, int c2, int c3, int c4, int c5, int c6, int c7, int c8, int c9) {
		addToWave(spawnId, interval, new int[] { c0, c1, c2, c3, c4, c5, c6, c7, c8, c9 });
	}

	private void addToWave(int spawnId, int interval, int[] counts) {
		Wave w = waveList.lastElement();
		w.waveSpawnPool[spawnId][0] = spawnId;
		w.waveSpawnPool[spawnId][1] = interval;
		for (int k = 0; k < counts.length; k++) {
			w.waveSpawnPool[spawnId][2 + k] = counts[k];
			if (counts[k] > 0) {
				enemyUnitsAvailable[COUNT_GROUP[k]] = true;
			}
		}
		w.waveSpawnActive[spawnId] = true;
	}

	private Wave startWave() {
		Wave w = waveList.elementAt(GunsAndGloryThread.wave);
		if (startedWave != GunsAndGloryThread.wave) {
			startedWave = GunsAndGloryThread.wave;
			countdown = w.delay;
			shownSeconds = -1;
			w.spawnTimer = new int[7];
			mBrandNewWave = true;
		}
		return w;
	}

	/* per frame: counts the delay down, then sends each active spawn point's enemies one by one */
	public void updateWave() {
		Wave w = startWave();
		if (countdown > 0) {
			countdown -= GunsAndGloryThread.dt;
			showCountdown((countdown + 999) / 1000);
			return;
		}
		if (shownSeconds > 0) {
			showCountdown(0);
		}
		boolean active = false;
		for (int id = 0; id < 7; id++) {
			if (!w.waveSpawnActive[id]) {
				continue;
			}
			int[] pool = w.waveSpawnPool[id];
			int k = 0;
			while (k < 10 && pool[2 + k] == 0) {
				k++;
			}
			if (k == 10) {
				w.waveSpawnActive[id] = false;
				continue;
			}
			active = true;
			w.spawnTimer[id] -= GunsAndGloryThread.dt;
			if (w.spawnTimer[id] <= 0
					&& ed.addEnemyAtSpawnPoint(id, COUNT_UNIT[k], COUNT_AMOUNT[k], getCurrentHPMultiplier(GunsAndGloryThread.wave))) {
				pool[2 + k]--;
				w.spawnTimer[id] = pool[1];
			}
		}
		if (!active) {
			waveEmpty = true;
		}
	}

	private void showCountdown(final int seconds) {
		if (seconds != shownSeconds && Playfield.instance != null) {
			shownSeconds = seconds;
			Playfield.instance.post(new Runnable() {
				@Override
				public void run() {
					Playfield.instance.setWaveCountDown(seconds);
				}
			});
		}
	}

	/* moves on to the next wave; false when the level has none left (the wave index then stays on the last one) */
	public boolean nextWave(int difficulty) {
		if (GunsAndGloryThread.wave + 1 >= waveListCounter) {
			return false;
		}
		GunsAndGloryThread.wave++;
		waveEmpty = false;
		startWave();
		return true;
	}

	/* starts the waiting wave at once */
	public void accelerateDelay() {
		startWave();
		countdown = 0;
	}

	public int getWaveCountdown() {
		return startedWave == GunsAndGloryThread.wave ? countdown : waveList.elementAt(GunsAndGloryThread.wave).delay;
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
