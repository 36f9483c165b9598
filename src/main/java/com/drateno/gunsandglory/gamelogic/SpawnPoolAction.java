/*
 * Holds one wave-keyed pool action and its per-unit counts, applied by
 * SpawnPoolManager.performActionsForWave.
 */
package com.drateno.gunsandglory.gamelogic;

public class SpawnPoolAction {

	byte action;
	byte wave;
	byte[] units = new byte[SpawnPoolManager.MAX_UNITS];
	
	public SpawnPoolAction(byte action, byte wave, byte[] units) {
		this.action = action;
		this.wave = wave;
		this.units = units;
	}
	
}
