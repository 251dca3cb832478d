package com.amazon.livetv.contentservice.sync;

import android.os.RemoteException;
import android.util.Log;

import com.amazon.livetv.contentservice.INotificationCallback;
import com.amazon.livetv.contentservice.model.StationGroup;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Sends out notifications to clients to inform them when their data is stale.
 */

public class Invalidator {
    private static final String TAG = Invalidator.class.getSimpleName();
    public static final List<String> STATION_LIST_ALL_UPDATES = Arrays.asList(
            "livetv://station/list/profile/update",
            "livetv://station/list/device/update",
            "livetv://station_order/update"
    );
    /**
     * Copy-on-write set: invalidate() can iterate while callbacks are added or removed on other
     * threads. A callback added twice is held once.
     */
    private final Collection<INotificationCallback> mCallbacks = new CopyOnWriteArraySet<>();

    /**
     * Guarded by mLock. It holds at most one pending task per uri, and a task's entry is removed
     * when that task starts running.
     */
    private final Map<String, ScheduledFuture> mDebouncerMap = new HashMap<>();
    /**
     * Groups whose uri is reported for a station id. A group equal to one already held is kept
     * only once.
     */
    private final Set<StationGroup> mStationGroupTranslations = new HashSet<>();

    private final ScheduledExecutorService mExecutorService;
    private final Object mLock = new Object();

    public Invalidator(final ScheduledExecutorService executorService) {
        mExecutorService = executorService;
    }

    public Invalidator() {
        // The default uses a single scheduler thread, so debounced invalidations run one at a
        // time.
        this(Executors.newSingleThreadScheduledExecutor());
    }

    /**
     * Adds an {@link com.amazon.livetv.contentservice.INotificationCallback notification callback}
     * for invalidations caused by {@link #invalidate(String)}.
     */
    public void addCallback(final INotificationCallback callback){
        mCallbacks.add(callback);
    }

    /**
     * Removes an {@link com.amazon.livetv.contentservice.INotificationCallback notification callback}
     * for invalidations caused by {@link #invalidate(String)}.
     */
    public void removeCallback(final INotificationCallback callback){
        mCallbacks.remove(callback);
    }

    /**
     * A {@link StationGroup} is added as a translation for its contained stations.
     */
    public void addStationToGroupTranslation(StationGroup station) {
        mStationGroupTranslations.add(station);
    }

    /**
     * See {@link #addStationToGroupTranslation(StationGroup)}
     */
    public void removeStationToGroupTranslation(StationGroup station) {
        mStationGroupTranslations.remove(station);
    }

    /**
     * Returns the uri of every registered group that contains the station, or an empty list when
     * none does.
     */
    public Collection<String> getStationToGroupTranslationsFor(String stationId) {
        List<String> result = new LinkedList<>();
        for (StationGroup translation : mStationGroupTranslations) {
            if (translation.containsStation(stationId)) {
                result.add(translation.getUri());
            }
        }
        return result;
    }

    /**
     * Notify all clients that all modellists are stale.
     */
    public void invalidateAllModelList() {
        // "INVALIDATE_ALL_MODELLIST" is a sentinel key that invalidate() maps to
        // onInvalidateAllModelList instead of onInvalidate.
        invalidateDebounced("INVALIDATE_ALL_MODELLIST", 20);
    }

    /**
     * Notify all clients that the given uri has changed.
     * @param uri which changed.
     */
    public void invalidateDebounced(String uri) {
        invalidateDebounced(uri, 20);
    }

    /**
     * The first call for a uri schedules one task after delay ms. Later calls made before that
     * task starts are dropped, not rescheduled. For example, calls at 0, 5 and 15 ms with a delay
     * of 20 give one notification at 20 ms.
     */
    public void invalidateDebounced(final String uri, final long delay) {
        synchronized (mLock){
            //There's already a task for this uri
            if (mDebouncerMap.containsKey(uri)) {
                Log.i(TAG, uri + " already scheduled, skipping");
                return;
            }

            final InvalidationTask runnable = new InvalidationTask(uri);
            final ScheduledFuture oldTask = mDebouncerMap.put(uri, mExecutorService.schedule(runnable, delay, TimeUnit.MILLISECONDS));

            //There was an old task with the same key
            if (oldTask != null) {
                //A running task will not be canceled
                oldTask.cancel(false);
            }
        }
    }

    /**
     * Notifies right away on the caller's thread, with no debouncing. A RemoteException from one
     * client is logged and the remaining clients are still notified.
     */
    public void invalidate(final String uri) {
        for (final INotificationCallback callback : mCallbacks) {
            try {
                if ("INVALIDATE_ALL_MODELLIST".equals(uri)) {
                    callback.onInvalidateAllModelList();
                } else {
                    callback.onInvalidate(uri);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to invalidate: " + uri, e);
            }
        }
    }

    private class InvalidationTask implements Runnable {
        private final String mUri;

        private InvalidationTask(final String uri) {
            mUri = uri;
        }

        @Override
        public void run() {
            // The entry is removed before clients are notified, so a call made during notification
            // schedules a new task instead of being dropped.
            synchronized (mLock) {
                mDebouncerMap.remove(mUri);
            }
            invalidate(mUri);
        }
    }
}
