package com.drateno.gunsandglory.util;

import java.util.Random;

public class Util {
	private static final Random rnd = new Random(System.currentTimeMillis());

	/**
	 * Returns a random entry between 0 included and val excluded
	 */
	public static final int random(int val) {
		return rnd.nextInt(val);
	}

	public static final int random(int min, int max) {
		// Both bounds inclusive, e.g. random(3,5) gives 3, 4 or 5; if max < min, max is returned.
		return max < min ? max : random(max - min + 1) + min;
	}

}
