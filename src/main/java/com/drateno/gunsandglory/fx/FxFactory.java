/*
 * Spawns effects around a game object: staggered rings of explosions or of poison particles, or a
 * single rocket sparkle. A ring point is kept only where the board reports a canyon cell, and the
 * sound plays once per area call regardless.
 */
package com.drateno.gunsandglory.fx;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.gamelogic.GameObject;

public class FxFactory {
	private static final int AOE_EXPLOSION_CIRCLE_DELAY = 100;

	public static void createAoeExplosion(final GameObject go, final int range) {
		// Divides before multiplying: a range of 15360 gives 6, so rings 1 to 5 are built; a range
		// below 7680 builds none.
		final int explosionCircles = range / 7680 * 3;
		
		// create explosions in circles
		int angle = 0;
		for(int i = 1; i < explosionCircles; i++) {
			// Ring 1 steps 60 and gets 512 / 60 + 1 = 9 points; from ring 14 on, the step stays at
			// 8, giving 65 points.
			final int movePerCircle = Math.max(64 - i * 4, 8);
			final int circles = 512 / movePerCircle;
			
			for(int j = 0; j <= circles; j++) {
				angle += movePerCircle;
				
				// The int angle is taken as radians and carries over from ring to ring.
				final int posX = go.fineX + (int) (Math.cos(angle) * (i * 7680 / 3));
				final int posY = go.fineY + (int) (Math.sin(angle) * (i * 7680 / 3));
				
				if(GunsAndGloryThread.bgm.isCanyon(posX / 7680, posY / 7680)) {
					GunsAndGloryThread.gom.addNewGameObject(new Explosion(
							posX,
							posY,
							go.fineZ,
							i * AOE_EXPLOSION_CIRCLE_DELAY));
				}
			}
		}
		
		Sound.playSound(R.raw.sound_explosion);
	}
	
	public static void createAoePoison(final GameObject go, final int range, final int time) {
		final int explosionCircles = range / 7680 * 2;
		
		// create poison in circles
		int angle = 0;
		for(int i = 1; i < explosionCircles; i++) {
			final int movePerCircle = Math.max(64 - i * 4, 8);
			final int circles = 128 / movePerCircle;
			
			for(int j = 0; j <= circles; j++) {
				angle += movePerCircle;
				
				final int posX = go.fineX + (int) (Math.cos(angle) * (i * 7680 / 2));
				final int posY = go.fineY + (int) (Math.sin(angle) * (i * 7680 / 2));
				
				if(GunsAndGloryThread.bgm.isCanyon(posX / 7680, posY / 7680)) {
					// In Poison's parameter order, time becomes delay, the lifetime budget, and i
					// * 100 becomes poisonTime, the hold before the first frame.
					GunsAndGloryThread.gom.addNewGameObject(new Poison(
							posX,
							posY,
							0,
							time,
							i * AOE_EXPLOSION_CIRCLE_DELAY,
							go.fineX,
							go.fineY,
							range));
				}
			}
		}
		
		Sound.playSound(R.raw.sound_explosion);
	}
	
	public static void createRocketSparkles(final GameObject go) {
		GunsAndGloryThread.gom.addNewGameObject(new RocketSparkles(go.fineX, go.fineY, go.fineZ));
	}
	
}
