/*
 * Runs every registered Refreshable on the main thread every 10 seconds while at least one is
 * registered. add and remove keep the timer in step with the map: adding the first item starts the
 * timer, and removing the last one stops it. The single instance lives in a holder class and is
 * created on the first call to getSingleton.
 */
package com.amazon.tv.livetv.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

public class RefreshManager implements Runnable {
    public interface Refreshable {
        void refresh();
    }

    private final ConcurrentHashMap<String, Refreshable> mActiveObjects;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mIsRunning = false;

    private RefreshManager() {
        mActiveObjects = new ConcurrentHashMap<>();
    }

    public static RefreshManager getSingleton() {
        return RefreshManagerHolder.refreshManager;
    }

    private static class RefreshManagerHolder {
        static RefreshManager refreshManager = new RefreshManager();
    }

    @Override
    public void run() {
        // ConcurrentHashMap iteration tolerates callbacks that add or remove entries during this
        // loop.
        for (final Refreshable refreshable : mActiveObjects.values()) {
            refreshable.refresh();
        }

        // Refresh every 10s, unless a refresh callback stopped the timer.
        if (mIsRunning) {
            mHandler.postDelayed(this, 10 * 1000);
        }
    }

    /**
     * Reusing an id replaces the earlier Refreshable stored under that id.
     */
    public void add(final String id, final Refreshable refreshable) {
        mActiveObjects.put(id, refreshable);
        checkTimer();
    }

    public Refreshable remove(final String id) {
        Refreshable retVal = mActiveObjects.remove(id);
        checkTimer();
        return retVal;
    }

    private void checkTimer() {
        if (mIsRunning && mActiveObjects.isEmpty()) {
            stop();
        } else if (!mIsRunning){
            startIfHasActiveItems();
        }
    }

    public void stop() {
        mIsRunning = false;
        mHandler.removeCallbacks(this);
    }

    public void startIfHasActiveItems() {
        if (!mIsRunning && !mActiveObjects.isEmpty()) {
            mIsRunning = true;
            // Posts without delay, so the first refresh runs on a later turn of the main looper
            // rather than inside this call.
            mHandler.post(this);
        }
    }
}
