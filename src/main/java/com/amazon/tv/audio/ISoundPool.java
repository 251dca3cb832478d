package com.amazon.tv.audio;

import android.content.Context;
import android.media.SoundPool;

/**
 * The SoundPool calls the system player makes, so a test can hand in its own pool.
 */
public interface ISoundPool {
    void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener);

    int load(Context context, int resId, int priority);

    int play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate);

    boolean unload(int soundId);

    void release();
}
