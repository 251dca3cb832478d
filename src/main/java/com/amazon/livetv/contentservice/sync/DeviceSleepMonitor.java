/*
 * Broadcast receiver that calls onSleep on every registered listener when an ACTION_SCREEN_OFF
 * intent arrives. Null intents and any other action are ignored. There is no way to remove a
 * listener.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Monitor device sleep action.
 */
public class DeviceSleepMonitor extends BroadcastReceiver implements IDeviceSleepMonitor {

    private static final String TAG = DeviceSleepMonitor.class.getSimpleName();

    /**
     * Copy-on-write lets onReceive iterate over a snapshot while listeners are being added from
     * another thread.
     */
    private CopyOnWriteArrayList<SleepStateListener> mListeners = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Log.i(TAG, "Received device goes to sleep event");
            for (SleepStateListener listener: mListeners) {
                listener.onSleep();
            }
        }
    }

    @Override
    public void addListener(final SleepStateListener listener) {
        // A listener equal to one already registered is not added a second time, so it is notified
        // once per event.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }
}
