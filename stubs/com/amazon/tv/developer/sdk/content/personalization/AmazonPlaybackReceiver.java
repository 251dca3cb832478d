// Stand-in for the content personalization SDK's AmazonPlaybackReceiver: logs each playback event.
package com.amazon.tv.developer.sdk.content.personalization;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.developer.sdk.content.personalization.model.AmazonPlaybackEvent;

public class AmazonPlaybackReceiver {
    private static final String TAG = AmazonPlaybackReceiver.class.getSimpleName();
    private static final AmazonPlaybackReceiver sInstance = new AmazonPlaybackReceiver();

    public static AmazonPlaybackReceiver getInstance(Context context) {
        return sInstance;
    }

    /**
     * Only logs the event in this stub; the real receiver reports it to the device.
     */
    public void addPlaybackEvent(AmazonPlaybackEvent event) {
        Log.i(TAG, "addPlaybackEvent " + event);
    }
}
