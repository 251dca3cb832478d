/*
 * Forwards each ISoundPool call unchanged to one platform SoundPool made in the constructor, and
 * adds no state of its own.
 */
package com.amazon.tv.audio;

import android.content.Context;
import android.media.SoundPool;

/**
 * An ISoundPool backed by a platform SoundPool.
 */
public class SoundPoolDelegate implements ISoundPool {
    private final SoundPool mSoundPool;

    /**
     * The three arguments go straight to the platform constructor: how many streams may play at
     * once, the audio stream type and the sample-rate conversion quality.
     */
    public SoundPoolDelegate(int maxStreams, int streamType, int srcQuality) {
        mSoundPool = new SoundPool(maxStreams, streamType, srcQuality);
    }

    @Override
    public void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
        mSoundPool.setOnLoadCompleteListener(listener);
    }

    @Override
    public int load(Context context, int resId, int priority) {
        return mSoundPool.load(context, resId, priority);
    }

    @Override
    public int play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        return mSoundPool.play(soundId, leftVolume, rightVolume, priority, loop, rate);
    }

    @Override
    public boolean unload(int soundId) {
        return mSoundPool.unload(soundId);
    }

    @Override
    public void release() {
        // Releases the wrapped pool itself; this delegate keeps nothing else to free.
        mSoundPool.release();
    }
}
