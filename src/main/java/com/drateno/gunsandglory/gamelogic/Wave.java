package com.drateno.gunsandglory.gamelogic;

/* one wave of enemies: what each spawn point sends, and the wave's texts and multipliers */
public class Wave {
	public boolean[] waveSpawnActive = new boolean[7];
	public int[][] waveSpawnPool = new int[7][12];
	int textResId;
	int portraitResId;
	int delay;
	int hpMultiplier;
	int speedMultiplier;
	int[] spawnTimer = new int[7];

	public Wave(int textResId, int portraitResId, int delay, int hp, int speed) {
		this.textResId = textResId;
		this.portraitResId = portraitResId;
		this.delay = delay;
		this.hpMultiplier = hp;
		this.speedMultiplier = speed;
	}

	public int getTextResId() {
		return textResId;
	}

	public int getPortraitResId() {
		return portraitResId;
	}
}
