/*
 * Keeps a registry of the host app's MediaPlayer, SoundPool and AudioTrack objects, with the
 * volumes the app asked for, and plays them at those volumes scaled by one shared percentage,
 * mCurrentVolume. The app calls the android_media_* wrappers, or their short aliases, in place of
 * the platform calls. These store the requested, clamped volume in the matching entry and then
 * apply the scaled value. reduceVolumes changes the percentage and restoreVolumes puts it back to
 * 100. Both then call setVolumes, which reapplies every stored volume to each object that has not
 * been garbage-collected.
 */
package com.brirevex.ads;

import android.content.Context;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HostAudioTracker
{
    
    /**
     * The lists hold weak references, so being registered never keeps a player alive. Registering
     * the same object twice adds a second entry, and lookups by identity stop at the first match.
     */
    static List<MediaPlayerInfo> mMediaPlayers = new ArrayList<MediaPlayerInfo>();
    static List<SoundPoolInfo> mSoundPools = new ArrayList<SoundPoolInfo>();
    static List<AudioTrackInfo> mAudioTracks = new ArrayList<AudioTrackInfo>();
    /**
     * Percentage applied on top of every requested volume: 100 leaves volumes unchanged, and
     * reduceVolumes sets any other value.
     */
    static int mCurrentVolume = 100;
    
    static class MediaPlayerInfo
    {
        WeakReference<MediaPlayer> mp;
        /**
         * Requested volumes before scaling, already clamped; setVolumes rescales from these, so
         * setting the percentage back to 100 returns the requested volumes.
         */
        float leftVolume = 1.0f;
        float rightVolume = 1.0f;
        MediaPlayerInfo(MediaPlayer mp)
        {
            this.mp = new WeakReference<MediaPlayer>(mp);
        }
    }
    
    static class SoundPoolInfo
    {
        WeakReference<SoundPool> sp;
        // Left/right volume pairs, indexed by stream id
        float[] volumes = {};
        SoundPoolInfo(SoundPool sp)
        {
            this.sp = new WeakReference<SoundPool>(sp);
        }
    }
    
    static class AudioTrackInfo {
    	WeakReference<AudioTrack> at;
		float leftVolume = 1.0f;
        float rightVolume = 1.0f;
        AudioTrackInfo(AudioTrack at)
        {
            this.at = new WeakReference<AudioTrack>(at);
        }
    }
    
    /**
     * Caps only the upper end at 1.0; negative values pass through unchanged.
     */
    static final float clamp(float v)
    {
        if(v > 1.0f)
            v = 1.0f;
        return v;
    }
    
    /**
     * Example: with mCurrentVolume 40 and v 0.5 the result is 40 * 0.5 / 100 = 0.2.
     */
    static final float loudness(float v)
    {
        return (float) (mCurrentVolume * v) / 100.0f;
    }
    
    /**
     * Maps a 0..1 gain into the AudioTrack gain range and scales only the part above the minimum.
     * If the minimum were 0 and the maximum 1, then v 1.0 at 50% would give 0 + 1 * 0.5 = 0.5.
     */
    static final float loudness(AudioTrack target, float v) {
    	final float maxGain = AudioTrack.getMaxVolume();
		final float minGain = AudioTrack.getMinVolume();
		final float range = maxGain - minGain;
    	
    	return minGain + loudness(range * v);
	}
    
    static void reduceVolumes(int new_volume)
    {
        mCurrentVolume = new_volume;
        setVolumes();
    }
    
    /**
     * Records full volume and applies the current scale at once, so a track registered while the
     * volume is lowered starts out lowered.
     */
    public static void register(AudioTrack at)
    {
        mAudioTracks.add(new AudioTrackInfo(at));
        at.setStereoVolume(loudness(1.0f), loudness(1.0f));
    }
    
    public static void register(MediaPlayer mp)
    {
        // MediaPlayer.create returns null when creation fails, and the create wrappers pass that
        // result straight in here.
        if(mp == null)
            return;
        mMediaPlayers.add(new MediaPlayerInfo(mp));
        mp.setVolume(loudness(1.0f), loudness(1.0f));
    }
    
    /**
     * A pool starts with no stream volumes; nothing is scaled until play or setVolume records a
     * stream through the wrappers.
     */
    public static void register(SoundPool sp)
    {
        mSoundPools.add(new SoundPoolInfo(sp));
    }
    
    static void restoreVolumes()
    {
        mCurrentVolume = 100;
        setVolumes();
    }
    
    /**
     * Grows the array to hold the pair at index 2*streamId. For example, streamId 3 needs length 8
     * and fills slots 6 and 7. New slots are zero-filled, so stream ids that were never recorded
     * hold 0 and setVolumes applies 0 to them too.
     */
    private synchronized static void setStreamVolume(SoundPoolInfo spi, 
                                                     int streamId, 
                                                     float leftVolume,
                                                     float rightVolume)
    {
        int needed = streamId * 2 + 2;
        if(needed > spi.volumes.length)
        {
            float[] newVolumes = new float[needed];
            System.arraycopy(spi.volumes, 0, newVolumes, 0, spi.volumes.length);
            spi.volumes = newVolumes;
        }
        spi.volumes[streamId * 2] = clamp(leftVolume);
        spi.volumes[streamId * 2 + 1] = clamp(rightVolume);
    }
    
    /**
     * Short public aliases that forward to the android_media_* wrappers below.
     */
    public static int SoundPoolPlay(SoundPool soundPool, int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate)
    {
        return android_media_SoundPool_play(soundPool, soundID, leftVolume, rightVolume, priority, loop, rate);
    }
    
    public static int setVolume(AudioTrack at, float leftVolume, float rightVolume)
    {
        return android_media_AudioTrack_setStereoVolume(at, leftVolume, rightVolume);
    }
    
    public static void setVolume(MediaPlayer mp, float leftVolume, float rightVolume)
    {
        android_media_MediaPlayer_setVolume(mp, leftVolume, rightVolume);
    }
    
    /**
     * Each create overload registers the new player before returning it, so its volume follows
     * later reductions.
     */
    public static MediaPlayer android_media_MediaPlayer_create(Context context,
                                                               int resid)
    {
        MediaPlayer mp = MediaPlayer.create(context, resid);
        register(mp);
        return mp;
    }
    
    public static MediaPlayer android_media_MediaPlayer_create(Context context,
                                                               Uri uri)
    {
        MediaPlayer mp = MediaPlayer.create(context, uri);
        register(mp);
        return mp;
    }
    
    public static MediaPlayer android_media_MediaPlayer_create(Context context,
                                                               Uri uri,
                                                               SurfaceHolder holder)
    {
        MediaPlayer mp = MediaPlayer.create(context, uri, holder);
        register(mp);
        return mp;
    }
    
    /**
     * Stores the clamped gains in the first entry that holds this exact track, then applies them
     * through the range mapping. An unregistered track still gets its volume set, but setVolumes
     * will never reapply it. Returns the result of setStereoVolume.
     */
    public static int android_media_AudioTrack_setStereoVolume(AudioTrack at,
                                                               float leftGain,
                                                               float rightGain)
    {
        float leftVolume = clamp(leftGain);
        float rightVolume = clamp(rightGain);
        for(AudioTrackInfo ati : mAudioTracks)
        {
            AudioTrack x = ati.at.get();
            if(x == at)
            {
                ati.leftVolume = leftVolume;
                ati.rightVolume = rightVolume;
                break;
            }
        }
        return at.setStereoVolume(loudness(at, leftVolume), loudness(at, rightVolume));
    }
    
    /**
     * Same pattern as the AudioTrack wrapper: store the clamped volumes for later rescaling, then
     * apply them scaled to the player.
     */
    public static void android_media_MediaPlayer_setVolume(MediaPlayer mp,
                                                           float leftGain,
                                                           float rightGain)
    {
        float leftVolume = clamp(leftGain);
        float rightVolume = clamp(rightGain);
        for(MediaPlayerInfo mpi : mMediaPlayers)
        {
            MediaPlayer x = mpi.mp.get();
            if(x == mp)
            {
                mpi.leftVolume = leftVolume;
                mpi.rightVolume = rightVolume;
                break;
            }
        }
        mp.setVolume(loudness(leftVolume), loudness(rightVolume));
    }
    
    /**
     * Plays at the clamped, scaled gains and records the unscaled gains under the returned stream
     * id, so reduceVolumes and restoreVolumes can rescale that stream. A failed play returns
     * stream id 0, which writes into slots 0 and 1.
     */
    public static int android_media_SoundPool_play(SoundPool mp,
                                                   int soundID,
                                                   float leftGain,
                                                   float rightGain,
                                                   int priority, 
                                                   int loop,
                                                   float rate)
    {
        int streamID = mp.play(soundID, 
                                loudness(clamp(leftGain)), 
                                loudness(clamp(rightGain)), 
                                priority, 
                                loop, 
                                rate);
        for(SoundPoolInfo spi : mSoundPools)
        {
            SoundPool x = spi.sp.get();
            if(x == mp)
            {
                setStreamVolume(spi, streamID, leftGain, rightGain);
                break;
            }
        }
        return streamID;
    }
    
    /**
     * Only records the new volumes and makes no SoundPool call, so the change reaches the pool at
     * the next setVolumes.
     */
    public static void android_media_SoundPool_setVolume(SoundPool sp, int streamID, float left, float right)
    {
        for(SoundPoolInfo spi : mSoundPools)
        {
            SoundPool x = spi.sp.get();
            if(x == sp)
            {
                setStreamVolume(spi, streamID, left, right);
                break;
            }
        }
    }
    
    /**
     * Synchronized on the class together with setStreamVolume. Entries whose object was collected
     * are skipped, and a failure on one object is caught so the rest still update.
     */
    private synchronized static void setVolumes()
    {
        boolean needsGC = false;
        for(MediaPlayerInfo mpi : mMediaPlayers)
        {
            MediaPlayer mp = mpi.mp.get();
            if(mp == null)
            {
                needsGC = true;
                continue;
            }
            try
            {
                mp.setVolume(loudness(mpi.leftVolume), loudness(mpi.rightVolume));
            }
            catch(IllegalStateException ise) { }
            catch(Exception e)
            {
                Ads.LogDebug("MediaPlayer.setVolume", e);
            }
        }
       
        for(SoundPoolInfo spi : mSoundPools)
        {
            SoundPool sp = spi.sp.get();
            if(sp == null)
            {
                needsGC = true;
                continue;
            }

            // Each pair at i and i + 1 belongs to stream id i / 2; for example, i = 4 updates
            // stream 2 from slots 4 and 5.
            for(int i = 0; i < spi.volumes.length; i = i + 2)
            {
                try
                {
                    sp.setVolume(i / 2, loudness(spi.volumes[i]), loudness(spi.volumes[i + 1]));
                }
                catch(Exception e)
                {
                    Log.d(Ads.LOGTAG, "SoundPool.setVolume", e);
                }
            }
        }
        
        for(AudioTrackInfo ati: mAudioTracks) {
        	AudioTrack at = ati.at.get();
        	if (at == null) {
        		needsGC = true;
        		continue;
        	}
        	
        	try {
                at.setStereoVolume(loudness(at, ati.leftVolume), loudness(at, ati.rightVolume));
            }
            catch(Exception e)
            {
                Log.d(Ads.LOGTAG, "AudioTrack.setVolume", e);
            }
        }
    }
}
