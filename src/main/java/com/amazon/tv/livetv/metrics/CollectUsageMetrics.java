/*
 * Holds a process-wide on/off flag for usage-metric collection behind a lazily created singleton;
 * the flag starts false, and enable and disable log the change before setting it.
 */
package com.amazon.tv.livetv.metrics;

import android.util.Log;

public class CollectUsageMetrics {

    private static final String TAG = CollectUsageMetrics.class.getSimpleName();
    private boolean mIsEnabled;
    private static CollectUsageMetrics sInstance;

    CollectUsageMetrics() {
    }

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static CollectUsageMetrics getInstance() {
        if(sInstance == null) {
            sInstance = new CollectUsageMetrics();
        }
        return sInstance;
    }

    public void enable() {
        Log.i(TAG, "Enabling collection of usage metrics");
        mIsEnabled = true;
    }

    public void disable() {
        Log.i(TAG, "Disabling collection of usage metrics");
        mIsEnabled = false;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }
}
