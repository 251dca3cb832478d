/*
 * Builds a new PlaybackManager on every call, passing both arguments straight to its constructor.
 */
package com.amazon.tv.livetv;

import android.content.Context;

public class PlaybackManagerFactory {

    public static PlaybackManager newPlaybackManager(Context applicationContext, TunedPlaybackState tunedPlaybackState) {
        return new PlaybackManager(applicationContext, tunedPlaybackState);
    }
}
