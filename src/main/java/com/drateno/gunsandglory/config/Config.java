package com.drateno.gunsandglory.config;

public class Config {

	/**
	 * The community leaderboard of each level (index = level - 1)
	 */
	public static final int[] SCORE_UPLOAD_ID = new int[60];

	static {
		for (int i = 0; i < SCORE_UPLOAD_ID.length; i++) {
			SCORE_UPLOAD_ID[i] = 1001 + i;
		}
	}
}
