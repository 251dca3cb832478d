package com.amazon.tv.audio;

import android.content.Context;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A class to provide access to the SoundPool for playing system or resource based sounds.
 */
public class SoundPoolSystemPlayer {
    private final Context mContext;

    // This is a mapping from the resourceId, and the generated sound id for the SoundPool.
    // if the value in the map is negative, that means the resource is still being loaded
    protected final ConcurrentHashMap<Integer, Integer> mSoundsLoaded;

    /**
     * Null means released. It is volatile so any read outside the player's lock sees the null
     * that cleanup sets.
     */
    private volatile ISoundPool mSoundPool = null;

    /**
     * Constructor for SoundPoolSystemPlayer. This will async load the specified
     * resources into the given SoundPool.
     *
     * @param context        The context to load assets with and use for the SoundPool
     * @param resourceSounds A set of resource ids to immediately load into the internal SoundPool.
     * @param soundPool      The sound pool to use, must not be null
     */
    public SoundPoolSystemPlayer(Context context, final int[] resourceSounds, ISoundPool soundPool) {
        if (soundPool == null)
            throw new IllegalArgumentException("SoundPool cannot be null");

        mContext = context;
        mSoundsLoaded = new ConcurrentHashMap<Integer, Integer>();
        mSoundPool = soundPool;

        setup(resourceSounds);
    }

    public SoundPoolSystemPlayer(Context context, final int[] resourceSounds) {
        this(context, resourceSounds, new SoundPoolDelegate(2, 4, 0));
    }

    private void setup(final int[] resourceSounds) {
        // We don't play sounds of any resources until they are loaded
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Finds the entry stored as -sampleId and makes it positive, which marks the sound
                // ready to play.
                for (Map.Entry<Integer, Integer> entry : mSoundsLoaded.entrySet()) {
                    if (entry.getValue() == -sampleId) {
                        // Reset the value to positive to denote it is loaded
                        entry.setValue(sampleId);
                    }
                }
            }
        });

        // Preloading holds the player's lock on a background thread, so it cannot interleave with
        // cleanup. If cleanup ran first, the pool is null and nothing is loaded.
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... x) {
                synchronized (SoundPoolSystemPlayer.this) {
                    if (mSoundPool != null) {
                        for (int resourceId : resourceSounds) {
                            loadSoundResource(resourceId);
                        }
                    }
                }
                return null;
            }

        }.executeOnExecutor(AsyncTaskManager.getExecutor(TaskType.LONG_LIVED));
    }

    /**
     * Cleanup all resources of this SoundPool
     */
    public synchronized void cleanup() {
        if (mSoundPool != null) {
            for (int id : mSoundsLoaded.values()) {
                mSoundPool.unload(id);
            }
            mSoundsLoaded.clear();
            mSoundPool.release();
            // With the pool null, playShortResource returns true, so the handler stops retrying.
            mSoundPool = null;
        }
    }

    /**
     * Plays a short sound resource file using the default system shared Sound Pool. This
     * method will wait to play the file if it has not finished loading into the Sound Pool
     *
     * @param resourceId  resource ID for an Android audio file to play
     * @param gainInMills the volume to set, the value should be between [0,1000]
     * @return true if the sound was played false otherwise
     */
    public synchronized boolean playShortResource(int resourceId, int gainInMills) {
        // If already cleaned up, just return true no need to retry
        if (mSoundPool == null)
            return true;

        // A negative id means the sound is still loading, and Integer.MIN_VALUE means the load
        // failed. In both cases this returns false and the caller retries. A sound's first request
        // always comes back negative.
        int id = loadSoundResource(resourceId);
        if (id < 0)
            return false;

        // Valid values for the volume range from 0 to 1, we receive an int between 0 and 1000
        // to preserve precision and cast it to a float to compute the correct volume setting
        final float volume = gainInMills / 1000f;
        // The volume scales from thousandths, so 500 gives 0.5f. The same value is passed for both
        // channels.
        int streamId = mSoundPool.play(id, volume, volume, 255, 0, (float) 1);

        // A stream id of 0 is treated as a failed play.
        if (streamId == 0)
            Log.e("SoundPoolSystemPlayer",
                    "Failed to play sound with id "
                            + mContext.getResources().getResourceName(resourceId));

        return streamId != 0;
    }


    /**
     * A failed load is not stored, so a later call tries the load again.
     */
    private synchronized int loadSoundResource(int resourceId) {
        // If already loaded return it
        Integer result = mSoundsLoaded.get(resourceId);
        if (result != null)
            return result;

        try {
            // Load the new resource
            result = mSoundPool.load(mContext, resourceId, 1);
            // Store it in negative form to mark it as still loading
            mSoundsLoaded.put(resourceId, -result);
        } catch (Exception e) {
            Log.e("SoundPoolSystemPlayer", "Unable to load sound: ", e);
            // This should not be used by the caller, we couldn't load the sound, guard us from this.
            return Integer.MIN_VALUE;
        }
        return -result;
    }
}
