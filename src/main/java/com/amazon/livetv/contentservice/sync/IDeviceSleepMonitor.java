package com.amazon.livetv.contentservice.sync;

/**
 * Listeners are called each time the screen turns off.
 */
public interface IDeviceSleepMonitor {
    /**
     * Add a listener to receive sleep event.
     */
    void addListener(SleepStateListener listener);

    interface SleepStateListener {
        /**
         * callback when the screen goes to sleep.
         */
        void onSleep();
    }
}
