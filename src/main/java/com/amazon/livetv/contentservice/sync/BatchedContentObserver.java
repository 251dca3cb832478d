/*
 * Debounces change notifications for a URI and its descendants. Construction registers the
 * observer. Each notification cancels any pending callback and reposts it after the delay, so a
 * burst of changes produces one callback run, a full delay after the last change. The callback
 * runs on the given handler's thread. shutdown() cancels any pending run and unregisters the
 * observer.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * Watches a content URI and runs the callback once after a quiet period, batching bursts of change notifications.
 */
public class BatchedContentObserver {
    private final int mSyncDelayInMillis;
    private final Handler mHandler;
    private final ContentResolver mContentResolver;
    private final ContentObserver mContentObserver;
    private final Runnable mCallback;
    /**
     * Volatile because shutdown() may be called off the handler thread, while mOnChange reads the
     * flag on it.
     */
    private volatile boolean mShutdown = false;
    private final Runnable mOnChange = new Runnable() {
        @Override
        public void run() {
            // Drops a run that was already dequeued when shutdown happened.
            if (!mShutdown) {
                mCallback.run();
            }
        }
    };

    public BatchedContentObserver(final ContentResolver contentResolver, final Uri watchUri, final Handler handler,
                                  final Runnable callback, final int syncDelayInMillis) {
        mHandler = handler;
        mContentResolver = contentResolver;
        mContentObserver = new Listener(mHandler);
        mCallback = callback;
        contentResolver.registerContentObserver(watchUri, true, mContentObserver);
        mSyncDelayInMillis = syncDelayInMillis;
    }

    public BatchedContentObserver(final ContentResolver contentResolver, final Uri watchUri,
                                  final Handler handler, final Runnable callback) {
        // Defaults the quiet period to 1000 ms.
        this(contentResolver, watchUri, handler, callback, 1000);
    }

    /**
     * Repeated calls do nothing after the first.
     */
    public void shutdown() {
        if (!mShutdown) {
            mShutdown = true;
            mHandler.removeCallbacks(mOnChange);
            mContentResolver.unregisterContentObserver(mContentObserver);
        }
    }

    @Override
    public String toString() {
        return "BatchedContentObserver(mSyncDelayInMillis=" + mSyncDelayInMillis + ", mHandler=" + mHandler + ", mContentResolver=" + mContentResolver + ", mContentObserver=" + mContentObserver + ", mCallback=" + mCallback + ", mShutdown=" + mShutdown + ", mOnChange=" + mOnChange + ")";
    }

    public boolean isShutdown() {
        return mShutdown;
    }

    private class Listener extends ContentObserver {
        Listener(final Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(final boolean selfChange, final Uri uri) {
            super.onChange(selfChange, uri);
            // Removing before posting keeps at most one pending run. With a 1000 ms delay, changes
            // at 0, 400 and 900 ms give a single callback at about 1900 ms.
            mHandler.removeCallbacks(mOnChange);
            mHandler.postDelayed(mOnChange, mSyncDelayInMillis);
        }
    }
}
