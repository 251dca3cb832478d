package com.amazon.cloverleaf.audio;

import android.media.AudioManager;
import android.media.SoundPool;

public class AudioCoordinator {

  public void init()
  {
    /** sound pool will be used across the whole engine.
     * It should not be necessary to recreate this on a
     * per scene basis.
     */
    mPool = new SoundPool(16, AudioManager.STREAM_NOTIFICATION, 0);
  }

  public SoundPool getSoundPool() {
    // Created lazily on first use, so callers need not call init() first; calling init() again
    // replaces the pool.
    if (mPool == null) init();
    return mPool;
  }

  public static AudioCoordinator instance()
  {
    return sInstance;
  }

  private static AudioCoordinator sInstance = new AudioCoordinator();

  private SoundPool mPool;
}
