/*
 * Plays one looping background track and any number of one-shot effects through MediaPlayer,
 * tracking all of them in the static activePlayers list. Players are created only if the current
 * profile has sound enabled, and each is registered with HostAudioTracker when useBrirevex returns
 * true. The music loop is released on stop but only paused on pause, so resumeMusic can restart
 * the same player; effect players release themselves through a completion listener.
 */
package com.drateno.gunsandglory.game;

import android.media.MediaPlayer;
import android.util.Log;

import com.brirevex.ads.HostAudioTracker;
import com.drateno.gunsandglory.GameActivity;
import com.drateno.gunsandglory.datastorage.UserProfile;

import java.util.ArrayList;

public class Sound {
	public static final int MUSIC_LOOP_ID_NOTHING = 0;
	/**
	 * Last positive loop requested; it is not cleared when music stops.
	 */
	public static int currentBackgroundLoop;
	
	private static MediaPlayer currentLoop;
	/**
	 * Set to -1 by stopMusic, so a later request for the same resource starts it again.
	 */
	private static int currentLoopId;
	public static int mNowPlaying;
	public static ArrayList<MediaPlayer> activePlayers = new ArrayList<MediaPlayer>();
	
	public static final int MAX_ACTIVE_SFX_PLAYERS = 8;
	
	/**
	 * A resid of 0 or less stops music but keeps currentBackgroundLoop; asking for the loop
	 * already playing does nothing.
	 */
	public static void setBackgroundLoop(int resid) {
		if (resid > 0) { 
			Sound.currentBackgroundLoop = resid;
		}
		if (currentLoopId != resid) {
			Sound.stopMusic();
			if (resid > 0) {
				Sound.playMusic(resid);
			}
		}
	}
	
	public static void playMusic(int resid) {
		try {
			if (Sound.currentLoop != null) {
				Sound.stopMusic();
			}			
			// With sound disabled, no player is created and currentLoopId is left unchanged.
			if (UserProfile.getCurrentProfile().isSoundEnabled()) {
                currentLoop = android.media.MediaPlayer.create(GameActivity.getInstance(), resid);
                
        		if (GameActivity.getInstance().useBrirevex())
        		{
        			HostAudioTracker.register(currentLoop);
        		}                        
				currentLoop.setLooping(true);
				currentLoop.start();		
				Sound.activePlayers.add(currentLoop);
				Sound.currentLoopId = resid;
			}
		} catch (Exception e) {
			Log.e("GnG", "Error playing music: " + resid, e);
		}
	}
	
	public static void resumeMusic() {
		if (UserProfile.getCurrentProfile().isSoundEnabled()) {
			GameActivity.getInstance().unmuteBrirevex();
			// Needs both an id above zero and a held player; a paused loop meets this, a stopped
			// one does not.
			if (Sound.currentLoopId > 0 && Sound.currentLoop != null) {
				try {
					Sound.currentLoop.start();
				} catch (Exception e) { 
					Log.e("GnG", "Error resuming music", e);
				}
			}
		}
	}
	
	private static void stopMusic() {
		try {
			Sound.currentLoopId = -1;
			if (Sound.currentLoop != null) {
				Sound.currentLoop.stop();
				Sound.currentLoop.release();
				Sound.activePlayers.remove(currentLoop);
				Sound.currentLoop = null;
			}
		} catch(Exception e) {
			Log.e("GnG", "Error stopping music", e);
		}
	}
	
	private static void pauseMusic() {
		GameActivity.getInstance().muteBrirevex();
		try {
			if (Sound.currentLoop != null && Sound.currentLoop.isPlaying()) {						
				Sound.currentLoop.pause();
			}
		} catch (Exception e){}
	}
	
	/**
	 * Only the music loop is paused; effect players that are already running go on playing.
	 */
	public static void pauseAllSounds() {
		pauseMusic();
	}
	
	public static void playSound(int resid) {
		if (UserProfile.getCurrentProfile().isSoundEnabled()) {
			MediaPlayer player;
			try {
				player = android.media.MediaPlayer.create(GameActivity.getInstance(), resid);        		
        		if (GameActivity.getInstance().useBrirevex())
        		{
        			HostAudioTracker.register(player);
        		}                        
				// The listener removes and releases the player when its clip ends, so
				// activePlayers keeps only clips that have not finished.
				player.setOnCompletionListener(new MediaPlayerCompletionLister());
				player.start();
				Sound.activePlayers.add(player);
			} catch (Exception e) {
				Log.e("GnG", "Error playing sound music: " + resid, e);
			}
		} 
	}
	
	public static class MediaPlayerCompletionLister implements MediaPlayer.OnCompletionListener{
		@Override
		public void onCompletion(MediaPlayer mp) {
			Sound.activePlayers.remove(mp);
			mp.release();			
			
		}
	
	}
}
