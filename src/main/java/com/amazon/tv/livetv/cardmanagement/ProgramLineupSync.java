package com.amazon.tv.livetv.cardmanagement;

import android.util.Log;

import com.amazon.livetv.contentservice.resolver.DownloadRequest;
import com.amazon.livetv.contentservice.station.Station;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import dagger.Lazy;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;

/**
 * Class to handle stateful synchronization of program lineups through the
 * {@link ProgramLineupPusher} class.
 */
public class ProgramLineupSync {

    private static final String TAG = "ProgramLineupSync";

    /**
     * The default executor has one thread, so submitted syncs run one after another in submission
     * order and never overlap.
     */
    private final ListeningExecutorService mExecutor;
    private final Lazy<ProgramLineupPusher> mProgramLineupPusherLazy;


    public ProgramLineupSync(Lazy<ProgramLineupPusher> programLineupPusherLazy) {
        this(programLineupPusherLazy, MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor()));
    }

    public ProgramLineupSync(Lazy<ProgramLineupPusher> programLineupPusherLazy,
            final ListeningExecutorService executor) {
        mProgramLineupPusherLazy = programLineupPusherLazy;
        mExecutor = executor;
    }

    /**
     * Push content lineups associated with the supplied {@link LineupJobService.StationSupplier}.
     * This method is not blocking and returns immediately after {@link SyncResult} has been created.
     *
     * @param stationSupplier {@link LineupJobService.StationSupplier} to retrieve the stations from.
     * @param listener Listener to be notified when the sync has finished.
     * @return {@link SyncResult} object used to cancel the running sync operation.
     */
    public SyncResult syncLineups(final LineupJobService.StationSupplier stationSupplier,
            final SyncResult.Listener listener) {
        SyncStationsRunnable runnable = new SyncStationsRunnable(stationSupplier, listener);
        // The runnable is kept next to its future so cancel() can still read its pending queue
        // after the task is interrupted.
        ListenableFuture<Boolean> future = mExecutor.submit(runnable);
        return new SyncResult(runnable, future);
    }

    private class SyncStationsRunnable implements Callable<Boolean> {

        private final LineupJobService.StationSupplier mStationSupplier;
        /**
         * A concurrent queue is used because cancel() iterates it from the caller's thread while
         * call() removes entries on the executor thread.
         */
        private final Queue<Station> mPendingStations = new ConcurrentLinkedQueue<>();
        private SyncResult.Listener mListener;

        private SyncStationsRunnable(LineupJobService.StationSupplier stationSupplier,
                SyncResult.Listener listener) {
            mStationSupplier = stationSupplier;
            mListener = listener;
        }

        @Override
        public Boolean call() {
            // Prevent re-adding already processed / removed stations when cancelling / resuming a
            // sync operation
            if (mPendingStations.isEmpty()) {
                // The stations are copied so that nulls can be stripped without changing the
                // supplier's collection. For example, [A, null, B] becomes [A, B].
                Collection<Station> stations = new LinkedList<>(mStationSupplier.getStations());
                stations.removeAll(Collections.singleton(null));
                mPendingStations.addAll(stations);
            }
            // Cache the pusher object during the sync operation
            ProgramLineupPusher programLineupPusher = mProgramLineupPusherLazy.get();
            while (!mPendingStations.isEmpty()) {
                // Interruption is only checked here, between stations. Returning false skips the
                // listener, so an interrupted run is never reported as finished.
                if (Thread.currentThread().isInterrupted()) {
                    Log.w(TAG, "Future cancelled! Stop processing");
                    return false;
                }

                // peek rather than poll keeps the station queued until its push returns. A cancel
                // during a push therefore still lists that station as pending.
                Station station = mPendingStations.peek();
                if (station == null) {
                    Log.i(TAG, "Skipping null station");
                    mPendingStations.remove();
                    continue;
                }

                ProgramLineupPusher.ProgramLineupOperationResult result =
                        programLineupPusher.pushProgramsForStation(station, DownloadRequest.SKIP);
                // A failed push is still dequeued and is not retried in this run. Changes are only
                // notified for successful pushes.
                if (result.isSuccessful()) {
                    result.notifyChanges();
                }
                mPendingStations.remove();
            }
            Log.i(TAG, "Finished pushing stations!");
            // Reached only once the queue is empty, meaning every station was attempted.
            SyncResult.Listener listener = mListener;
            if (listener != null) {
                listener.onSyncFinished();
            }
            return true;
        }
    }

    /**
     * Wrapper class to return the future associated with the sync operation and the listener.
     */
    public static final class SyncResult {

        private final ListenableFuture<Boolean> mFuture;
        private final SyncStationsRunnable mRunnable;

        private SyncResult(SyncStationsRunnable runnable,
                ListenableFuture<Boolean> future) {
            mRunnable = runnable;
            mFuture = future;
        }

        /**
         * Cancel sync operation and return the set of cancelled station URIs
         *
         * @return Set of station URIs that were cancelled
         */
        public Set<String> cancel() {
            mRunnable.mListener = null;
            mFuture.cancel(true);
            Set<String> pendingStations = new HashSet<>();
            // Returns the URIs of every station still queued, including one whose push was under
            // way. Stations sharing a URI collapse to one entry in the set.
            for (Station station : mRunnable.mPendingStations) {
                pendingStations.add(station.getUri());
            }
            return pendingStations;
        }

        /**
         * Listener to be notified when the sync has finished
         */
        public interface Listener {
            void onSyncFinished();
        }
    }
}
