/*
 * Throttles positional sound effects and maps effect codes to raw sound resources. Codes below
 * SFX_NO_VARIATION pick one of two clips at random and share cooldowns in pairs; codes from
 * SFX_NO_VARIATION up have one clip and their own cooldown. requestSfx plays only when the
 * position is on screen and the cooldown has expired, and updateSfx counts the cooldowns down by
 * the thread's dt. playTypicalSound plays clips chosen by a numeric index, with no throttling.
 */
package com.drateno.gunsandglory.game;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.util.Util;

public class SfxManager {	

	public final static int SFX_SHOT = 0;
	public final static int SFX_CANNON = 1;
	public final static int SFX_ARROW = 2;
	public final static int SFX_GATLING = 3;
	public final static int SFX_SHOTGUN = 4;
	public final static int SFX_RIFLE = 5;
	public final static int SFX_ROCKET_LAUNCH = 6;
	public final static int SFX_ROCKET_EXPLOSION = 7;
	public final static int SFX_POISON_SPLASH = 8;
	
	public final static int SFX_NO_VARIATION = 10;
	public final static int SFX_EXPLOSION = SFX_NO_VARIATION;
	public final static int SFX_MAN_DOWN = SFX_NO_VARIATION + 1;
	public final static int SFX_WAGON_DESTROYED = SFX_NO_VARIATION + 2;	
	public final static int SFX_HEALING = SFX_NO_VARIATION + 3;	
	
	public final static int NUMBER_OF_VARIATIONS = 2;
	
	/**
	 * Cooldown for each variation code, indexed by the code itself; gatling gets 500 and the rest
	 * 200, in the same units as GunsAndGloryThread.dt.
	 */
	public int[] nextSoundInVar = {200, 200, 200, 500, 200, 200, 200, 200, 200};
	/**
	 * Cooldowns for codes from 10 up, indexed by code minus SFX_NO_VARIATION.
	 */
	public int[] nextSoundInNoVar = {300, 300, 300, 300, 300, 300, 300};
	
	/**
	 * Twenty counters indexed by code: 0 to 9 for variation codes and 10 up for single-clip codes.
	 */
	public int[] lastPlayedCounter = new int[SFX_NO_VARIATION * NUMBER_OF_VARIATIONS];
	public int[] lastPlayedVariation = new int[SFX_NO_VARIATION];
	
	
	
	public void requestSfx(int snd, int x, int y){
		// Converts the position plus camera offset to pixels at 7680 units per tile; for example,
		// cameraX 0, x 15360 and realTilesize 64 give dx 128. A one-pixel box at that point is
		// then tested against the screen.
		int dx = (GunsAndGloryThread.cameraX + x) * GunsAndGloryThread.realTilesize / 7680;
		int dy = (GunsAndGloryThread.cameraY + y) * GunsAndGloryThread.realTilesize / 7680;
		// camera in view?		
		if(Playfield.mThread.isObjectOnScreen(dx, dy, dx + 1, dy + 1)) {
			if(snd < SFX_NO_VARIATION){
				// Codes pair up as 2 * (snd / 2) and the next index: shot with cannon, arrow with
				// gatling, shotgun with rifle, rocket launch with rocket explosion, and poison
				// splash with slot 9. A request plays only if both counters of its pair have run
				// out, so a recent cannon also holds back a shot.
				if(lastPlayedCounter[2 * (snd / 2)] <= 0 && lastPlayedCounter[2 * (snd / 2) + 1] <= 0){
					lastPlayedVariation[snd] = Util.random(NUMBER_OF_VARIATIONS);
					// Only the requested code's counter is armed; for example, a gatling request
					// holds back arrows and gatlings for 500.
					lastPlayedCounter[snd] = nextSoundInVar[snd];
					switch(snd){
					case SFX_SHOT:
						if(lastPlayedVariation[snd] == 0)
							Sound.playSound(R.raw.sound_revolver);							
						if(lastPlayedVariation[snd] == 1)
							Sound.playSound(R.raw.sound_revolver2);
						break;
						
					case SFX_CANNON:
						if(lastPlayedVariation[snd] == 0)
							Sound.playSound(R.raw.sound_cannon);							
						if(lastPlayedVariation[snd] == 1)
							Sound.playSound(R.raw.sound_cannon2);
						break;
					case SFX_ARROW:
						if(lastPlayedVariation[snd] == 0)
							Sound.playSound(R.raw.sound_fire_arrow);							
						if(lastPlayedVariation[snd] == 1)
							Sound.playSound(R.raw.sound_fire_arrow2);
						break;
						
					case SFX_GATLING:
						if(lastPlayedVariation[snd] == 0)
							Sound.playSound(R.raw.sound_gattling_gun);							
						if(lastPlayedVariation[snd] == 1)
							Sound.playSound(R.raw.sound_gattling_gun2);
						break;
					// Both variations of rifle, and of shotgun below, play the same clip.
					case SFX_RIFLE:
						if(lastPlayedVariation[snd] == 0)
							Sound.playSound(R.raw.sound_rifle);							
						if(lastPlayedVariation[snd] == 1)
							Sound.playSound(R.raw.sound_rifle);
						break;
					case SFX_SHOTGUN:
						if(lastPlayedVariation[snd] == 0)
							Sound.playSound(R.raw.sound_shotgun);							
						if(lastPlayedVariation[snd] == 1)
							Sound.playSound(R.raw.sound_shotgun);
						break;
					case SFX_ROCKET_LAUNCH:
						if(lastPlayedVariation[snd] == 0)
							Sound.playSound(R.raw.sound_rocket_launch_1);							
						if(lastPlayedVariation[snd] == 1)
							Sound.playSound(R.raw.sound_rocket_launch_2);
						break;
					case SFX_ROCKET_EXPLOSION:
						if(lastPlayedVariation[snd] == 0)
							Sound.playSound(R.raw.sound_rocket_explosion_1);							
						if(lastPlayedVariation[snd] == 1)
							Sound.playSound(R.raw.sound_rocket_explosion_2);
						break;
					case SFX_POISON_SPLASH:	
						if(lastPlayedVariation[snd] == 0)
							Sound.playSound(R.raw.sound_poison_splash_1);							
						if(lastPlayedVariation[snd] == 1)
							Sound.playSound(R.raw.sound_poison_splash_2);
						break;
					}
				}
			}
			else{
				// Counters from 10 up are independent; none of them are paired.
				if(lastPlayedCounter[snd] <= 0){
					lastPlayedCounter[snd] = nextSoundInNoVar[snd - SFX_NO_VARIATION];
					switch(snd){
					case SFX_EXPLOSION:
						Sound.playSound(R.raw.sound_dynamite);
						break;
					case SFX_WAGON_DESTROYED:
						Sound.playSound(R.raw.sound_wagon_explode);
						break;
					case SFX_HEALING:
						Sound.playSound(R.raw.sound_healing_1);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Meant to run once per tick; an idle counter keeps falling below zero, which still counts as
	 * expired.
	 */
	public void updateSfx(){
		for(int i = 0; i < lastPlayedCounter.length; i++)
			lastPlayedCounter[i] -= GunsAndGloryThread.dt;
	}
	
	/**
	 * No cooldown or on-screen check applies. Indices 1 to 6 play character clips, 10 to 12 and 20
	 * to 22 the train clip, and 30 to 33 the steamer clip; 35 and 36 each pick one of two clips
	 * with equal chance. Any other index plays nothing.
	 */
	public void playTypicalSound(int idx) {
		switch (idx) {
		case 1:
			Sound.playSound(R.raw.sound_desperado_yihaa);
			break;

		case 2:
			Sound.playSound(R.raw.sound_mexican_arriba);
			break;

		case 3:
			Sound.playSound(R.raw.sound_deserter_yes_sir);
			break;

		case 4:
			Sound.playSound(R.raw.sound_indian_hugh);
			break;

		case 5:
			Sound.playSound(R.raw.sound_sniper_laughing);
			break;

		case 6:
			Sound.playSound(R.raw.sound_grandpa_coughing);
			break;

		// trains
		case 10:
		case 11:
		case 12:
		case 20:
		case 21:
		case 22:
			Sound.playSound(R.raw.sound_train);
			break;

		// steamers
		case 30:
		case 31:
		case 32:
		case 33:
			Sound.playSound(R.raw.sound_steamer);
			break;
		case 35:
            if (Math.random() < 0.5)
                    Sound.playSound(R.raw.sound_pyromaniac_1);
            else
                    Sound.playSound(R.raw.sound_pyromaniac_2);
			break;
		case 36:
            if (Math.random() < 0.5)
                    Sound.playSound(R.raw.sound_snakeoilsalesman_1);
            else
                    Sound.playSound(R.raw.sound_snakeoilsalesman_2);
			break;
		}
	}
}
